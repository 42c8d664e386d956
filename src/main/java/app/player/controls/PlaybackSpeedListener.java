/*
 * Handles a choice in the playback-speed radio group. It maps the checked button id to a speed
 * multiplier, applies the speed to the player on API 23 and above, updates the speed label, and
 * always closes the dialog.
 */
package app.player.controls;

import android.os.Build;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.torvovia.nadecation.R;

class PlaybackSpeedListener implements RadioGroup.OnCheckedChangeListener {
    final AlertDialog dialog;
    final VideoControlView controls;

    PlaybackSpeedListener(VideoControlView videoControlView, AlertDialog alertDialog) {
        controls = videoControlView;
        dialog = alertDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        float speed;
        switch (checkedId) {
            case R.id.radio1: {
                speed = 0.25f;
                break;
            }
            case R.id.radio2: {
                speed = 0.5f;
                break;
            }
            case R.id.radio3: {
                speed = 0.75f;
                break;
            }
            case R.id.radio4: {
                speed = 1.0f;
                break;
            }
            case R.id.radio5: {
                speed = 1.25f;
                break;
            }
            case R.id.radio6: {
                speed = 1.5f;
                break;
            }
            case R.id.radio7: {
                speed = 2.0f;
                break;
            }
            // An id outside the seven buttons yields 0.0f, which still passes through the code
            // below.
            default:
                speed = 0.0f;
                break;
        }

        // getPlaybackParams and setPlaybackParams exist only from API 23 (M). On older devices the
        // speed and its label stay unchanged, but the dialog still closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controls.player.setPlaybackParams(controls.player.getPlaybackParams().setSpeed(speed));

            // 1.0 and 2.0 get fixed labels because String.valueOf would render them as "1.0x" and
            // "2.0x". Other speeds appear as, for example, "0.25x".
            if (speed == 1.0f) {
                controls.qualityView.setText("1x");
            } else if (speed == 2.0f) {
                controls.qualityView.setText("2x");
            } else {
                controls.qualityView.setText(String.format("%sx", String.valueOf(speed)));
            }
        }

        this.dialog.dismiss();
    }
}
