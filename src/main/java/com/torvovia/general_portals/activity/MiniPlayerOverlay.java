/*
 * Gesture callbacks for the main activity's player, where only a downward swipe does anything. It
 * switches the activity to mini-player mode; the other three swipes are left empty.
 */
package com.torvovia.general_portals.activity;

import android.content.Context;

import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.utils.player.GestureListener;
import com.torvovia.general_portals.utils.player.PlayerMode;

class MiniPlayerOverlay extends GestureListener {
    final MainActivity activity;

    MiniPlayerOverlay(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSwipeRight() {
    }
    @Override
    public void onSwipeLeft() {
    }
    @Override
    public void onSwipeUp() {
    }
    @Override
    public void onSwipeDown() {
        // Both checks must pass: the activity has motion content, and the shared static
        // mini-player flag is on. Otherwise the swipe is ignored.
        if (activity.motionContent != null && BasePlayerActivity.miniPlayerEnabled)
            activity.setPlayerMode(PlayerMode.MINI_PLAYER);
    }
}
