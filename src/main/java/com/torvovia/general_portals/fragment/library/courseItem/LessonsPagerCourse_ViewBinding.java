/*
 * Assigns LessonsPagerCourse's three view fields from an inflated layout by id and nulls them on
 * unbind. A missing or mistyped view makes findRequiredViewAsType throw with the field named, and
 * a second unbind throws IllegalStateException.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LessonsPagerCourse_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind, which is how a repeat call is detected.
   */
  private LessonsPagerCourse target;

  @UiThread
  public LessonsPagerCourse_ViewBinding(LessonsPagerCourse target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buttonQuiz = Utils.findRequiredViewAsType(source, R.id.buttonQuiz, "field 'buttonQuiz'", AppCompatButton.class);
    target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonsPagerCourse target = this.target;
    // Guarding on the field makes the Unbinder kept by LessonsPagerCourse single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.buttonQuiz = null;
    target.buttonFeedBack = null;
  }
}
