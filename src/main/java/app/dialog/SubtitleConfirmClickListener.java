/*
 * Confirms the subtitle choice by passing the dialog's current selection to its callback, if set,
 * and then dismissing the dialog.
 */
package app.dialog;

import android.view.View;

class SubtitleConfirmClickListener implements View.OnClickListener {
    final SubtitlesDialog dialog;

    SubtitleConfirmClickListener(SubtitlesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            // selected is null while subtitles are switched off, so the callback then receives
            // null.
            dialog.listener.onSelect(dialog.selected);
        }
        dialog.dismiss();
    }
}
