package app.player.controls;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true consumes the touch, so touches reach views below only when isAllowedMode is
 * false.
 */
class TouchListener implements View.OnTouchListener {
    final VideoControlView player;
    TouchListener(VideoControlView videoControlView) {
        player = videoControlView;
    }
    public boolean onTouch(View view, MotionEvent event) {
        return player.isAllowedMode();
    }
}
