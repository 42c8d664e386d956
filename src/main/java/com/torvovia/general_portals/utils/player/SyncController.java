/*
 * Turns finished offline lesson viewings into queued requests, sends all unsent requests through
 * ApiRequests, and marks them sent when the EventBus reply comes. start must run first: it
 * registers the subscriber and fills the shared list that the reply handler drains. stop only
 * unregisters.
 */
package com.torvovia.general_portals.utils.player;

import android.content.Context;

import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRequests;
import app.core.log.AppLog;
import app.download.model.DownloadLessonViewed;
import app.download.model.DownloadRequestsLog;

/**
 * Sends what was watched offline once the app is online again: each finished offline viewing
 * becomes a queued "watched" request (ApiRequests.buildStopWatchingRequest; the queue keeps one
 * request per lesson), the queue goes to the portal in one call (sendOfflineRequests), and the
 * requests the portal took are marked sent.
 */
public class SyncController {
    private static final String TAG = "SyncController";

    /**
     * Copy of the requests handed over by the last start. The reply handler marks exactly these
     * sent, so a second start before the reply replaces the set that the reply covers.
     */
    private final List<DownloadRequestsLog> sending = new ArrayList<>();

    /** Queues the user's finished offline viewings and sends every unsent request. */
    public void start(Context context, String userId, String token) {
        if (BaseActivity.sessionHelper == null || userId == null) return;
        // Registering before sending means the reply posted by sendOfflineRequests has a
        // subscriber. The check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        List<DownloadLessonViewed> viewed = BaseActivity.sessionHelper.getLessonsViewed2(userId);
        if (viewed != null) {
            for (DownloadLessonViewed lesson : viewed) {
                // An end time that is null, zero or negative means the viewing never finished, so
                // it gets no request on this run.
                if (lesson.getEndTime() == null || lesson.getEndTime() <= 0) continue;
                BaseActivity.sessionHelper.insertRequest(ApiRequests.buildStopWatchingRequest(
                        context, userId, lesson.getCourseId(), "", lesson.getLessonId(), ""));
                // The viewed row is flagged garbageable only after its request is in the queue.
                BaseActivity.sessionHelper.updateLessonViewed2(userId, lesson.getCourseId(),
                        String.valueOf(lesson.getRowId()), "garbageable", "true");
            }
        }
        List<DownloadRequestsLog> requests = BaseActivity.sessionHelper.getOfflineRequests(userId);
        // A null list ends the run and leaves the earlier contents of sending untouched.
        if (requests == null) return;
        sending.clear();
        sending.addAll(requests);
        AppLog.Logger.debug(TAG, "sending " + requests.size() + " offline requests");
        ApiRequests.sendOfflineRequests(context, requests, token);
    }

    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Every other message is ignored.
        if (event.message != Messages.RESPONSE_OFFLINE_REQUESTS_SENDED) return;
        for (DownloadRequestsLog request : sending) {
            BaseActivity.sessionHelper.markRequestSent(request.getId());
        }
        // Clearing it means a repeated reply marks nothing again.
        sending.clear();
    }
}
