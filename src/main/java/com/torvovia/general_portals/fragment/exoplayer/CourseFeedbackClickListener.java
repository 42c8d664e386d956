/*
 * On click, asks the app to open the feedback screen by posting a GO_TO_FEEDBACK_FRAGMENT event on
 * the default EventBus, with the current course id in a Bundle.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class CourseFeedbackClickListener implements View.OnClickListener {

    final LessonsPagerCourse course;

    CourseFeedbackClickListener(LessonsPagerCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Read from the static ExoplayerFragment.courseId at click time, not at construction, so a
        // course change in between is picked up.
        bundle.putString("courseId", ExoplayerFragment.courseId);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));
    }
}
