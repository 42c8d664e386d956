/*
 * Handles the button of the watch-all-lessons dialog raised by QuizClickListener2.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class WatchAllDialogListener implements DialogInterface.OnClickListener {
    final QuizClickListener2 quizClickListener;

    WatchAllDialogListener(QuizClickListener2 quizClickListener) {
        this.quizClickListener = quizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog, leaving lesson progress and player state unchanged.
        dialog.dismiss();
    }
}
