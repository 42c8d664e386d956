/*
 * Time-bar scrub listener that can stop the user from dragging forward past where playback was
 * when the drag began. onScrubStart saves the player's position in the fragment's lastSeekTime,
 * and onScrubStop compares the drop position against it.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import com.google.android.exoplayer2.ui.TimeBar;

class ScrubListener implements TimeBar.OnScrubListener {
    final boolean restrictSeeking;
    final ExoplayerFragment fragment;

    ScrubListener(ExoplayerFragment exoplayerFragment, boolean restrictSeeking) {
        this.fragment = exoplayerFragment;
        this.restrictSeeking = restrictSeeking;
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        AppLog.Logger.debug("ExoplayerFragment", "onScrubMove: " + position);
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // Saves the player's actual position, not the position under the finger, as the limit for
        // this drag.
        long drawingTime = this.fragment.myExoPlayer.getPlayer().getCurrentPosition();
        AppLog.Logger.debug("ExoplayerFragment", "onScrubStart: position/drawingTime" + position + " / " + drawingTime);
        this.fragment.lastSeekTime = drawingTime;
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        AppLog.Logger.debug("ExoplayerFragment", "onScrubStop: " + position + " canceled " + canceled);
        // When restrictSeeking is false, any drop position is kept.
        if (this.restrictSeeking) {
            try {
                // Forward seeking is not allowed in lessons that were not watched yet
                if (this.fragment.lastSeekTime < position && !this.fragment.watchedLessonIds.contains(ExoplayerFragment.currentLessonId)) {
                    // Example: playback at 30000 ms, dragged to 90000 ms in an unwatched lesson,
                    // jumps back to 30000 ms. A drag back to 10000 ms is allowed because it is not
                    // ahead of the start. The player and the bar are both reset so they agree.
                    this.fragment.myExoPlayer.getPlayer().seekTo(this.fragment.lastSeekTime);
                    timeBar.setPosition(this.fragment.lastSeekTime);
                }
            } catch (Exception e) {
                // Any failure is only printed, and the scrub keeps whatever position it reached.
                e.printStackTrace();
            }
        }
    }
}
