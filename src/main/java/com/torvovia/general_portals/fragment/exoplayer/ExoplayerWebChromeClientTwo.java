/*
 * WebChromeClient holding an ExoplayerFragment reference and keeping every default base-class
 * behaviour.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.webkit.WebChromeClient;

class ExoplayerWebChromeClientTwo extends WebChromeClient {

    final ExoplayerFragment fragment;

    ExoplayerWebChromeClientTwo(ExoplayerFragment fragment) {
        this.fragment = fragment;
    }
}
