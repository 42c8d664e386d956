/*
 * Button handler for the dialog built in LessonsListForFullModeAdapterV2.showDownloadError; any
 * click, whatever the button index, just dismisses that dialog.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.content.DialogInterface;

class DismissDialogListenerV2 implements DialogInterface.OnClickListener {
    final LessonsListForFullModeAdapterV2 adapter;

    DismissDialogListenerV2(LessonsListForFullModeAdapterV2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
