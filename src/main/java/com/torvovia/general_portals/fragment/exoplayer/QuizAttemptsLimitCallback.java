/*
 * Confirm callback for the quiz attempt-limit dialog. It posts SET_ZERO_TO_PROGRESS_COURSE on the
 * default EventBus with the static ExoplayerFragment.courseId, leaving the course progress reset
 * to the event's subscribers.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import app.dialog.DialogHelper;

class QuizAttemptsLimitCallback implements DialogHelper.ActionCallback {

    final QuizLessonClickListener lessonClickListener;

    QuizAttemptsLimitCallback(QuizLessonClickListener lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    @Override
    public void onAction() {
        // The course id is read when the user confirms, not when the dialog was built.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, ExoplayerFragment.courseId));
    }
}
