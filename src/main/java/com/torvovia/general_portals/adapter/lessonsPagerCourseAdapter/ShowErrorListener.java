/*
 * Click handler for locked rows in LessonsListForFullModeAdapter that hands straight off to the
 * adapter's showAccessError.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class ShowErrorListener implements View.OnClickListener {
    final LessonsListForFullModeAdapter adapter;

    ShowErrorListener(LessonsListForFullModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showAccessError();
    }
}
