/*
 * Handles the button of the quiz-already-passed dialog raised by QuizClickListener2.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class QuizPassedDialogListener implements DialogInterface.OnClickListener {
    final QuizClickListener2 quizClickListener;

    QuizPassedDialogListener(QuizClickListener2 quizClickListener) {
        this.quizClickListener = quizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is the only effect; no event is posted.
        dialog.dismiss();
    }
}
