package app.player.controls;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the subtitle dialog; the controls field is kept but never read.
 */
class SubtitleDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final VideoControlView controls;
    SubtitleDialogDismissListener(VideoControlView videoControlView, AlertDialog alertDialog) {
        controls = videoControlView;
        dialog = alertDialog;
    }
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
