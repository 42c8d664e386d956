/*
 * Applies a subtitle choice. Arabic or English shows the subtitle view, stores the on flag and the
 * language in prefs, and sets controls.currentTrack to the first track whose first cue has that
 * language. Off hides the view and clears the flag but leaves currentTrack unchanged. If no track
 * matches, currentTrack keeps its previous value.
 */
package app.player.controls;

import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.torvovia.nadecation.R;

class SubtitleTrackListener implements RadioGroup.OnCheckedChangeListener {
    final VideoControlView controls;

    SubtitleTrackListener(VideoControlView videoControlView) {
        controls = videoControlView;
    }

    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.radioButtonArabic: {
                controls.host.setVisible(true);
                controls.prefs.setStbtitleView(true);
                controls.prefs.setStbtitleViewLanguage("ar");

                for (int i = 0; i < controls.subtitleTracks.size(); i++) {
                    // Each track is identified by its first cue alone, so an empty track in
                    // subtitleTracks throws here.
                    if (controls.subtitleTracks.get(i).get(0).language.equals("ar")) {
                        controls.currentTrack = controls.subtitleTracks.get(i);
                        break;
                    }
                }

                break;
            }
            case R.id.radioButtonEnglish: {
                controls.host.setVisible(true);
                controls.prefs.setStbtitleView(true);
                controls.prefs.setStbtitleViewLanguage("en");

                for (int i = 0; i < controls.subtitleTracks.size(); i++) {
                    if (controls.subtitleTracks.get(i).get(0).language.equals("en")) {
                        controls.currentTrack = controls.subtitleTracks.get(i);
                        break;
                    }
                }

                break;
            }
            case R.id.radioButtonOff: {
                controls.host.setVisible(false);
                controls.prefs.setStbtitleView(false);
                break;
            }
        }
    }
}
