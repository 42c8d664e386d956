/*
 * Posts the course id of a MyCoursesAdapter row on the EventBus under GO_TO_INTRO_QUIZ_FRAGMENT;
 * the adapter attaches it to the test button only while quiz attempts are below the maximum.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ALL")
class IntroQuizClickListener implements View.OnClickListener {
    final MyCoursesAdapter owner;
    final int position;

    IntroQuizClickListener(final MyCoursesAdapter pOwner, final int pPosition) {
        this.owner = pOwner;
        this.position = pPosition;
    }

    @Override
    public void onClick(final View view) {
        // The id is read from courseIds at tap time, using the position captured at bind.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, owner.courseIds.get(position)));
    }
}
