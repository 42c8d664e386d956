/*
 * Runnable that takes the activity's player out of full-screen mode and raises the full-screen
 * display panel, skipping whichever of the two is null.
 */
package com.torvovia.general_portals.activity;

class HideControlsRunnable implements Runnable {
    final NewWatchVideoActivity activity;

    HideControlsRunnable(NewWatchVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.player != null) activity.player.setFullScreenMode(false);
        if (activity.fullScreenDisplay != null) activity.fullScreenDisplay.setPanelRaised(true);
    }
}
