/*
 * Handles a tap on a course's certificate icon. For a logged-in session it requests the
 * certificate for the course's certificate number and shows the shared progress bar; otherwise it
 * shows an access-denied attention dialog.
 */
package com.torvovia.general_portals.adapter.mylearning;

import app.api.ApiRequests;
import app.dialog.DialogHelper;
import app.core.portal.model.session.Session;

import android.view.View;

import app.course.model4.Course;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.MyLearningFragment;
import com.torvovia.nadecation.R;

class CertificateClickListener implements View.OnClickListener {

    final Course course;
    final MyLearningAdapter adapter;

    CertificateClickListener(MyLearningAdapter adapter, Course course) {
        this.adapter = adapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Session session = MainActivity.currentSession;
        // isLoggedIn() yields a nullable Boolean, so it is null-checked before it is unboxed in
        // the third test.
        if (session != null && session.isLoggedIn() != null && MainActivity.currentSession.isLoggedIn()) {
            ApiRequests.getCertificateItem(adapter.context, adapter.userId, adapter.userToken, course.getCertificateNumber());
            MyLearningFragment.progressBar.setVisibility(View.VISIBLE);
        } else {
            String msg = adapter.context.getString(R.string.access_denied_for_certificate);
            new DialogHelper().showAttentionDialog(adapter.context, msg, null);
        }

    }

}
