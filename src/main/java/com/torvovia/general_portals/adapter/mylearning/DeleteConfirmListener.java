/*
 * Runs once the delete dialog is confirmed. It shows the progress bar and sends the delete request
 * with the user's withStats choice. It then removes the course from its group and tells the
 * adapter which child row went.
 */
package com.torvovia.general_portals.adapter.mylearning;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.dialog.DialogHelper;

import android.view.View;

import com.torvovia.general_portals.fragment.MyLearningFragment;

class DeleteConfirmListener implements DialogHelper.CheckCallback {

    final DeleteClickListener deleteClick;

    DeleteConfirmListener(DeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onCheck(boolean withStats) {
        MyLearningFragment.progressBar.setVisibility(View.VISIBLE);
        ApiRequests.deleteCourseFromChosenList(deleteClick.course.getCourseId(), deleteClick.course.getCourseListId(),
                deleteClick.adapter.userToken, deleteClick.adapter.userId, withStats);

        // The index is read before removal, because after remove() indexOf would no longer find
        // the course. It is looked up in the list rather than taken from childIndex.
        int courseIndex = deleteClick.adapter.getParentList().get(deleteClick.parentIndex).courses
                .indexOf(deleteClick.course);
        deleteClick.adapter.getParentList().get(deleteClick.parentIndex).courses.remove(deleteClick.course);

        AppLog.Logger.info("ADAPTER", "PARENT :: " + deleteClick.parentIndex + " CHILD INDEX REMOVE "
                + courseIndex + " CHILD " + deleteClick.childIndex);

        // And notify the adapter about the removal.
        deleteClick.adapter.notifyChildRemoved(deleteClick.parentIndex, courseIndex);

    }

}
