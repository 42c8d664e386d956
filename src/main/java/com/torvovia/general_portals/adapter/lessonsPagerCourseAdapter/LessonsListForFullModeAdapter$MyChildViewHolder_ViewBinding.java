/*
 * Binds the views of one child row in the lessons list to the fields of its holder, and clears
 * them again. The constructor looks up each view by id under the given source view. Each view is
 * required and cast to its field's type. unbind() nulls the stored holder first, so a second call
 * throws, and then nulls every bound field.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;

public class LessonsListForFullModeAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind() runs. After that it is null, which marks the bindings as
   * already cleared.
   */
  private LessonsListForFullModeAdapter.MyChildViewHolder target;

  @UiThread
  public LessonsListForFullModeAdapter$MyChildViewHolder_ViewBinding(LessonsListForFullModeAdapter.MyChildViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the quoted field
    // name goes into that failure message.
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    target.imageChild = Utils.findRequiredViewAsType(source, R.id.imageChild, "field 'imageChild'", ImageView.class);
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.downloadIcon, "field 'downloadIcon'", ImageView.class);
    target.textChild = Utils.findRequiredViewAsType(source, R.id.textChild, "field 'textChild'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListForFullModeAdapter.MyChildViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearMain = null;
    target.imageChild = null;
    target.downloadIcon = null;
    target.textChild = null;
    target.textTime = null;
    target.ripple = null;
  }
}
