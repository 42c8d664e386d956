package app.player.controls;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Hides the controls and drops the subtitle view back to the bottom edge.
 */
class ControlsHideTask implements Runnable {
    final VideoControlView player;
    ControlsHideTask(VideoControlView videoControlView) {
        player = videoControlView;
    }
    public void run() {
        int visibility = View.INVISIBLE;
        player.controllerView.setVisibility(visibility);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.host.view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        player.host.view.setLayoutParams(layoutParams);
    }
}
