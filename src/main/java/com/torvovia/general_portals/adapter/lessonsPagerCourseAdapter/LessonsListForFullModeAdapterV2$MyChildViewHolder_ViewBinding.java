/*
 * ButterKnife binding for the lesson-row holder: the constructor looks up each required view by id
 * in the row layout and stores it in the holder's fields, and unbind clears those fields again.
 * Each lookup throws if the layout lacks the id or the view has another type, naming the quoted
 * field in the message. unbind may run only once per binding, because the first call nulls the
 * holder reference.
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

public class LessonsListForFullModeAdapterV2$MyChildViewHolder_ViewBinding implements Unbinder {
  private LessonsListForFullModeAdapterV2.MyChildViewHolder holder;

  @UiThread
  public LessonsListForFullModeAdapterV2$MyChildViewHolder_ViewBinding(LessonsListForFullModeAdapterV2.MyChildViewHolder holder,
      View view) {
    this.holder = holder;
    holder.linearMain = Utils.findRequiredViewAsType(view, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    holder.imageChild = Utils.findRequiredViewAsType(view, R.id.imageChild, "field 'imageChild'", ImageView.class);
    holder.downloadIcon = Utils.findRequiredViewAsType(view, R.id.downloadIcon, "field 'downloadIcon'", ImageView.class);
    holder.textChild = Utils.findRequiredViewAsType(view, R.id.textChild, "field 'textChild'", TextView.class);
    holder.textTime = Utils.findRequiredViewAsType(view, R.id.textTime, "field 'textTime'", TextView.class);
    holder.ripple = Utils.findRequiredViewAsType(view, R.id.ripple, "field 'ripple'", MaterialRippleLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LessonsListForFullModeAdapterV2.MyChildViewHolder holder = this.holder;
    // A null holder here means unbind has already run.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later call trips the check above.
    this.holder = null;
    holder.linearMain = null;
    holder.imageChild = null;
    holder.downloadIcon = null;
    holder.textChild = null;
    holder.textTime = null;
    holder.ripple = null;
  }
}
