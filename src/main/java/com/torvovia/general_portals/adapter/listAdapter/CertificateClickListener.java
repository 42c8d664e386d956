/*
 * When the certificate image in a MyCoursesAdapter row is tapped, packs the course's certificate
 * number and the adapter's user token into a Bundle and posts it on the EventBus under
 * GO_TO_CERTIFICATE_FRAGMENT.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import app.course.model4.Course;
import app.core.log.AppLog;

@SuppressWarnings("ALL")
class CertificateClickListener implements View.OnClickListener {
    final MyCoursesAdapter owner;
    final Course course;

    CertificateClickListener(final MyCoursesAdapter pOwner, final Course pCourse) {
        this.owner = pOwner;
        this.course = pCourse;
    }

    @Override
    public void onClick(final View view) {
        AppLog.Logger.debug("MyCoursesAdapter", "THIS ITEM WAS CLICKED: " + course.toString());

        final Bundle bundle = new Bundle();
        // Read from the adapter at tap time, so this is the token given to the MyCoursesAdapter
        // constructor.
        bundle.putString("userToken", owner.userToken);
        // The courseId key carries the certificate number, not an identifier of the course.
        bundle.putString("courseId", course.getCertificateNumber());
        bundle.putString("course_format", "lessons");

        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CERTIFICATE_FRAGMENT, bundle));
    }
}
