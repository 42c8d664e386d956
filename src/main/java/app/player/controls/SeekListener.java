/*
 * Forwards seek bar changes made by the user to the player. Changes set from code, such as
 * ProgressUpdater's setProgress, are ignored, so updating the bar never causes a seek.
 */
package app.player.controls;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControlView controls;
    SeekListener(VideoControlView videoControlView) {
        controls = videoControlView;
    }
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser)  {
            controls.player.seekTo(progress);
            return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
