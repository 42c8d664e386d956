/*
 * Binder that ButterKnife.bind uses for DescriptionPagerCourse: the constructor looks up each
 * annotated view by id in the inflated root and assigns it to the fragment's field. unbind nulls
 * those fields so the fragment drops its view references. A binder can be unbound once, and it
 * holds the target only until then.
 */
package com.torvovia.general_portals.fragment.library.classItem;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class DescriptionPagerCourse_ViewBinding implements Unbinder {
  private DescriptionPagerCourse target;

  @UiThread
  public DescriptionPagerCourse_ViewBinding(DescriptionPagerCourse paramDescriptionPagerCourse, View paramView) {
    this.target = paramDescriptionPagerCourse;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted text names the field in that error.
    paramDescriptionPagerCourse.textDesc = Utils.findRequiredViewAsType(paramView, R.id.textDesc, "field 'textDesc'", TextView.class);
    paramDescriptionPagerCourse.textCity = Utils.findRequiredViewAsType(paramView, R.id.textCity, "field 'textCity'", TextView.class);
    paramDescriptionPagerCourse.textCenter = Utils.findRequiredViewAsType(paramView, R.id.textTrainingCenter, "field 'textCenter'", TextView.class);
    paramDescriptionPagerCourse.textAddress = Utils.findRequiredViewAsType(paramView, R.id.textAddress, "field 'textAddress'", TextView.class);
    paramDescriptionPagerCourse.buttonFeedBack = Utils.findRequiredViewAsType(paramView, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionPagerCourse descriptionPagerCourse = this.target;
    if (descriptionPagerCourse != null) {
      this.target = null;
      descriptionPagerCourse.textDesc = null;
      descriptionPagerCourse.textCity = null;
      descriptionPagerCourse.textCenter = null;
      descriptionPagerCourse.textAddress = null;
      descriptionPagerCourse.buttonFeedBack = null;
      return;
    }
    // Reached on a second unbind, because the first one cleared target.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
