/*
 * Connects the fragment's three view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor fills the fields, and findRequiredViewAsType throws if a
 * view is missing or has the wrong type.
 */
package com.torvovia.general_portals.fragment.myLearning;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class OtherLearningFragment_ViewBinding implements Unbinder {
  private OtherLearningFragment target;

  @UiThread
  public OtherLearningFragment_ViewBinding(OtherLearningFragment target, View source) {
    this.target = target;

    target.mRvAssignedRecycler = Utils.findRequiredViewAsType(source, R.id.other_recycler, "field 'mRvAssignedRecycler'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSvMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mSvMainLayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLearningFragment target = this.target;
    // target is set to null before the fields are cleared, so only the first unbind succeeds and
    // any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAssignedRecycler = null;
    target.mSwipeRefreshLayout = null;
    target.mSvMainLayout = null;
  }
}
