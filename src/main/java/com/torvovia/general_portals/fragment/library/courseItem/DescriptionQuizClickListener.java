/*
 * Decides what the description page's quiz button does, from CourseItemFragment's static flags and
 * quiz object read fresh on each tap. Depending on them it shows a one-button info dialog, posts
 * GO_TO_INTRO_QUIZ_FRAGMENT with the course id, or shows DialogHelper's two-button dialog whose
 * action posts a progress reset. The dialogs are built on the owning fragment's Activity with its
 * strings, and their one-button listeners only dismiss.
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
 * Quiz button on the description page. The checks run in order: lessons complete, then already
 * passed (is_passed 1), then attempts remaining; only then does it open the quiz intro.
 */
class DescriptionQuizClickListener implements View.OnClickListener {
    /**
     * The owning page, used for getActivity and getString when building dialogs.
     */
    final DescriptionPagerCourse fragment;


    DescriptionQuizClickListener(DescriptionPagerCourse descriptionPagerCourse) {
        this.fragment = descriptionPagerCourse;
    }

    @Override
    public void onClick(View v) {

        if (CourseItemFragment.allLessonsCompleted) {

            // The null test comes first so getIsPassed runs only when a result exists; any value
            // other than 1 counts as not passed and falls through to the attempts test.
            if (CourseItemFragment.quiz.getSuccess()!=null && CourseItemFragment.quiz.getSuccess().getIsPassed() == 1) {

                AlertDialog.Builder isPassed = new AlertDialog.Builder(this.fragment.getActivity())
                        .setMessage(this.fragment.getString(R.string.qiuz_is_passed)).setPositiveButton(R.string.ok, new DescriptionPassedDismissListener(this));
                // The dialog returned by create() is not kept; Builder.show() builds and shows a
                // dialog of its own.
                isPassed.create();
                isPassed.show();
            } else if (CourseItemFragment.quiz.getAttemptsCount() < CourseItemFragment.quiz.getMaxCount()) {
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, CourseItemFragment.courseId));
            } else {
                String sorry = this.fragment.getString(R.string.you_have_reached_limit_of_attempts);
                // Confirming this dialog hands control to DescriptionLimitReachedCallback, which
                // posts the reset-progress event for the current course.
                new DialogHelper().showTwoButtonDialog(this.fragment.getActivity(), sorry, new DescriptionLimitReachedCallback(this));

            }
        } else {
            // On this path the quiz object is never read, so only allLessonsCompleted decides it.
            AlertDialog.Builder watchAll = new AlertDialog.Builder(this.fragment.getActivity())
                    .setMessage(this.fragment.getString(R.string.QUIZ_NEED_TO_WATCH_ALL)).setPositiveButton("Ok", new DescriptionWatchAllDismissListener(this));
            watchAll.create();
            watchAll.show();
        }
    }
}
