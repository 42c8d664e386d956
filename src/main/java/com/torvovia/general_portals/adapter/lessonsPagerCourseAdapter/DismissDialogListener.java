/*
 * Dialog button handler that only closes the dialog it was clicked in; it also holds the list
 * adapter that created it.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LessonsListForFullModeAdapter adapter;

    DismissDialogListener(LessonsListForFullModeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
