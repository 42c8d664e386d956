/*
 * Logs whether the activity's window is fullscreen each time its system UI visibility changes. It
 * changes no state.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final MainActivity activity;

    SystemUiVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only the SYSTEM_UI_FLAG_FULLSCREEN bit decides the message, and other visibility bits
        // are ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            AppLog.Companion.debug(activity.TAG, "onSystemUiVisibilityChange: NOTFULL");
        } else {
            AppLog.Companion.debug(activity.TAG, "onSystemUiVisibilityChange: FULL");
        }
    }
}
