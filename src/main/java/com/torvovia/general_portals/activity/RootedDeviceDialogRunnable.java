package com.torvovia.general_portals.activity;

import com.torvovia.nadecation.R;

/**
 * Posted to the UI thread by SplashRootCheckThread, since dialogs must be shown from the main thread.
 */
class RootedDeviceDialogRunnable implements Runnable {
    final SplashRootCheckThread thread;

    RootedDeviceDialogRunnable(SplashRootCheckThread rootCheckThread2) {
        thread = rootCheckThread2;
    }

    @Override
    public void run() {
        thread.activity.networkClient.showCustomDialog(thread.activity, thread.activity.getString(R.string.rooted_device_not_allowed), thread.activity.networkListener, R.layout.dialog_warning);
    }
}
