package app.player.controls;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoControlView player;
    SeekListener(VideoControlView videoControlView) {
        player = videoControlView;
    }
    /**
     * Only changes made by the user seek; the periodic progress updates pass false and are
     * ignored.
     */
    public void onProgressChanged(SeekBar seekBar, int type, boolean bool) {
        if (bool)  {
            player.player.seekTo(type);
            return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
