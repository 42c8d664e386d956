/*
 * Runs when the user confirms the two-button dialog that DescriptionQuizClickListener shows once
 * quiz attempts are used up, posting SET_ZERO_TO_PROGRESS_COURSE on the default EventBus.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class DescriptionLimitReachedCallback implements DialogHelper.ActionCallback {
    final DescriptionQuizClickListener outer;


    DescriptionLimitReachedCallback(DescriptionQuizClickListener descriptionQuizClickListener) {
        this.outer = descriptionQuizClickListener;
    }

    @Override
    public void onAction() {
        // courseId is read from CourseItemFragment's static field when the action fires, not when
        // this callback was built, so it is whichever course that field holds at confirm time.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, CourseItemFragment.courseId));
    }
}
