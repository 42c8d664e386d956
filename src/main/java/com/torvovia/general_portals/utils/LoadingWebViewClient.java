/*
 * Web client for the WebView that Utils.createWebView builds: the WebView follows each link
 * itself, and each finished page is handed to Utils.printWebView to start a print job.
 */
package com.torvovia.general_portals.utils;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.core.log.AppLog;

final class LoadingWebViewClient extends WebViewClient {
    final Context context;

    LoadingWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load each navigation in place rather than passing it to
        // another app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.Logger.info("Utils", "page finished loading " + url);
        Utils.printWebView(view, context);
    }
}
