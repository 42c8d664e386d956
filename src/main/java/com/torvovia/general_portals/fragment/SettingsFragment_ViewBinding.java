/*
 * Binds SettingsFragment: the constructor finds each required view by id and stores it on the
 * fragment, and for textRight and textRight3 it also keeps the view and attaches debounced
 * listeners that call onLangClick and onOfflineClick. unbind nulls the fragment fields, removes
 * those two click listeners and drops the kept views; a second call throws IllegalStateException
 * because target is already null.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View rightTVView;

  private View rightTV3View;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView then castView lets the same view serve as both the field and the click
    // source; the quoted text names both in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.textRight, "field 'rightTV' and method 'onLangClick'");
    target.rightTV = Utils.castView(view, R.id.textRight, "field 'rightTV'", TextView.class);
    // Kept so unbind can remove the click listener later.
    rightTVView = view;
    view.setOnClickListener(new LangClickListener(this, target));
    target.rightTV2 = Utils.findRequiredViewAsType(source, R.id.textRight2, "field 'rightTV2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textRight3, "field 'rightTV3' and method 'onOfflineClick'");
    target.rightTV3 = Utils.castView(view, R.id.textRight3, "field 'rightTV3'", TextView.class);
    rightTV3View = view;
    view.setOnClickListener(new OfflineClickListener(this, target));
    target.linearOffline = Utils.findRequiredViewAsType(source, R.id.linearOffline, "field 'linearOffline'", LinearLayout.class);
    target.switchSettings = Utils.findRequiredViewAsType(source, R.id.switch_settings, "field 'switchSettings'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTV = null;
    target.rightTV2 = null;
    target.rightTV3 = null;
    target.linearOffline = null;
    target.switchSettings = null;

    rightTVView.setOnClickListener(null);
    rightTVView = null;
    rightTV3View.setOnClickListener(null);
    rightTV3View = null;
  }
}
