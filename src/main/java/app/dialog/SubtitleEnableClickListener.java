/*
 * Re-applies the subtitle dialog's on/off state on every checkbox click, after the checkbox has
 * already toggled.
 */
package app.dialog;

import android.view.View;

class SubtitleEnableClickListener implements View.OnClickListener {
    final SubtitlesDialog dialog;

    SubtitleEnableClickListener(SubtitlesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.updateEnabledState();
    }
}
