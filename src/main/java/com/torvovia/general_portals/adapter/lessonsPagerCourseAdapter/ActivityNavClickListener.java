/*
 * Clicking any view this is set on shows BasePlayerActivity's forbidden dialog over the V2
 * adapter's activity; the V2 adapter sets it on rows whose lesson denies access.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

import com.torvovia.general_portals.common.BasePlayerActivity;

class ActivityNavClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapterV2 adapter;


    ActivityNavClickListener(LessonsPagerCourseAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BasePlayerActivity.showForbiddenDialog(adapter.activity);
    }
}
