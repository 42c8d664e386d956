/*
 * WebViewClient tied to a DialogHelper; when a page finishes loading it only runs the default
 * WebViewClient handling.
 */
package app.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadCompleteWebClient extends WebViewClient {
    final DialogHelper owner;

    LoadCompleteWebClient(DialogHelper dialogHelper) {
        owner = dialogHelper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
