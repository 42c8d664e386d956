package app.player.controls;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows the controls and lifts the subtitle view by the action bar height so the two do not
 * overlap.
 */
class ControlsShowTask implements Runnable {
    final VideoControlView player;
    ControlsShowTask(VideoControlView videoControlView) {
        player = videoControlView;
    }
    public void run() {
        player.controllerView.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.host.view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, player.actionBarHeight);
        player.host.view.setLayoutParams(layoutParams);
    }
}
