/*
 * Button handler for LessonsPagerCourseV2 dialogs that dismisses the dialog regardless of the
 * which argument.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class CourseV2DialogDismissListenerB implements DialogInterface.OnClickListener {

    final LessonsPagerCourseV2 course;

    CourseV2DialogDismissListenerB(LessonsPagerCourseV2 course) {
        this.course = course;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
