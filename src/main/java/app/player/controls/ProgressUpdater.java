package app.player.controls;

/**
 * Updates the time label, seek bar and subtitle on each tick, then schedules the next tick.
 */
class ProgressUpdater implements Runnable {
    int position;
    final VideoControlView player;

    ProgressUpdater(VideoControlView videoControlView) {
        player = videoControlView;
        position = 0;
    }

    public void run() {
        if (player.player != null && player.attached) {
            try {
                position = player.player.getCurrentPosition();
                String progressTime = player.formatTime(position);
                player.leftTimeView.setText(progressTime);

                player.seekBar.setProgress(position);

                if (player.currentTrack != null) {
                    for (int i = 0; i < player.currentTrack.size(); i++) {
                        // The whole track is scanned, so the last cue that has started wins and
                        // its index is kept.
                        if (position > player.currentTrack.get(i).getStartTime()) {
                            player.host.showText(player.currentTrack.get(i).getText(), player.currentTrack.get(i).language);
                            player.subtitleIndex = i;
                        }
                    }
                }

                player.scheduleUpdate();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure releases the player, and no further update is scheduled.
                player.release();
            }
        }
    }

}
