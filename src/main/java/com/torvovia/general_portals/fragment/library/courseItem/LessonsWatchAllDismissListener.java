package com.torvovia.general_portals.fragment.library.courseItem;

import android.content.DialogInterface;

/**
 * Positive-button handler for the lessons page's "watch all lessons first" dialog; it only
 * dismisses the dialog, ignoring the button id.
 */
class LessonsWatchAllDismissListener implements DialogInterface.OnClickListener {
    final LessonsQuizClickListener outer;


    LessonsWatchAllDismissListener(LessonsQuizClickListener lessonsQuizClickListener) {
        this.outer = lessonsQuizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
