/*
 * Keeps the SplashActivity in a package-visible field and hands this thread to
 * RootedDeviceDialogRunnable. super.run() does nothing, since the thread is created without a
 * Runnable.
 */
package com.torvovia.general_portals.activity;

/**
 * Does no work of its own on the background thread; it only hands the rooted-device dialog to the
 * UI thread.
 */
class SplashRootCheckThread extends Thread {
    final SplashActivity activity;

    SplashRootCheckThread(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        super.run();
        activity.runOnUiThread(new RootedDeviceDialogRunnable(this));
    }
}
