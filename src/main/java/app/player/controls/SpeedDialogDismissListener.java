package app.player.controls;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the speed dialog; the controls field is kept but never read.
 */
class SpeedDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final VideoControlView controls;

    SpeedDialogDismissListener(VideoControlView videoControlView, AlertDialog alertDialog) {
        controls = videoControlView;
        dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
