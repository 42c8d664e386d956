/*
 * Click handler for a course row. It posts GO_TO_COURSE_ITEM_FRAGMENT on the default EventBus with
 * a bundle holding the course id, the course's note stored under the key categoryId, and the
 * course format.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.os.Bundle;
import android.view.View;

import app.course.model.SubCategoryItem;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class CourseClickListener implements View.OnClickListener {
    final CoursesListAdapter adapter;
    /**
     * Captured when the listener is made, so a click reports the course that was bound at that
     * time.
     */
    final SubCategoryItem.SubCategoryCourse course;

    CourseClickListener(CoursesListAdapter adapter, SubCategoryItem.SubCategoryCourse course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseId", course.id);
        bundle.putSerializable("categoryId", course.note);
        bundle.putString("course_format", course.courseFormat);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, bundle));
    }
}
