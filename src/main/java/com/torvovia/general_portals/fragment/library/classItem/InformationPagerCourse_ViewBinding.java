/*
 * Binder that ButterKnife.bind uses for InformationPagerCourse: the constructor assigns the
 * required RecyclerView and feedback button found in the root view. unbind clears both fields and
 * the target, and a binder allows only one unbind.
 */
package com.torvovia.general_portals.fragment.library.classItem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class InformationPagerCourse_ViewBinding implements Unbinder {
  private InformationPagerCourse target;

  @UiThread
  public InformationPagerCourse_ViewBinding(InformationPagerCourse paramInformationPagerCourse, View paramView) {
    this.target = paramInformationPagerCourse;
    // Throws if recyclerView is missing from the layout or has another type, so the field is not
    // left null after a successful bind.
    paramInformationPagerCourse.recyclerView = Utils.findRequiredViewAsType(paramView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    paramInformationPagerCourse.buttonFeedBack = Utils.findRequiredViewAsType(paramView, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationPagerCourse informationPagerCourse = this.target;
    if (informationPagerCourse != null) {
      this.target = null;
      informationPagerCourse.recyclerView = null;
      informationPagerCourse.buttonFeedBack = null;
      return;
    }
    // Only a repeated unbind reaches this.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
