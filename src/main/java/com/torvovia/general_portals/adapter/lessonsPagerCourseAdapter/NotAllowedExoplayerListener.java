/*
 * Tap handler for LessonsListForFullModeAdapter rows that may not be played: it opens the player
 * fragment's offline dialog on the adapter's activity and logs a line under that adapter's tag.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;

class NotAllowedExoplayerListener implements View.OnClickListener {
    final LessonsListForFullModeAdapter adapter;

    NotAllowedExoplayerListener(LessonsListForFullModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ExoplayerFragment.showOfflineDialog(adapter.activity);
        AppLog.Logger.log(LessonsListForFullModeAdapter.TAG, " NOT ALLOWED BY 30");
    }
}
