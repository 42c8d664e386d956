/*
 * Generated ButterKnife binding: the constructor looks up the list and the feedback button in the
 * inflated view and assigns them to the fragment's fields, and unbind clears them.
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

public class ClassEventDescriptionPagerCourse_ViewBinding implements Unbinder {
  private ClassEventDescriptionPagerCourse target;

  @UiThread
  public ClassEventDescriptionPagerCourse_ViewBinding(ClassEventDescriptionPagerCourse target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the field name in the message.
    target.mRvListOfItems = Utils.findRequiredViewAsType(source, R.id.rvListOfItems, "field 'mRvListOfItems'", RecyclerView.class);
    target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassEventDescriptionPagerCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // clearing twice.
    this.target = null;

    target.mRvListOfItems = null;
    target.buttonFeedBack = null;
  }
}
