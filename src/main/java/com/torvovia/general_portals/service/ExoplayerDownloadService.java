/*
 * Runs ExoPlayer media downloads as a foreground service backed by the app-wide DownloadManager
 * obtained from BaseActivity. The base DownloadService drives the work. This subclass supplies the
 * manager, a job scheduler for resuming downloads under system constraints, the progress
 * notification shown while downloads run, and separate completion or failure notifications raised
 * from onDownloadChanged. Lifecycle callbacks are overridden only to log and then delegate.
 */
package com.torvovia.general_portals.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.core.log.AppLog;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.Util;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

import java.util.List;

/**
 * A service for downloading media.
 */

public class ExoplayerDownloadService extends DownloadService {

    /**
     * This is the JobScheduler job id; it shares the value 1 with the notification id below, but
     * the two live in separate id spaces.
     */
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final String TAG = "ExoplayerDownloadServic";

    public ExoplayerDownloadService() {
        // While work is active, the base class shows notification 1 in the download channel and
        // refreshes it at the default interval; the channel name resource lets it create the
        // channel on newer Android versions.
        super(FOREGROUND_NOTIFICATION_ID,
                DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
                PortalConstants.downloadChannelId,
                R.string.exo_download_notification_channel_name);

    }

    @Override
    protected DownloadManager getDownloadManager() {
        return BaseActivity.getDownloadManager(this);
    }

    /**
     * Provides a {@link PlatformScheduler} on API 21 and above, otherwise no scheduler.
     */
    @Override
    protected PlatformScheduler getScheduler() {
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, JOB_ID) : null;
    }

    @Override
    protected void onDownloadChanged(Download taskState) {

        // Removal returns without a notification; only completed and failed downloads notify, and
        // queued, downloading, stopped or restarting states fall through silently.
        if (taskState.state == Download.STATE_REMOVING) {
            AppLog.Logger.log(TAG, "isRemoveAction");
            return;
        }
        if (taskState.state == Download.STATE_COMPLETED) {
            AppLog.Logger.log(TAG, "STATE_COMPLETED");
            MainActivity.showNotification(this, PortalConstants.downloadChannelId, getString(R.string.exo_download_completed),
                    getString(R.string.download), PortalConstants.downloadChannelId, PortalConstants.downloadChannelId);
        } else if (taskState.state == Download.STATE_FAILED) {
            AppLog.Logger.log(TAG, "STATE_FAILED");
            MainActivity.showNotification(this, PortalConstants.downloadChannelId, getString(R.string.exo_download_failed),
                    getString(R.string.download), PortalConstants.downloadChannelId, PortalConstants.downloadChannelId);
        }

    }

    @Override
    protected Notification getForegroundNotification(List<Download> taskStates) {
        // Builds one progress notification summarizing every current download in taskStates, with
        // no content intent and no message text.
        return new DownloadNotificationHelper(this, PortalConstants.downloadChannelId).buildProgressNotification(this,
                R.drawable.ic_download_cloud,
                null,
                null,
                taskStates);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.Logger.log(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        AppLog.Logger.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        AppLog.Logger.log(TAG, "onRebind");
        super.onRebind(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so only a non-null intent's
        // action is logged; super still handles the start.
        AppLog.Logger.log(TAG, "onStartCommand: " +
                (intent == null ? "intent - null" : intent.getAction()));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLog.Logger.log(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public boolean stopService(Intent intent) {
        AppLog.Logger.log(TAG, "stopService");
        return super.stopService(intent);
    }
}
