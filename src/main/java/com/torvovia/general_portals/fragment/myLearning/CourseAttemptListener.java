/*
 * Warns that the attempt limit for a picked course has been reached and offers a two-button
 * dialog. The dialog's confirm action, a ResetProgressListener for that course id, resets the
 * course's progress and reloads the list.
 */
package com.torvovia.general_portals.fragment.myLearning;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.adapter.listAdapter.MyCoursesAdapter;
import com.torvovia.nadecation.R;

class CourseAttemptListener implements MyCoursesAdapter.CourseSelectListener {

    final OtherLearningFragment fragment;

    CourseAttemptListener(OtherLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCourseSelected(final String courseId) {
        // The message is resolved through the fragment's view, so a selection must arrive while
        // that view exists.
        final String msg = fragment.getView().getContext().getString(R.string.you_have_reached_limit_of_attempts);
        new DialogHelper().showTwoButtonDialog(fragment.getActivity(), msg, new ResetProgressListener(this, courseId));
    }
}
