/*
 * Click handler for continue-viewing cards; it posts GO_TO_COURSE_ITEM_FRAGMENT with a fixed
 * course code string, whichever card was tapped.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class CourseItemClickListener implements View.OnClickListener {
    final ContinueViewingAdapter adapter;

    CourseItemClickListener(ContinueViewingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, "BUS1058"));
    }
}
