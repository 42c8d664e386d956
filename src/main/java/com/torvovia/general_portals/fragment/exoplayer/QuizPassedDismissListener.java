/*
 * Button handler for the quiz-already-passed dialog that dismisses it whichever button was
 * pressed.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class QuizPassedDismissListener implements DialogInterface.OnClickListener {

    final QuizLessonClickListener lessonClickListener;

    QuizPassedDismissListener(QuizLessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
