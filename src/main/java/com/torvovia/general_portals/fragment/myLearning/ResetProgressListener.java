/*
 * Confirm action of the attempt-limit dialog. It posts a SET_ZERO_TO_PROGRESS_COURSE event with
 * the course id on the default EventBus, then refetches courses with the loader bar.
 */
package com.torvovia.general_portals.fragment.myLearning;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class ResetProgressListener implements DialogHelper.ActionCallback {

    final String courseId;
    final CourseAttemptListener fragment;

    ResetProgressListener(CourseAttemptListener fragment, String courseId) {
        this.fragment = fragment;
        this.courseId = courseId;
    }

    @Override
    public void onAction() {
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, courseId));
        // The fragment is reached through the CourseAttemptListener's own fragment field, since
        // this class holds only the listener.
        fragment.fragment.fetchCourses(true);
    }
}
