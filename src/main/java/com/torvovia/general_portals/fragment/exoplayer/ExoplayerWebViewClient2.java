/*
 * After each page load in a lesson WebView, logs the URL and reports HTML_COMPLETED to the
 * fragment when the URL contains "lessonCompleted". It also hides the media progress bar when the
 * current lesson is of type html.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ExoplayerWebViewClient2 extends WebViewClient {

    final ExoplayerFragment fragment;

    ExoplayerWebViewClient2(ExoplayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.Logger.info("ExoplayerFragment", "onPageFinished() URL : " + url);
        super.onPageFinished(view, url);
        // A plain substring test anywhere in the URL, so a query parameter named lessonCompleted
        // also matches.
        if(url.contains("lessonCompleted")){
            fragment.handleAction(ExoplayerFragment.PlayerAction.HTML_COMPLETED);
        }
        // Independent of the completion check above; both can apply on the same load.
        if(fragment.getLessonType(ExoplayerFragment.currentLessonId).equals("html")) {
            fragment.progressBarMedia.setVisibility(View.GONE);
        }
    }
}
