/*
 * Consumes a touch whenever controls.isAllowedMode() returns true, so the view does not handle it
 * further. When the mode check returns false, the touch passes on.
 */
package app.player.controls;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final VideoControlView controls;
    TouchListener(VideoControlView videoControlView) {
        controls = videoControlView;
    }
    public boolean onTouch(View view, MotionEvent event) {
        return controls.isAllowedMode();
    }
}
