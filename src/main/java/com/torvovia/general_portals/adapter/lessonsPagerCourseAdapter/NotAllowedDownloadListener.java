/*
 * Tap handler for lesson rows in an assigned course whose downloaded copy is not a preview lesson:
 * it shows the player activity's offline dialog over the adapter's activity and logs the refusal.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.common.BasePlayerActivity;

class NotAllowedDownloadListener implements View.OnClickListener {
    final LessonsListForFullModeAdapterV2 adapter;

    NotAllowedDownloadListener(LessonsListForFullModeAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        BasePlayerActivity.showOfflineDialog(adapter.activity);
        AppLog.Logger.log(LessonsListForFullModeAdapterV2.TAG, " NOT ALLOWED BY 30");
    }
}
