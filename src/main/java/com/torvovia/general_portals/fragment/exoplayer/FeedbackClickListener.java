/*
 * Handles a click by posting GO_TO_FEEDBACK_FRAGMENT on the default EventBus with a Bundle that
 * holds the static ExoplayerFragment.courseId under the key "courseId".
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class FeedbackClickListener implements View.OnClickListener {
    final DescriptionPagerCourse pagerCourse;

    FeedbackClickListener(DescriptionPagerCourse pagerCourse) {
        this.pagerCourse = pagerCourse;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The id is read at click time, so the event carries whatever course the static field
        // holds at that moment.
        bundle.putString("courseId", ExoplayerFragment.courseId);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));

    }
}
