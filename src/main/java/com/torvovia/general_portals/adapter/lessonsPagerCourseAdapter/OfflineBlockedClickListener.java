/*
 * Shows BasePlayerActivity's offline dialog over the V2 adapter's activity and logs a line; the V2
 * adapter sets it on rows with a download entry but no offline grant.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.common.BasePlayerActivity;

class OfflineBlockedClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapterV2 adapter;

    OfflineBlockedClickListener(LessonsPagerCourseAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BasePlayerActivity.showOfflineDialog(adapter.activity);
        AppLog.Logger.debug("LessonsPagerCourseAdaptV2", " NOT ALLOWED BY 30");
    }
}
