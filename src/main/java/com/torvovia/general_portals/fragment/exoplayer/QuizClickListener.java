/*
 * Handles taps on the quiz button of the first description page using the static lesson and quiz
 * state of ExoplayerFragment. Until every lesson is watched it only shows a reminder dialog.
 * Otherwise it reports a passed quiz, opens the quiz intro through EventBus, or shows the
 * attempt-limit dialog.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

class QuizClickListener implements View.OnClickListener {
    final DescriptionPagerCourse fragment;

    QuizClickListener(DescriptionPagerCourse fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("buttonQuiz", "CLicked Description");
        // Watch status is checked across all chapters first, so a passed quiz is reported only
        // after every lesson is watched.
        if (ExoplayerFragment.areAllLessonsWatched(ExoplayerFragment.chapters)) {
            // quizStatus is used without a null check, so this relies on the button being hidden
            // when quizStatus is null.
            if(ExoplayerFragment.quizStatus.getSuccess()!= null && ExoplayerFragment.quizStatus.getSuccess().getIsPassed() == 1)
            {
                // Reached only when a success object exists and its isPassed equals 1. This dialog
                // only shows a message with an OK button.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(fragment.getActivity())
                                .setMessage(fragment.getString(R.string.qiuz_is_passed))
                                .setPositiveButton(R.string.ok,new DismissListener(this));

                builder.create();
                builder.show();

            } else {
                // A missing success object or any other isPassed value lands here. The comparison
                // is strict: with 2 of 3 attempts used the intro opens, and with 3 of 3 the limit
                // dialog shows instead.
                if (ExoplayerFragment.quizStatus.getAttemptsCount() < ExoplayerFragment.quizStatus.getMaxCount()) {
                    EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, ExoplayerFragment.courseId));
                } else {
                    String txtSubTitle = fragment.getString(R.string.you_have_reached_limit_of_attempts);
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showTwoButtonDialog(fragment.getActivity(), txtSubTitle, new ZeroProgressListener(this));
                }
            }
        } else {

            // Shown whenever any lesson is still unwatched, so quizStatus is not read on this
            // path.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getString(R.string.QUIZ_NEED_TO_WATCH_ALL))
                    .setPositiveButton("Ok", new DismissDialogListener(this));

            builder.create();
            builder.show();
        }
    }
}
