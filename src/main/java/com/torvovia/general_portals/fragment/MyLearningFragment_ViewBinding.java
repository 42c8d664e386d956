/*
 * Butter Knife binding that fills MyLearningFragment's recyclerView and textNothing from the
 * inflated view, failing if either id is missing or has the wrong type, and nulls them on unbind.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class MyLearningFragment_ViewBinding implements Unbinder {
  private MyLearningFragment target;

  @UiThread
  public MyLearningFragment_ViewBinding(MyLearningFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textNothing = Utils.findRequiredViewAsType(source, R.id.textNothing, "field 'textNothing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLearningFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textNothing = null;
  }
}
