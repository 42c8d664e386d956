package com.torvovia.general_portals.adapter.mylearning;

import app.dialog.DialogHelper;

import android.view.View;

import app.course.model4.Course;

import com.torvovia.nadecation.R;

class DeleteClickListener implements View.OnClickListener {

    final Course course;
    final int parentIndex;
    final int childIndex;
    final MyLearningAdapter adapter;

    DeleteClickListener(MyLearningAdapter adapter, Course course, int parentIndex, int childIndex) {
        this.adapter = adapter;
        this.course = course;
        this.parentIndex = parentIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        String msg = adapter.context.getString(R.string.delete_course_from_list);
        // The dialog's stats option is enabled only for courses with some progress. If
        // getProgress() is null it counts as no progress.
        new DialogHelper().showConfirmDeleteDialog(adapter.context, msg,
                course.getProgress() != null && course.getProgress() > 0,
                new DeleteConfirmListener(this));
    }

}
