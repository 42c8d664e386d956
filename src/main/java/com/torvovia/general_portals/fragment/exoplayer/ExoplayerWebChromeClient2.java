/*
 * WebChromeClient tied to an ExoplayerFragment that keeps all default base-class behaviour.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.webkit.WebChromeClient;

class ExoplayerWebChromeClient2 extends WebChromeClient {

    final ExoplayerFragment fragment;

    ExoplayerWebChromeClient2(ExoplayerFragment fragment) {
        this.fragment = fragment;
    }
}
