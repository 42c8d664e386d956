/*
 * Hides the given progress bar once the WebView reports that a page has finished loading, and
 * leaves other WebViewClient behavior to the superclass.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class PageLoadWebViewClient extends WebViewClient {

    MyLearningFragment fragment;
    ProgressBar progressBar;

    PageLoadWebViewClient(MyLearningFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only hides the bar; nothing here shows it again for a new load.
        progressBar.setVisibility(View.GONE);
    }
}
