package com.torvovia.general_portals.adapter;

import app.dialog.DialogHelper;
import app.search.model.SearchResponse;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens a search result: some course refs show an alert instead of navigating, all others post a
 * navigation event with the course id.
 */
class SearchItemClickListener implements View.OnClickListener {
    final SearchListAdapter searchListAdapter;
    final SearchListItemHolder s;
    final SearchResponse.SearchResponseBody.SearchCourse c;

    SearchItemClickListener(SearchListAdapter searchListAdapter, SearchResponse.SearchResponseBody.SearchCourse c, SearchListItemHolder s) {
        this.searchListAdapter = searchListAdapter;
        this.c = c;
        this.s = s;
    }

    @Override
    public void onClick(View v) {
        // A match anywhere in the ref counts, not only at the start.
        if (c.courseRef.contains("BUS9")) {
            DialogHelper.showScormAlert(s.itemView);
        } else {
            Bundle b=new Bundle();
            // The "lessons" format is always sent; navigation is done by whoever handles the
            // posted message.
            b.putSerializable("courseId",c.courseRef);
            b.putString("course_format","lessons");
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT,b));
        }
    }
}
