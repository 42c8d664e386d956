/*
 * WebViewClient for lesson pages. After each page load it logs the URL and reports HTML_COMPLETED
 * to the fragment when the URL contains "lessonCompleted". It hides the media progress bar for
 * html lessons and logs the failing request URL for each load error.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExoplayerWebViewErrorClient extends WebViewClient {

    final ExoplayerFragment fragment;

    ExoplayerWebViewErrorClient(ExoplayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.Logger.info("ExoplayerFragment", "onPageFinished() URL : " + url);
        super.onPageFinished(view, url);
        // Substring match anywhere in the URL, e.g. a path or query containing lessonCompleted.
        if(url.contains("lessonCompleted")){
            fragment.handleAction(ExoplayerFragment.PlayerAction.HTML_COMPLETED);
        }
        // The lesson type is looked up for the static current lesson id at the moment the page
        // finishes, so the bar hides only for html lessons.
        if(fragment.getLessonType(ExoplayerFragment.currentLessonId).equals("html")) {
            fragment.progressBarMedia.setVisibility(View.GONE);
        }
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors are only logged; no retry or user message is triggered here.
        AppLog.Logger.info("ExoplayerFragment", "onReceivedError:  " + request.getUrl().toString());
    }
}
