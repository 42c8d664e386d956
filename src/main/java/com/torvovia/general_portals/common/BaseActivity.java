/*
 * Every activity that extends this class applies the saved language and creates the shared
 * download store once per process. It is registered with EventBus only between onStart and onStop.
 * The static helpers reach the download utilities through the application context.
 */
package com.torvovia.general_portals.common;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.general_portals.utils.player.DownloadTracker;
import com.torvovia.general_portals.utils.player.DownloadUtil;

import app.download.model.DownloadCourseModel;

import org.greenrobot.eventbus.EventBus;

/**
 * The parent of the app's activities: it keeps the activity as {@link #context} and registers it
 * with EventBus while it is started, so that its {@code @Subscribe} methods receive the messages.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;

    /** The local store of downloaded lessons and offline views (two names for one store). */
    public static DownloadCourseModel sessionHelper;
    /**
     * Both names point to one object, created by the first activity's onCreate.
     */
    public static DownloadCourseModel downloadDatabase;

    public static DownloadTracker getDownloadTracker(Context context) {
        // The application context is passed rather than the calling activity.
        return DownloadUtil.getDownloadTracker(context.getApplicationContext());
    }

    public static DownloadManager getDownloadManager(Context context) {
        return DownloadUtil.getDownloadManager(context.getApplicationContext());
    }

    /** Sends the user's offline views and queued requests to the portal. */
    public static void updaterOfOfflineInfo(Context context, String userId, String accountId, String token) {
        MainActivity.syncController.start(context, userId, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so context is null until onCreate runs.
        context = this;
        // The language chosen on an earlier run (the login screen or Settings) is in force from the start
        String language = new SharedPrefHelper(this).getLanguage();
        if (language != null && !language.isEmpty()) {
            // Subclasses call super.onCreate before setContentView, as LoginActivity does, so
            // their layouts load in the chosen language.
            Utils.applyLanguage(language, this);
        }
        if (sessionHelper == null) {
            sessionHelper = new DownloadCourseModel(getApplicationContext());
            downloadDatabase = sessionHelper;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Messages posted while the activity is stopped do not reach it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
