/*
 * Click handler that, when its view is tapped, shows ExoplayerFragment's offline dialog on the
 * host adapter's activity and then writes a fixed log line.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;

class ExoplayerOnClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapter host;

    ExoplayerOnClickListener(LessonsPagerCourseAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onClick(View v) {
        ExoplayerFragment.showOfflineDialog(host.activity);
        AppLog.Logger.log("LessonsPagerCourseAdapt", " NOT ALLOWED BY 30");
    }
}
