/*
 * WebChromeClient that stores its fragment but overrides nothing, so the WebView gets the default
 * chrome behaviour.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.webkit.WebChromeClient;

class ExoplayerWebChromeClient extends WebChromeClient {
    final ExoplayerFragment fragment;

    ExoplayerWebChromeClient(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }
}
