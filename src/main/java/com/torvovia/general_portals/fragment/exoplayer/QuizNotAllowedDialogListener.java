/*
 * Handles the button of the offline quiz-not-allowed dialog raised by QuizClickListener2.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class QuizNotAllowedDialogListener implements DialogInterface.OnClickListener {
    final QuizClickListener2 quizClickListener;

    QuizNotAllowedDialogListener(QuizClickListener2 quizClickListener) {
        this.quizClickListener = quizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; the quiz flow is not resumed.
        dialog.dismiss();
    }
}
