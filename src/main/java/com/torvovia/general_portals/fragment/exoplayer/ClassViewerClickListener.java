/*
 * On click, builds a preview URL for the course id held statically on ClassViewerFragment and
 * opens it in a full preview dialog shown in the fragment's context.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.api.ApiRequests;
import app.dialog.EventDialogs;

import android.view.View;

class ClassViewerClickListener implements View.OnClickListener {

    final ClassViewerFragment fragment;

    ClassViewerClickListener(ClassViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The (Integer) cast makes the null argument select the buildPreviewUrl overload whose
        // second parameter is an Integer.
        String urlPreview = ApiRequests.buildPreviewUrl(ClassViewerFragment.courseId, (Integer) null);
        EventDialogs dialogs = new EventDialogs();
        dialogs.showFullPreview(fragment.getContext(), urlPreview);
    }
}
