/*
 * Handles a resolution choice. It saves the chosen button's label as the preferred resolution and
 * looks up the matching value in controls.qualities. It then posts a CHANGE_VIDEO_RESOLUTION event
 * on the default EventBus, carrying the current playback position under "pos" and that value under
 * "resolution", and closes the dialog.
 */
package app.player.controls;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class ResolutionChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RadioGroup group;
    final AlertDialog dialog;
    final VideoControlView controls;
    ResolutionChangeListener(VideoControlView videoControlView, RadioGroup radioGroup, AlertDialog alertDialog) {
        controls = videoControlView;
        group = radioGroup;
        dialog = alertDialog;
    }
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // The button is found by the group's checked id, so its label must be a key in
        // controls.qualities.
        RadioButton radioButton = radioGroup.findViewById(this.group.getCheckedRadioButtonId());
        controls.prefs.setVideoResolution(radioButton.getText().toString());
        Bundle bundle = new Bundle();
        bundle.putInt("pos", this.controls.player.getCurrentPosition());
        // The lookup key is read back from prefs after being written, not taken straight from the
        // label. A label missing from qualities puts null under "resolution".
        bundle.putString("resolution", controls.qualities.get(controls.prefs.getVideoResolution()));
        EventBus.getDefault().post(new MessageEvent(Messages.CHANGE_VIDEO_RESOLUTION, bundle));
        dialog.dismiss();
    }
}
