/*
 * Decides what a quiz button tap does, from static state on ExoplayerFragment: whether the current
 * lesson is playable and the loaded quizStatus. A playable lesson with a quiz shows an
 * already-passed notice, opens the quiz intro, or offers a reset dialog once attempts run out.
 * Otherwise it warns that all lessons must be watched, or, with no quiz, posts an update event.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;
import app.dialog.DialogHelper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

  class QuizLessonClickListener implements View.OnClickListener{
    final LessonsPagerCourse course;

    QuizLessonClickListener(LessonsPagerCourse course) {
        this.course= course;
    }

    @Override
    public void onClick(View v) {
        AppLog.Logger.info("buttonQuiz","CLicked Lesson");
        //Lesson is unlocked AND contains Quiz
        if (ExoplayerFragment.isLessonPlayable(ExoplayerFragment.currentLessonId) && ExoplayerFragment.quizStatus != null) {
            // getSuccess is checked for null before reading isPassed; only the value 1 counts as
            // passed.
            if(ExoplayerFragment.quizStatus.getSuccess() != null && ExoplayerFragment.quizStatus.getSuccess().getIsPassed() == 1) {
                AlertDialog.Builder b_dia = new AlertDialog.Builder(course.getActivity())
                        .setMessage(course.getString(R.string.qiuz_is_passed))
                        .setPositiveButton(R.string.ok, new QuizPassedDismissListener(this));
                b_dia.create();
                b_dia.show();
            } else {
                // Strictly less than, so with maxCount 3 the attempt counts 0, 1 and 2 may start
                // the quiz and 3 hits the limit dialog.
                if (ExoplayerFragment.quizStatus.getAttemptsCount() < ExoplayerFragment.quizStatus.getMaxCount()) {
                    EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, ExoplayerFragment.courseId));
                } else {
                    String message = course.getString(R.string.you_have_reached_limit_of_attempts);
                    DialogHelper dh = new DialogHelper();
                    // Confirming this dialog runs QuizAttemptsLimitCallback, which posts a
                    // progress reset for the course.
                    dh.showTwoButtonDialog(course.getActivity(), message, new QuizAttemptsLimitCallback(this));
                }
            }
        } else { //Lesson is locked, or has no Quiz
            // Reached when the lesson is not playable or quizStatus is null; a non-null quizStatus
            // here means the lesson is locked.
            if(ExoplayerFragment.quizStatus != null) {
                AlertDialog.Builder b_dia = new AlertDialog.Builder(course.getActivity())
                        .setMessage(course.getString(R.string.QUIZ_NEED_TO_WATCH_ALL))
                        .setPositiveButton(R.string.ok, new QuizWatchAllDismissListener(this));
                b_dia.create();
                b_dia.show();
            }else {
                // No quiz exists, so an update request is posted with a null payload instead of
                // showing a dialog.
                EventBus.getDefault().post(new MessageEvent(Messages.NO_QUIZ_REQUIRE_UPDATE_FRAGMENT, null));
                AppLog.Logger.debug("JC_LESSON","NO EXISTE QUIZ");
            }
        }
    }
}
