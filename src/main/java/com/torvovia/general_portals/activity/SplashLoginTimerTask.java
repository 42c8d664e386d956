/*
 * Timer task that starts LoginActivity from the splash screen, then finishes the splash so back
 * does not return to it; it runs on the Timer's own thread.
 */
package com.torvovia.general_portals.activity;

import android.content.Intent;

import java.util.TimerTask;

class SplashLoginTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashLoginTimerTask(SplashActivity splashActivity) {
        super();

        activity = splashActivity;
    }

    @Override
    public void run() {
        Intent loginIntent = new Intent(activity, LoginActivity.class);
        activity.startActivity(loginIntent);
        activity.finish();
    }
}
