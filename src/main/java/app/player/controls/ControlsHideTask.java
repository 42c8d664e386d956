/*
 * A Runnable that hides the controller view and resets the host view's margins to zero, letting it
 * fill its FrameLayout. ControlsShowTask undoes both.
 */
package app.player.controls;

import android.view.View;
import android.widget.FrameLayout;

class ControlsHideTask implements Runnable {
    final VideoControlView controls;
    ControlsHideTask(VideoControlView videoControlView) {
        controls = videoControlView;
    }
    public void run() {
        controls.controllerView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controls.host.view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        controls.host.view.setLayoutParams(layoutParams);
    }
}
