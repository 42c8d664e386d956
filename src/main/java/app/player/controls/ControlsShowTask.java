/*
 * A Runnable that shows the controller view and gives the host view a bottom margin of
 * actionBarHeight, keeping it clear of the controls. ControlsHideTask resets that margin to zero.
 */
package app.player.controls;

import android.view.View;
import android.widget.FrameLayout;

class ControlsShowTask implements Runnable {
    final VideoControlView controls;
    ControlsShowTask(VideoControlView videoControlView) {
        controls = videoControlView;
    }
    public void run() {
        controls.controllerView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controls.host.view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, controls.actionBarHeight);
        controls.host.view.setLayoutParams(layoutParams);
    }
}
