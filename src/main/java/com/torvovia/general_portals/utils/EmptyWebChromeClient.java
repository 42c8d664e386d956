/*
 * Chrome client that keeps only the platform defaults; Utils.loadContentInWebView sets it on its
 * WebView.
 */
package com.torvovia.general_portals.utils;

import android.webkit.WebChromeClient;

final class EmptyWebChromeClient extends WebChromeClient {
}
