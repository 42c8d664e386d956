/*
 * Chrome client for the lesson web view that stores its fragment and keeps all default
 * WebChromeClient behaviour.
 */
package com.torvovia.general_portals.fragment.library;

import android.webkit.WebChromeClient;

class HtmlLessonChromeClient extends WebChromeClient {

    final HtmlLessonViewFragment fragment;

    HtmlLessonChromeClient(HtmlLessonViewFragment fragment) {
        this.fragment = fragment;
    }
}
