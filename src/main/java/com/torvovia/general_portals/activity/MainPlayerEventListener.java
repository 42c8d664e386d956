/*
 * Listens to the main screen's ExoPlayer and logs each event. Only state and track changes act:
 * idle marks the player not ready; ready hides the media spinner for video lessons, reports a
 * pending media start once, enables the controller and marks the player ready; ended reports video
 * completion. A track change while resuming clears the resume flag and selects the video
 * renderers.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.torvovia.general_portals.common.BasePlayerActivity;

class MainPlayerEventListener implements Player.EventListener {
    final MainActivity activity;

    MainPlayerEventListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        AppLog.Logger.debug(activity.TAG, "onLoadingChanged: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        AppLog.Logger.debug(activity.TAG, "onPlaybackParametersChanged: ");
    }

    @Override
    public void onPlayerError(ExoPlaybackException exoPlaybackException) {
        AppLog.Logger.debug(activity.TAG, "onPlayerError: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.Logger.debug("PLAYER::", "onPlayerStateChanged: ");
        // Every branch returns, so no case falls through; buffering and unknown states only log.
        switch (playbackState) {
            case Player.STATE_IDLE:
                AppLog.Logger.debug("PLAYER::", "STATE_IDLE");
                activity.setPlayerReady(false);
                return;
            case Player.STATE_BUFFERING:
                AppLog.Logger.debug("PLAYER::", "STATE_BUFFERING");
                return;
            case Player.STATE_READY:
                AppLog.Logger.debug("PLAYER::", "STATE_READY");
                // The spinner is hidden here only when the current lesson's title is "video"; html
                // lessons hide it when their web page finishes loading.
                if(activity.getLessonTitle(BasePlayerActivity.lessonId).equals("video")){
                    activity.progressBarMedia.setVisibility(View.GONE);
                }
                // The flag is cleared right after reporting, so onMediaStarted runs once per armed
                // start even though STATE_READY fires again, for example after buffering ends.
                if (activity.isReadyToPlay) {
                    activity.onMediaStarted("video");
                    activity.isReadyToPlay = false;
                }
                // Controller setup and setPlayerReady(true) happen only when playerView exists;
                // without it the player is not marked ready here.
                if (activity.playerView != null) {
                    activity.playerView.setUseController(true);
                    activity.playerView.setControllerAutoShow(true);
                    // The cast assumes the view's player is a SimpleExoPlayer; any other Player
                    // type would throw ClassCastException.
                    SimpleExoPlayer player = (SimpleExoPlayer) activity.playerView.getPlayer();
                    activity.updateButtonVisibilities(player, activity.trackSelector, activity.settingsButton, activity.trackButton);
                    activity.setPlayerReady(true);
                    return;
                }
                return;
            case Player.STATE_ENDED:
                AppLog.Logger.debug("PLAYER::", "STATE_ENDED");
                activity.handlePlayerState(BasePlayerActivity.PlayerState.VIDEO_COMPLETED);
                return;
            default:
                AppLog.Logger.debug("PLAYER::", "STATE_default");
                return;
        }
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        AppLog.Logger.debug(activity.TAG, "onPositionDiscontinuity: ");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        AppLog.Logger.debug(activity.TAG, "onRepeatModeChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        AppLog.Logger.debug(activity.TAG, "onSeekProcessed: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffle) {
        AppLog.Logger.debug(activity.TAG, "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object obj, int reason) {
        AppLog.Logger.debug(activity.TAG, "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelectionArray) {
        AppLog.Logger.debug(activity.TAG, "onTracksChanged: ");
        // The flag is reset before selecting renderers, so the selection runs only on the first
        // track change after a resume.
        if (activity.isResuming) {
            activity.isResuming = false;
            activity.selectVideoRenderers();
        }
    }
}
