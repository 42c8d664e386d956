/*
 * Timer task that writes one debug log line each time its timer fires.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import java.util.TimerTask;

class AutoTapTask extends TimerTask {
    final ExoplayerFragment fragment;

    AutoTapTask(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }

    @Override
    public void run() {
        AppLog.Logger.debug("ExoplayerFragment", "TAP!-AUTO");
    }
}
