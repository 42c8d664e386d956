/*
 * Binds PreLoginFragment's seven view fields to views in its layout and attaches a click listener
 * to the sign-in button; unbind undoes both. Only that button gets a listener, so it is the only
 * view this class keeps in a field.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;
import com.viewpagerindicator.CirclePageIndicator;

public class PreLoginFragment_ViewBinding implements Unbinder {
  private PreLoginFragment target;

  /**
   * Kept so unbind can detach the listener from the sign-in button.
   */
  private View signInButtonView;

  @UiThread
  public PreLoginFragment_ViewBinding(final PreLoginFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once as a View and then cast, so the field and the listener share
    // one instance. A missing id or wrong type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'buttonLogin' and method 'onViewClicked'");
    target.buttonLogin = Utils.castView(view, R.id.email_sign_in_button, "field 'buttonLogin'", Button.class);
    signInButtonView = view;
    // The listener receives both this binding and the fragment.
    view.setOnClickListener(new PreLoginFragmentClickListener(this, target));
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.textLanguage = Utils.findRequiredViewAsType(source, R.id.textLanguage, "field 'textLanguage'", TextView.class);
    target.layoutLanguage = Utils.findRequiredViewAsType(source, R.id.layoutLanguage, "field 'layoutLanguage'", LinearLayout.class);
    target.versionNametV = Utils.findRequiredViewAsType(source, R.id.versionNametV, "field 'versionNametV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreLoginFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonLogin = null;
    target.layout = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.textLanguage = null;
    target.layoutLanguage = null;
    target.versionNametV = null;

    // The listener is detached while the reference is still held, because after the next line the
    // button can no longer be reached from here.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
