/*
 * A WebChromeClient that stores the MainActivity it was made for and overrides nothing.
 */
package com.torvovia.general_portals.activity;

import android.webkit.WebChromeClient;

class ActivityWebChromeClient extends WebChromeClient {
    final MainActivity activity;

    ActivityWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }
}
