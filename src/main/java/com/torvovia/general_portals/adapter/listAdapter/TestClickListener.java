/*
 * When the quiz button is tapped after all attempts are used, hands a MyCoursesAdapter row's
 * course id straight to the adapter's CourseSelectListener instead of going through the EventBus.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import app.core.log.AppLog;

@SuppressWarnings("ALL")
class TestClickListener implements View.OnClickListener {
    final MyCoursesAdapter owner;
    final int position;

    TestClickListener(final MyCoursesAdapter pOwner, final int pPosition) {
        this.owner = pOwner;
        this.position = pPosition;
    }

    @Override
    public void onClick(final View view) {
        owner.listener.onCourseSelected(owner.courseIds.get(position));
        AppLog.Logger.debug("jc_test", "onClick: CAME FROM TEST IN MY COURSE ADAPTER");
    }
}
