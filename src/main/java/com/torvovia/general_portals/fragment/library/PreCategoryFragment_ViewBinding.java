/*
 * Assigns the recycler view and progress bar that PreCategoryFragment uses; both ids are required,
 * so a layout without them fails at bind time. unbind nulls them once and throws
 * IllegalStateException on a second call.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class PreCategoryFragment_ViewBinding implements Unbinder {
  private PreCategoryFragment target;

  @UiThread
  public PreCategoryFragment_ViewBinding(PreCategoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.subcategory_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, which the check above relies on.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
