/*
 * Lazily builds, once per process, the download cache, download manager and download tracker that
 * the player's downloads share. Each getter is static and synchronized, so concurrent first calls
 * still create a single instance, held in a static field. The manager and the tracker both call
 * getCache, so both use the same cache. The tracker reads through that cache and falls back to an
 * HTTP source identified by the app's user agent.
 */
package com.torvovia.general_portals.utils.player;

import app.core.log.AppLog;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.Objects;

/**
 * Helper class to simplify download creation and download cache helper static
 * data associated with a download source.
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtil";

    /**
     * Shared by the manager and the tracker; SimpleCache allows one instance per directory, so it
     * must be reused rather than rebuilt.
     */
    private static Cache downloadCache;
    private static DownloadManager downloadManager;
    private static DownloadTracker downloadTracker;

    public static synchronized Cache getCache(Context context) {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(context.getFilesDir(), "kcplayer/downloads");
            // NoOpCacheEvictor never removes content, so downloads stay on disk until they are
            // removed explicitly.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
            AppLog.Logger.log(TAG, "Cache directory: " +downloadContentDirectory.getPath());
        }
        return downloadCache;
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            File actionFile = new File(context.getFilesDir(), "kcplayer/actions");

            // Allows at most 2 simultaneous downloads and retries a failing one up to 5 times;
            // pending downloads persist in the database provider's index across restarts.
            downloadManager = new DownloadManager(context, new ExoDatabaseProvider(context), getCache(context),
                    new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getPackageName())));
            downloadManager.setMaxParallelDownloads(2);
            downloadManager.setMinRetryCount(5);
            AppLog.Logger.log(TAG, "actionFile directory: " +actionFile.getPath());
        }
        return downloadManager;
    }

    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        if (downloadTracker == null) {
            // Wraps a default source, which handles local and HTTP URIs, in a cache-aware factory,
            // so playback reads downloaded data first.
            CacheDataSourceFactory cacheDataSourceFactory = createCacheDataSourceFactory(new DefaultDataSourceFactory(Objects.requireNonNull(context), new DefaultHttpDataSourceFactory(Util.getUserAgent(context, context.getPackageName()))), getCache(context));
            File trackedActionsDirectory = new File(context.getFilesDir(), "kcplayer/tracked_actions");
            downloadTracker = new DownloadTracker(context, cacheDataSourceFactory, trackedActionsDirectory);
        }
        return downloadTracker;
    }

    private static CacheDataSourceFactory createCacheDataSourceFactory(DefaultDataSourceFactory defaultDataSourceFactory, Cache downloadCache) {
        // Cache reads go through a file source; the null sink factory leaves the cache read-only
        // for this factory, and FLAG_IGNORE_CACHE_ON_ERROR falls back to the upstream source when
        // a cache read fails.
        return new CacheDataSourceFactory(downloadCache, defaultDataSourceFactory, new FileDataSourceFactory(), null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
