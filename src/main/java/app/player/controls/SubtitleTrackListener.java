package app.player.controls;

import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.torvovia.nadecation.R;

/**
 * Shows the chosen subtitle language, saves the choice and picks the matching track by the
 * language of its first cue.
 */
class SubtitleTrackListener implements RadioGroup.OnCheckedChangeListener {
    final VideoControlView player;

    SubtitleTrackListener(VideoControlView videoControlView) {
        player = videoControlView;
    }

    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.radioButtonArabic: {
                player.host.setVisible(true);
                player.prefs.setStbtitleView(true);
                player.prefs.setStbtitleViewLanguage("ar");

                for (int i = 0; i < player.subtitleTracks.size(); i++) {
                    // An empty track throws here.
                    if (player.subtitleTracks.get(i).get(0).language.equals("ar")) {
                        // If no track matches, the previous current track stays in use.
                        player.currentTrack = player.subtitleTracks.get(i);
                        break;
                    }
                }

                break;
            }
            case R.id.radioButtonEnglish: {
                player.host.setVisible(true);
                player.prefs.setStbtitleView(true);
                player.prefs.setStbtitleViewLanguage("en");

                for (int i = 0; i < player.subtitleTracks.size(); i++) {
                    if (player.subtitleTracks.get(i).get(0).language.equals("en")) {
                        player.currentTrack = player.subtitleTracks.get(i);
                        break;
                    }
                }

                break;
            }
            // Off hides the view but leaves the current track and the saved language unchanged.
            case R.id.radioButtonOff: {
                player.host.setVisible(false);
                player.prefs.setStbtitleView(false);
                break;
            }
        }
    }
}
