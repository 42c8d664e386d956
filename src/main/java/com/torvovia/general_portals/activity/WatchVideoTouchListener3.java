/*
 * Sets suppressTouch on the watch screen whenever a finger goes down on the attached view. Because
 * it returns false, the view still receives and handles every touch event itself.
 */
package com.torvovia.general_portals.activity;

import android.view.MotionEvent;
import android.view.View;

class WatchVideoTouchListener3 implements View.OnTouchListener {
    final WatchVideoActivity.SubtitleLoadTask owner;

    WatchVideoTouchListener3(WatchVideoActivity.SubtitleLoadTask subtitleLoadTask) {
        owner = subtitleLoadTask;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            owner.activity.suppressTouch = true;
        }
        return false;
    }
}
