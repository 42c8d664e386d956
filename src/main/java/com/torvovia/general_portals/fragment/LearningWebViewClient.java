/*
 * Keeps link navigation inside the WebView this client is attached to.
 */
package com.torvovia.general_portals.fragment;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LearningWebViewClient extends WebViewClient {

    MyLearningFragment fragment;

    LearningWebViewClient(MyLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every requested URL itself.
        return false;
    }
}
