/*
 * Connects AdditionInformationFragment's view fields to the inflated layout and routes OK button
 * clicks to onOkBtClick. The constructor looks up each view by id, requiring it to exist with the
 * expected type, and installs a debouncing click listener. unbind clears all fields and the
 * listener so the fragment stops holding views. It may run only once, since the cleared target
 * makes a second call throw.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class AdditionInformationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private AdditionInformationFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's field is already nulled.
   */
  private View okButtonView;

  @UiThread
  public AdditionInformationFragment_ViewBinding(final AdditionInformationFragment target, View source) {
    this.target = target;

    View view;
    target.mHtmlTV = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mHtmlTV'", TextView.class);
    target.mDontShowCB = Utils.findRequiredViewAsType(source, R.id.dontShowCheckBox, "field 'mDontShowCB'", AppCompatCheckBox.class);
    // The OK view is fetched untyped first so the same instance can be cast into mOkBtn and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkBtn' and method 'onOkBtClick'");
    target.mOkBtn = Utils.castView(view, R.id.ok_button, "field 'mOkBtn'", Button.class);
    okButtonView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onOkBtClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mlogo_add = Utils.findRequiredViewAsType(source, R.id.logo_additional, "field 'mlogo_add'", ImageView.class);
    target.constrainMain = Utils.findRequiredViewAsType(source, R.id.constrain_main, "field 'constrainMain'", ConstraintLayout.class);
    target.mTextHeader = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHtmlTV = null;
    target.mDontShowCB = null;
    target.mOkBtn = null;
    target.mProgressBar = null;
    target.mlogo_add = null;
    target.constrainMain = null;
    target.mTextHeader = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
