/*
 * Handles a tap on the description page's feedback button by posting GO_TO_FEEDBACK_FRAGMENT with
 * no payload on the default EventBus, leaving navigation to whichever subscriber handles that
 * message.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class DescriptionFeedbackClickListener implements View.OnClickListener {
    final DescriptionPagerCourse fragment;


    DescriptionFeedbackClickListener(DescriptionPagerCourse descriptionPagerCourse) {
        this.fragment = descriptionPagerCourse;
    }

    @Override
    public void onClick(View v) {
        // The payload is null, so unlike the quiz and reset messages this one carries no course
        // id.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, null));
    }
}
