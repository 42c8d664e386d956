/*
 * Click handler for the information tab's feedback button: a click posts a navigation request to
 * the default EventBus and does not act on the fragment itself.
 */
package com.torvovia.general_portals.fragment.library.classItem;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class InformationFeedbackClickListener implements View.OnClickListener {
    final InformationPagerCourse course;

    InformationFeedbackClickListener(InformationPagerCourse course){
        this.course=course;
    }


    @Override
    public void onClick(View v) {
        // The event carries a null payload, so subscribers get only the message id.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT,null));
    }
}
