/*
 * A periodic tick that reads the player position, shows it as text and on the seek bar, and picks
 * the subtitle cue to display. It then queues itself again through scheduleUpdate. The loop stops
 * once the player is null or the controls are detached, or after an exception makes it call
 * release.
 */
package app.player.controls;

class ProgressUpdater implements Runnable {
    int position;
    final VideoControlView controls;

    ProgressUpdater(VideoControlView videoControlView) {
        controls = videoControlView;
        position = 0;
    }

    public void run() {
        if (controls.player != null && controls.attached) {
            try {
                position = controls.player.getCurrentPosition();
                String progressTime = controls.formatTime(position);
                controls.leftTimeView.setText(progressTime);

                controls.seekBar.setProgress(position);

                if (controls.currentTrack != null) {
                    // Every cue whose start time is before the position is shown in turn, so the
                    // last such cue wins. With cues starting at 1000, 4000 and 9000 and a position
                    // of 5000, cues 0 and 1 are shown, and subtitleIndex ends at 1.
                    for (int i = 0; i < controls.currentTrack.size(); i++) {
                        if (position > controls.currentTrack.get(i).getStartTime()) {
                            controls.host.showText(controls.currentTrack.get(i).getText(), controls.currentTrack.get(i).language);
                            controls.subtitleIndex = i;
                        }
                    }
                }

                // The tick is rescheduled only when the update succeeds; the catch path releases
                // the controls instead.
                controls.scheduleUpdate();
            } catch (Exception e) {
                e.printStackTrace();
                controls.release();
            }
        }
    }

}
