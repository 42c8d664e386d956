/*
 * Confirm callback for a LessonsPagerCourseV2 dialog that posts SET_ZERO_TO_PROGRESS_COURSE on the
 * default EventBus. The static BasePlayerActivity.courseId2 is sent as payload, leaving the reset
 * itself to the event's subscribers.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import app.dialog.DialogHelper;

class CourseV2ProgressCallback implements DialogHelper.ActionCallback {

    final LessonsPagerCourseV2 course;

    CourseV2ProgressCallback(LessonsPagerCourseV2 course) {
        this.course = course;
    }

    @Override
    public void onAction() {
        // The course id is read when the action fires, not when the callback is built.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, BasePlayerActivity.courseId2));
    }
}
