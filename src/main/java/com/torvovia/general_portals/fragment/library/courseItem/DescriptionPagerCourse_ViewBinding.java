/*
 * Assigns the seven view fields of DescriptionPagerCourse from an inflated layout by id, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when the id is missing or the
 * view is of another type, and its message names the field. Unbinding works once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class DescriptionPagerCourse_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, so it also serves as the already-unbound
   * flag.
   */
  private DescriptionPagerCourse target;

  @UiThread
  public DescriptionPagerCourse_ViewBinding(DescriptionPagerCourse target, View source) {
    this.target = target;

    target.textDesc = Utils.findRequiredViewAsType(source, R.id.textDesc, "field 'textDesc'", TextView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.textAuthor, "field 'textAuthor'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textBook = Utils.findRequiredViewAsType(source, R.id.textBook, "field 'textBook'", TextView.class);
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.textLanguage, "field 'textLanguage'", TextView.class);
    target.buttonQuiz = Utils.findRequiredViewAsType(source, R.id.buttonQuiz, "field 'buttonQuiz'", AppCompatButton.class);
    target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared before the fields are nulled through the
    // copy.
    DescriptionPagerCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.textDesc = null;
    target.textAuthor = null;
    target.textTime = null;
    target.textBook = null;
    target.textLanguage = null;
    target.buttonQuiz = null;
    target.buttonFeedBack = null;
  }
}
