/*
 * Web view client for HTML lessons that acts each time a page finishes loading. It logs the URL
 * and reports the lesson as finished when the URL signals completion. It then hides the fragment's
 * progress bar.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HtmlLessonWebViewClient extends WebViewClient {

    final HtmlLessonViewFragment fragment;

    HtmlLessonWebViewClient(HtmlLessonViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        AppLog.Logger.i(HtmlLessonViewFragment.TAG, "onPageFinished() URL : " + url);
        super.onPageFinished(view, url);

        // This is a substring match, so lessonCompleted anywhere in the URL, query included, sends
        // the finish request, once per finished load.
        if (url.contains("lessonCompleted")) {
            ApiRequests.putFinishWatchingVideo(fragment.getActivity(), fragment.courseId, fragment.userToken,
                    fragment.lessonId, fragment.currentProgressId);
        }

        // This runs for every finished page, completed or not, so the loading indicator always
        // clears.
        fragment.progressBar.setVisibility(View.GONE);
    }

}
