/*
 * Handles a tap on one search result row. Some course refs open an alert anchored on the row's
 * view. All others post an EventBus message asking to navigate to the course screen, with the
 * course ref and a fixed "lessons" format in a Bundle.
 */
package com.torvovia.general_portals.adapter;

import app.dialog.DialogHelper;
import app.search.model.SearchResponse;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class SearchItemClickListener implements View.OnClickListener {
    final SearchListAdapter searchListAdapter;
    final SearchListItemHolder holder;
    final SearchResponse.SearchResponseBody.SearchCourse course;

    SearchItemClickListener(SearchListAdapter searchListAdapter, SearchResponse.SearchResponseBody.SearchCourse course, SearchListItemHolder holder) {
        this.searchListAdapter = searchListAdapter;
        this.course = course;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Case-sensitive substring test anywhere in courseRef, so a null courseRef would throw
        // here before either branch runs.
        if (course.courseRef.contains("BUS9")) {
            DialogHelper.showScormAlert(holder.itemView);
        } else {
            Bundle b=new Bundle();
            // The "courseId" key and the "lessons" format value are what the
            // GO_TO_COURSE_ITEM_FRAGMENT receiver gets in the Bundle.
            b.putSerializable("courseId",course.courseRef);
            b.putString("course_format","lessons");
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT,b));
        }
    }
}
