/*
 * Timer task that releases any forced screen orientation by setting it to unspecified on the
 * fragment's activity.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.pm.ActivityInfo;

import java.util.Objects;
import java.util.TimerTask;

/**
 * Timer task that hands orientation control back to the activity's default.
 */
class OrientationResetTask extends TimerTask {
    final ExoplayerFragment fragment;

    OrientationResetTask(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }

    @Override
    public void run() {
        // Skips the call when the fragment has no activity, for example when it is detached before
        // the timer fires.
        if (this.fragment.getActivity() != null) {
            Objects.requireNonNull(this.fragment.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
