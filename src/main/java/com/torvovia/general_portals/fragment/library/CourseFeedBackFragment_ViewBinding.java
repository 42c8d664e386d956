/*
 * Attaches CourseFeedBackFragment's five layout views to its fields when it is constructed with
 * the fragment and its root view, and detaches them in unbind. The fields hold these views only
 * between those two calls.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class CourseFeedBackFragment_ViewBinding implements Unbinder {
    private CourseFeedBackFragment target;

    @UiThread
    public CourseFeedBackFragment_ViewBinding(CourseFeedBackFragment courseFeedBackFragment, View view) {
        this.target = courseFeedBackFragment;
        // Required lookups: an absent id or a view of another class stops binding with an
        // exception instead of leaving a field null.
        courseFeedBackFragment.mainConstraint = Utils.findRequiredViewAsType(view, R.id.mainConstraint, "field 'mainConstraint'", ConstraintLayout.class);
        courseFeedBackFragment.mySwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mySwipeRefreshLayout, "field 'mySwipeRefreshLayout'", SwipeRefreshLayout.class);
        courseFeedBackFragment.myScrollView = Utils.findRequiredViewAsType(view, R.id.myScrollView, "field 'myScrollView'", ScrollView.class);
        courseFeedBackFragment.myLinearQuestions = Utils.findRequiredViewAsType(view, R.id.myLinearQuestions, "field 'myLinearQuestions'", LinearLayout.class);
        // progressBar refers to the LinearLayout with id progress_layout, not a ProgressBar
        // widget.
        courseFeedBackFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_layout, "field 'progressBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseFeedBackFragment courseFeedBackFragment = this.target;
        // Target is cleared on the first unbind, so a second call finds null and throws.
        if (courseFeedBackFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are nulled, so the binding no longer holds the
        // fragment.
        this.target = null;
        courseFeedBackFragment.mainConstraint = null;
        courseFeedBackFragment.mySwipeRefreshLayout = null;
        courseFeedBackFragment.myScrollView = null;
        courseFeedBackFragment.myLinearQuestions = null;
        courseFeedBackFragment.progressBar = null;
    }
}
