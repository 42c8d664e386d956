/*
 * Restores the windowed player look on the watch screen: it turns off the controller's fullscreen
 * mode and shows the overlay, skipping whichever of the two is null.
 */
package com.torvovia.general_portals.activity;

class WatchVideoControlsRunnable implements Runnable {
    final WatchVideoActivity activity;

    WatchVideoControlsRunnable(WatchVideoActivity watchVideoActivity) {
        activity = watchVideoActivity;
    }

    @Override
    public void run() {
        if (activity.playerController != null) {
            activity.playerController.setFullScreenMode(false);
        }
        if (activity.overlay != null) {
            activity.overlay.setVisible(true);
        }
    }
}
