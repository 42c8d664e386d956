/*
 * Button handler for the watch-all-lessons-first dialog that dismisses it whichever button was
 * pressed.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class QuizWatchAllDismissListener implements DialogInterface.OnClickListener {

    final QuizLessonClickListener lessonClickListener;

    QuizWatchAllDismissListener(QuizLessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
