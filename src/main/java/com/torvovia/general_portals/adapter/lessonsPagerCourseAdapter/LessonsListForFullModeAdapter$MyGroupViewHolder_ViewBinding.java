/*
 * Binds the title text and expand arrow of a group row to the fields of its holder and clears them
 * on unbind(). After the first unbind() the stored holder is null, so a repeated call throws
 * IllegalStateException.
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

public class LessonsListForFullModeAdapter$MyGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings are cleared.
   */
  private LessonsListForFullModeAdapter.MyGroupViewHolder target;

  @UiThread
  public LessonsListForFullModeAdapter$MyGroupViewHolder_ViewBinding(LessonsListForFullModeAdapter.MyGroupViewHolder target,
      View source) {
    this.target = target;

    target.textGroup = Utils.findRequiredViewAsType(source, R.id.textGroup, "field 'textGroup'", TextView.class);
    target.parentArrow = Utils.findRequiredViewAsType(source, R.id.parentArrow, "field 'parentArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsListForFullModeAdapter.MyGroupViewHolder target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGroup = null;
    target.parentArrow = null;
  }
}
