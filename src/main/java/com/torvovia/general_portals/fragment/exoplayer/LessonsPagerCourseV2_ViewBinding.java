/*
 * Connects LessonsPagerCourseV2's recycler view and two buttons to views found by id in a root
 * view, and clears them in unbind.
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

public class LessonsPagerCourseV2_ViewBinding implements Unbinder {
  private LessonsPagerCourseV2 target;

  @UiThread
  public LessonsPagerCourseV2_ViewBinding(LessonsPagerCourseV2 target, View source) {
    // Each id must exist in source with the given type, or the required lookup fails.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buttonQuiz = Utils.findRequiredViewAsType(source, R.id.buttonQuiz, "field 'buttonQuiz'", AppCompatButton.class);
    target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsPagerCourseV2 target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonQuiz = null;
    target.buttonFeedBack = null;
  }
}
