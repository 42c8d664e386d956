/*
 * Watches a WebView page load and, when the page finishes, records the course in local storage
 * through BaseActivity.sessionHelper. The record is built from the fragment's static course state,
 * the URL given at construction and the URL that actually finished loading. The page-start and
 * URL-override callbacks only log around the default behaviour.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;
import app.download.model.DownloadCourseItem;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class ExoplayerWebViewClient extends WebViewClient {
    final ExoplayerFragment fragment;
    /**
     * URL given at construction. It is stored alongside the finished-page URL and can differ from
     * it, for example after a redirect.
     */
    final String url;

    ExoplayerWebViewClient(ExoplayerFragment exoplayerFragment, String str) {
        this.fragment = exoplayerFragment;
        this.url = str;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Assembles a DownloadCourseItem from ExoplayerFragment's static user, course and JSON
        // fields plus the user's language. These static fields must already be set before the page
        // finishes, or their current values are stored.
        super.onPageFinished(view, url);
        AppLog.Logger.info("ExoplayerFragment", "onPageFinished: " + url);
        if (BaseActivity.sessionHelper.insertCourse(new DownloadCourseItem(
                ExoplayerFragment.userId,
                ExoplayerFragment.courseId,
                this.url,
                ExoplayerFragment.courseDetailJson,
                ExoplayerFragment.courseAccessJson,
                ExoplayerFragment.courseAccessNewJson,
                url,
                "",
                "",
                "a date",
                this.fragment.getSharedPrefHelper().getUserLanguage(),
                false)) > 0) {
            // Runs only when insertCourse reports a positive result. It links the constructor URL
            // to the URL that actually loaded.
            ExoplayerFragment.addDownloadedUrl(this.url, url);
        }
        // Posted whether or not the insert succeeded, so listeners refresh their data after every
        // finished page.
        EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_DATA_SET, null));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AppLog.Logger.info("ExoplayerFragment", "onPageStarted: " + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        AppLog.Logger.info("ExoplayerFragment", "shouldOverrideUrlLoading: " + " /" + request.getUrl().toString());
        // The decision is left entirely to the default WebViewClient. The two log lines only
        // record the URL before the call and the URL with the returned result after it.
        boolean result = super.shouldOverrideUrlLoading(view, request);
        AppLog.Logger.info("ExoplayerFragment", "shouldOverrideUrlLoading: " + result + " /" + request.getUrl().toString());
        return result;
    }
}
