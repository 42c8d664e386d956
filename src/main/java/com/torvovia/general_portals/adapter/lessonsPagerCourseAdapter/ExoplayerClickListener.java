/*
 * Click handler that, on any tap, shows the player fragment's forbidden dialog over the activity
 * field of the LessonsPagerCourseAdapter passed in at construction.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;

class ExoplayerClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapter adapter;

    ExoplayerClickListener(LessonsPagerCourseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ExoplayerFragment.showForbiddenDialog(adapter.activity);
    }
}
