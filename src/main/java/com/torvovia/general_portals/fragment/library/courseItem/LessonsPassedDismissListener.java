/*
 * Positive-button handler for the lessons page's "quiz already passed" dialog; it only dismisses
 * the dialog, ignoring the button id.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.content.DialogInterface;

class LessonsPassedDismissListener implements DialogInterface.OnClickListener {
    final LessonsQuizClickListener outer;


    LessonsPassedDismissListener(LessonsQuizClickListener lessonsQuizClickListener) {
        this.outer = lessonsQuizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
