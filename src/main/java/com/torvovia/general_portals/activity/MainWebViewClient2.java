/*
 * Watches page loads in the main screen's web view. When a finished URL contains
 * "lessonCompleted", the HTML lesson is reported complete. For html lessons, the media spinner is
 * hidden once any page finishes. Load errors are only logged.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvovia.general_portals.common.BasePlayerActivity;

class MainWebViewClient2 extends WebViewClient {
    final MainActivity activity;

    MainWebViewClient2(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageFinished(final WebView webView, final String url) {
        AppLog.Logger.info(activity.TAG, "onPageFinished() URL : " + url);
        super.onPageFinished(webView, url);
        // A substring match, so the marker counts anywhere in the URL, in the path or the query
        // alike.
        if (url.contains("lessonCompleted")) {
            activity.handlePlayerState(BasePlayerActivity.PlayerState.HTML_COMPLETED);
        }
        if(activity.getLessonTitle(BasePlayerActivity.lessonId).equals("html")){
            activity.progressBarMedia.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Only the failing request's URL is logged; the spinner is not hidden on this path.
        AppLog.Logger.info(activity.TAG, "onReceivedError:  " + webResourceRequest.getUrl().toString());
    }
}
