/*
 * Posts the course id of a MyCoursesAdapter row on the EventBus under GO_TO_COURSE_ITEM_FRAGMENT
 * when the row's name area is tapped.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ALL")
class CourseItemClickListener2 implements View.OnClickListener {
    final MyCoursesAdapter owner;
    final int position;

    CourseItemClickListener2(final MyCoursesAdapter pOwner, final int pPosition) {
        this.owner = pOwner;
        this.position = pPosition;
    }

    @Override
    public void onClick(final View view) {
        // The id is looked up at tap time, so courseIds must still hold an entry at this position,
        // aligned with the courses list.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, owner.courseIds.get(position)));
    }
}
