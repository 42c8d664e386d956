/*
 * Handles a tap on the lessons page's feedback button by posting GO_TO_FEEDBACK_FRAGMENT with no
 * payload on the default EventBus, the same message the description page sends.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class LessonsFeedbackClickListener implements View.OnClickListener {
    final LessonsPagerCourse fragment;


    LessonsFeedbackClickListener(LessonsPagerCourse lessonsPagerCourse) {
        this.fragment = lessonsPagerCourse;
    }

    @Override
    public void onClick(View v) {
        // No course id is attached; the null payload matches the description page's feedback
        // message.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, null));
    }
}
