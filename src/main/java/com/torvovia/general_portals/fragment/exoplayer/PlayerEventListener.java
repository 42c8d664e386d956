/*
 * Player.EventListener that mostly logs ExoPlayer callbacks under the fragment's log tag. Three
 * callbacks act on shared fragment state. Reaching the ready state hides the media progress bar
 * for video lessons and refreshes the caption and resolution buttons. Reaching the end of playback
 * passes VIDEO_COMPLETED to the fragment's handleAction. A track change applies a pending
 * resolution override once, through the fragment's resolutionOverride flag.
 */
package com.torvovia.general_portals.fragment.exoplayer;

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

class PlayerEventListener implements Player.EventListener {
    final ExoplayerFragment fragment;

    PlayerEventListener(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        AppLog.Logger.debug("ExoplayerFragment", "onLoadingChanged: ");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        AppLog.Logger.debug("ExoplayerFragment", "onPlaybackParametersChanged: ");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        AppLog.Logger.debug("ExoplayerFragment", "onPlayerError: ");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        AppLog.Logger.debug("ExoplayerFragment", "onPlayerStateChanged: ");
        // Idle, buffering and any unknown state only log. Only the ready and ended states change
        // the fragment.
        switch (playbackState) {
            case Player.STATE_IDLE:
                AppLog.Logger.debug("ExoplayerFragment", "STATE_IDLE");
                return;
            case Player.STATE_BUFFERING:
                AppLog.Logger.debug("ExoplayerFragment", "STATE_BUFFERING");
                return;
            case Player.STATE_READY:
                AppLog.Logger.debug("ExoplayerFragment", "STATE_READY");
                // The bar is hidden only when the current lesson's type is exactly "video". Other
                // lesson types keep their progress bar state.
                if (this.fragment.getLessonType(ExoplayerFragment.currentLessonId).equals("video")) {
                    this.fragment.progressBarMedia.setVisibility(View.GONE);
                }
                // The caption and resolution buttons are set up again on every ready state,
                // not only on the first one.
                SimpleExoPlayer player = (SimpleExoPlayer) this.fragment.playerView.getPlayer();
                this.fragment.updateButtonVisibilities(player, this.fragment.trackSelector, this.fragment.ccIcon, this.fragment.resIcon);
                return;
            case Player.STATE_ENDED:
                AppLog.Logger.debug("ExoplayerFragment", "STATE_ENDED");
                // End of playback is reported to the fragment as a completed video and does not
                // restart playback here.
                this.fragment.handleAction(ExoplayerFragment.PlayerAction.VIDEO_COMPLETED);
                return;
            default:
                AppLog.Logger.debug("ExoplayerFragment", "STATE_default");
                return;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        AppLog.Logger.debug("ExoplayerFragment", "onPositionDiscontinuity: " + reason);
        // Converts reason codes 0 to 4 into readable names for the log only. Any other code logs
        // as "default", and nothing else depends on the result.
        String result = "default";
        if (reason == 0) {
            result = "DISCONTINUITY_REASON_PERIOD_TRANSITION";
        } else if (reason == 1) {
            result = "DISCONTINUITY_REASON_SEEK";
        } else if (reason == 2) {
            result = "DISCONTINUITY_REASON_SEEK_ADJUSTMENT";
        } else if (reason == 3) {
            result = "DISCONTINUITY_REASON_AD_INSERTION";
        } else if (reason == 4) {
            result = "DISCONTINUITY_REASON_INTERNAL";
        }
        AppLog.Logger.debug("ExoplayerFragment", "onPositionDiscontinuity: " + result);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        AppLog.Logger.debug("ExoplayerFragment", "onRepeatModeChanged: ");
    }

    @Override
    public void onSeekProcessed() {
        AppLog.Logger.debug("ExoplayerFragment", "onSeekProcessed: ");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        AppLog.Logger.debug("ExoplayerFragment", "onShuffleModeEnabledChanged: ");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        AppLog.Logger.debug("ExoplayerFragment", "onTimelineChanged: ");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        AppLog.Logger.debug("ExoplayerFragment", "onTracksChanged: ");
        // The flag is cleared before the resolution is applied. Any track change that the apply
        // step itself causes then finds the flag false and does not apply it a second time.
        if (this.fragment.resolutionOverride) {
            this.fragment.resolutionOverride = false;
            this.fragment.applyResolutionToRenderers();
        }
    }
}
