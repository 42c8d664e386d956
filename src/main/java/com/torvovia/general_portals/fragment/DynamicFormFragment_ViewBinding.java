/*
 * Binds DynamicFormFragment's two view fields for ButterKnife.bind. The constructor looks up each
 * id in the inflated layout and casts it to the field's type, throwing if the view is missing.
 * unbind sets both fields to null so the fragment no longer holds the views.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class DynamicFormFragment_ViewBinding implements Unbinder {
  private DynamicFormFragment target;

  @UiThread
  public DynamicFormFragment_ViewBinding(DynamicFormFragment target, View source) {
    this.target = target;

    target.linearRequestMain = Utils.findRequiredViewAsType(source, R.id.linearRequestMain, "field 'linearRequestMain'", LinearLayout.class);
    target.request_progress_layout = Utils.findRequiredViewAsType(source, R.id.request_progress_layout, "field 'request_progress_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFormFragment target = this.target;
    // A second unbind is refused because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearRequestMain = null;
    target.request_progress_layout = null;
  }
}
