/*
 * Click handler for locked lesson rows that has LessonsListForFullModeAdapterV2 show its
 * access-denied dialog.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class ShowErrorListenerV2 implements View.OnClickListener {
    final LessonsListForFullModeAdapterV2 adapter;

    ShowErrorListenerV2(LessonsListForFullModeAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showDownloadError();
    }
}
