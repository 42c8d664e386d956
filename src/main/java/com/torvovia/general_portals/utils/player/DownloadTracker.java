/*
 * Keeps an in-memory map from each media URI to its latest Download. The map is first filled from
 * the download manager's stored index and then kept current by the manager's change and removal
 * events. Starting and removing go through ExoplayerDownloadService by intent, so the map changes
 * only when the manager reports back, not when these methods return. Removal also clears the
 * lesson's captions, marks its stored rows through sessionHelper, drops its URL from
 * ExoplayerFragment and posts UPDATE_DATA_SET so screens refresh.
 */
package com.torvovia.general_portals.utils.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;
import com.torvovia.general_portals.service.ExoplayerDownloadService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.log.AppLog;
import app.download.model.DownloadCourseItem;

/**
 * Tracks the lessons' media downloads (modeled on the ExoPlayer demo's tracker): it starts and
 * removes them through {@link ExoplayerDownloadService} and keeps, from the download manager's
 * index and its events, which URIs are downloaded or on their way.
 */
public class DownloadTracker {
    private static final String TAG = "DownloadTracker";

    private final Context context;
    private final CacheDataSourceFactory dataSourceFactory;
    private final Map<Uri, Download> downloads = new HashMap<>();

    public DownloadTracker(Context context, CacheDataSourceFactory dataSourceFactory, File trackedActionsDirectory) {
        // Holds the application context, so the tracker does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        DownloadManager manager = DownloadUtil.getDownloadManager(this.context);
        // The listener is registered before the index is read, so changes from then on update the
        // map. A change event and an index row for the same URI land under that URI, and the later
        // write wins.
        manager.addListener(new DownloadManager.Listener() {
            @Override
            public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
                downloads.put(download.request.uri, download);
            }

            @Override
            public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
                downloads.remove(download.request.uri);
            }
        });
        // try-with-resources closes the cursor. If reading fails, the map starts with only what
        // later events bring.
        try (DownloadCursor cursor = manager.getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                downloads.put(download.request.uri, download);
            }
        } catch (IOException e) {
            AppLog.Logger.error(TAG, "Failed to load the downloads: " + e);
        }
    }

    /** True when the URI's download is queued, running or done (a failed one is not). */
    public boolean isDownloaded(Uri uri) {
        Download download = downloads.get(uri);
        // Any state except failed counts, so stopped or removing downloads also return true.
        return download != null && download.state != Download.STATE_FAILED;
    }

    /** Starts downloading the lesson's file (ext "mp4" or "vtt") in the download service. */
    public void startDownload(Activity activity, String lessonId, Uri uri, String ext) {
        AppLog.Logger.debug(TAG, "startDownload " + lessonId + " " + ext + ": " + uri);
        // The URI's text is the download id, so a second request for the same URI refers to the
        // same download. The data carries "lessonId.ext", for example "42.mp4".
        DownloadRequest request = new DownloadRequest.Builder(uri.toString(), uri)
                .setData((lessonId + "." + ext).getBytes(StandardCharsets.UTF_8))
                .build();
        // With false, the service is not started in the foreground for this request.
        DownloadService.sendAddDownload(activity, ExoplayerDownloadService.class, request, false);
    }

    /**
     * Removes a downloaded lesson: its file and its captions from the download service, its rows
     * from the local store, and its mark from the open course.
     */
    public void removeDownload(Activity activity, String lessonId, Uri uri, String ext, String lang) {
        AppLog.Logger.debug(TAG, "removeDownload " + lessonId + " " + ext + ": " + uri);
        // Uses the URI's text as the id, the same id that startDownload gave the download.
        DownloadService.sendRemoveDownload(activity, ExoplayerDownloadService.class, uri.toString(), false);
        // Captions are looked up by ExoplayerFragment's current userId and courseId, so this
        // removes captions of the course open in the player.
        List<DownloadCourseItem> captions = BaseActivity.sessionHelper.getVttLessons(
                ExoplayerFragment.userId, ExoplayerFragment.courseId, lessonId, lang);
        if (captions != null) {
            for (DownloadCourseItem caption : captions) {
                // Each caption's cache URL serves as its download id.
                DownloadService.sendRemoveDownload(activity, ExoplayerDownloadService.class, caption.getUrlOfCache(), false);
            }
        }
        BaseActivity.sessionHelper.markCourseAsGarbage(ExoplayerFragment.userId, lessonId, lang);
        ExoplayerFragment.removeDownloadedUrl(lessonId);
        // Posted last, after the store and the course's download list are updated, so subscribers
        // read the new state.
        EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_DATA_SET, null));
    }
}
