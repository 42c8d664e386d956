/*
 * Applies the quiz-button rules of the description page to the lessons page, reading
 * CourseItemFragment's static state fresh on each tap. It shows an info dialog when lessons remain
 * or the quiz is passed, posts GO_TO_INTRO_QUIZ_FRAGMENT with the course id while attempts remain,
 * and otherwise shows a two-button dialog whose action resets progress. Dialogs use the owning
 * fragment's Activity, and the one-button dialogs only dismiss.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import app.dialog.DialogHelper;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Quiz button on the lessons page, with the same rules as the description page: lessons complete,
 * then passed (is_passed 1), then attempts left.
 */
class LessonsQuizClickListener implements View.OnClickListener {
    /**
     * The owning page, used for getActivity and getString when building dialogs.
     */
    final LessonsPagerCourse fragment;


    LessonsQuizClickListener(LessonsPagerCourse lessonsPagerCourse) {
        this.fragment = lessonsPagerCourse;
    }

    @Override
    public void onClick(View v) {

        if (CourseItemFragment.allLessonsCompleted) {
            // A null result skips getIsPassed; anything other than 1 moves on to the attempt
            // count.
            if (CourseItemFragment.quiz.getSuccess()!=null && CourseItemFragment.quiz.getSuccess().getIsPassed() == 1) {

                AlertDialog.Builder isPassed = new AlertDialog.Builder(this.fragment.getActivity()).setMessage(this.fragment.getString(R.string.qiuz_is_passed)).setPositiveButton(R.string.ok, new LessonsPassedDismissListener(this));
                // The created dialog is discarded; Builder.show() builds and shows its own.
                isPassed.create();
                isPassed.show();
            } else if (CourseItemFragment.quiz.getAttemptsCount() < CourseItemFragment.quiz.getMaxCount()) {
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, CourseItemFragment.courseId));
            } else {
                String sorry =this.fragment.getString(R.string.you_have_reached_limit_of_attempts);
                // Confirming reaches LessonsLimitReachedCallback, which posts the reset-progress
                // event.
                new DialogHelper().showTwoButtonDialog(this.fragment.getActivity(), sorry, new LessonsLimitReachedCallback(this));

            }
        } else {
            // The quiz object is not read on this path; the positive label here comes from
            // R.string.ok.
            AlertDialog.Builder watchAll = new AlertDialog.Builder(this.fragment.getActivity()).setMessage(this.fragment.getString(R.string.QUIZ_NEED_TO_WATCH_ALL)).setPositiveButton(R.string.ok, new LessonsWatchAllDismissListener(this));
            watchAll.create();
            watchAll.show();
        }
    }
}
