/*
 * Links CoursesListFragment's recycler, progress bar and empty-state layout to the views with
 * matching ids in the inflated layout, and unbind clears those fields again.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class CoursesListFragment_ViewBinding implements Unbinder {
  private CoursesListFragment target;

  @UiThread
  public CoursesListFragment_ViewBinding(CoursesListFragment target, View source) {
    this.target = target;

    // Each view must exist in the given layout with the given type; the quoted field name is used
    // in the error raised when it does not.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.courses_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.linearString = Utils.findRequiredViewAsType(source, R.id.linearString, "field 'linearString'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursesListFragment target = this.target;
    // A second call to unbind throws, because the target reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.linearString = null;
  }
}
