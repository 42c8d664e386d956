/*
 * Generated ButterKnife binding for ClassEventPagerCourse: the constructor fills the list and
 * feedback button fields from the inflated view, and unbind clears them exactly once.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class ClassEventPagerCourse_ViewBinding implements Unbinder {
  private ClassEventPagerCourse target;

  @UiThread
  public ClassEventPagerCourse_ViewBinding(ClassEventPagerCourse target, View source) {
    this.target = target;

    // Throws if either view is absent or has another type, and names the field in the message.
    target.mRvListOfItems = Utils.findRequiredViewAsType(source, R.id.rvListOfItems, "field 'mRvListOfItems'", RecyclerView.class);
    target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassEventPagerCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws IllegalStateException.
    this.target = null;

    target.mRvListOfItems = null;
    target.buttonFeedBack = null;
  }
}
