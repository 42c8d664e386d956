/*
 * Runs when the user confirms the attempts-exhausted dialog that LessonsQuizClickListener shows,
 * posting SET_ZERO_TO_PROGRESS_COURSE on the default EventBus, just as the description page's
 * callback does.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class LessonsLimitReachedCallback implements DialogHelper.ActionCallback {
    final LessonsQuizClickListener outer;


    LessonsLimitReachedCallback(LessonsQuizClickListener lessonsQuizClickListener) {
        this.outer = lessonsQuizClickListener;
    }

    @Override
    public void onAction() {
        // The course id comes from CourseItemFragment's static field at confirm time, not from the
        // listener that built this callback.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, CourseItemFragment.courseId));
    }
}
