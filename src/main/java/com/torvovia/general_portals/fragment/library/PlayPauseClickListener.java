/*
 * Toggles playback on the fragment's video player, pausing it when playing and starting it
 * otherwise. It does nothing while no player view exists.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final CourseItemFragment fragment;

    PlayPauseClickListener(CourseItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.videoPlayer != null) {
            // The branch depends only on isPlaying, so a paused or stopped player is started.
            if (fragment.videoPlayer.getPlayer().isPlaying()) {
                fragment.videoPlayer.getPlayer().pause();
            } else {
                fragment.videoPlayer.getPlayer().start();
            }
        }
    }
}
