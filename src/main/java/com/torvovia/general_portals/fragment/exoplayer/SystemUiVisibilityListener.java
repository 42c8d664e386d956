/*
 * Listener for system UI visibility changes that only logs whether the fullscreen flag is set.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ExoplayerFragment fragment;

    SystemUiVisibilityListener(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A cleared fullscreen flag means the bars are showing.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            AppLog.Logger.debug("ExoplayerFragment", "onSystemUiVisibilityChange: NOTFULL");
        } else {
            AppLog.Logger.debug("ExoplayerFragment", "onSystemUiVisibilityChange: FULL");
        }
    }
}
