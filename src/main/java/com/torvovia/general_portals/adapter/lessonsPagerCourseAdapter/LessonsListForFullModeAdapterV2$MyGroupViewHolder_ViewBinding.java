/*
 * ButterKnife binding for the chapter-header holder: it fills the title text view and the arrow
 * image from the header layout and clears both on unbind. The lookups throw if a view is absent or
 * of a different type.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LessonsListForFullModeAdapterV2$MyGroupViewHolder_ViewBinding implements Unbinder {
  private LessonsListForFullModeAdapterV2.MyGroupViewHolder holder;

  @UiThread
  public LessonsListForFullModeAdapterV2$MyGroupViewHolder_ViewBinding(LessonsListForFullModeAdapterV2.MyGroupViewHolder holder,
      View view) {
    this.holder = holder;
    holder.textGroup = Utils.findRequiredViewAsType(view, R.id.textGroup, "field 'textGroup'", TextView.class);
    holder.parentArrow = Utils.findRequiredViewAsType(view, R.id.parentArrow, "field 'parentArrow'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LessonsListForFullModeAdapterV2.MyGroupViewHolder holder = this.holder;
    // Guards against a second unbind, which would find the holder already cleared.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;
    holder.textGroup = null;
    holder.parentArrow = null;
  }
}
