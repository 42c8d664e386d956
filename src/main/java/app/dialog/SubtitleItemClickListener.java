/*
 * Records the tapped row as the dialog's selection; row positions match the subtitles list because
 * the adapter is built from it in the same order.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

class SubtitleItemClickListener implements AdapterView.OnItemClickListener {
    final SubtitlesDialog dialog;

    SubtitleItemClickListener(SubtitlesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selected = dialog.subtitles.get(position);
    }
}
