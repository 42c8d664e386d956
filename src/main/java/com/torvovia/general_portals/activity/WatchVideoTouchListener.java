package com.torvovia.general_portals.activity;

import android.view.MotionEvent;
import android.view.View;

class WatchVideoTouchListener implements View.OnTouchListener {
    final WatchVideoActivity.SubtitleLoadTask owner;

    WatchVideoTouchListener(WatchVideoActivity.SubtitleLoadTask subtitleLoadTask) {
        owner = subtitleLoadTask;
    }

    /**
     * Returning false leaves the event unconsumed, so the view still handles it normally.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.suppressTouch = true;
        }
        return false;
    }
}
