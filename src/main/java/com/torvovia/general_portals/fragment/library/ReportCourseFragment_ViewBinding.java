/*
 * ButterKnife view binding for ReportCourseFragment. The constructor finds each bound id in the
 * inflated view and assigns it to the matching fragment field, failing if any required view is
 * missing or of the wrong type. unbind nulls those fields and the stored target, so it can run
 * only once.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class ReportCourseFragment_ViewBinding implements Unbinder {
    private ReportCourseFragment target;

    @UiThread
    public ReportCourseFragment_ViewBinding(ReportCourseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the given field description in its message when the
        // id is absent or the view has another type.
        target.mainConstraint = Utils.findRequiredViewAsType(source, R.id.mainConstraint, "field 'mainConstraint'", ConstraintLayout.class);
        target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mySwipeRefreshLayout, "field 'mySwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", ScrollView.class);
        target.rvReportCourse = Utils.findRequiredViewAsType(source, R.id.rvReportCourse, "field 'rvReportCourse'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportCourseFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding counts as used even if a later step
        // fails.
        this.target = null;

        // After this the fragment holds none of the bound views, so any access before a new
        // binding sees null.
        target.mainConstraint = null;
        target.mySwipeRefreshLayout = null;
        target.myScrollView = null;
        target.rvReportCourse = null;
        target.progressBar = null;
    }
}
