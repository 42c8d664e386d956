/*
 * Assigns SplashActivity's logo image, animation image and version label from the view tree, and
 * clears the three fields on unbind, which may run only once.
 */
package com.torvovia.general_portals.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the decor view as the root, so it works only after SplashActivity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another class, so layout
    // mismatches surface at bind time.
    target.imageLogoSplash = Utils.findRequiredViewAsType(source, R.id.imageLogoSplash, "field 'imageLogoSplash'", ImageView.class);
    target.imageAnimation = Utils.findRequiredViewAsType(source, R.id.imageAnimation, "field 'imageAnimation'", ImageView.class);
    target.versionNametV = Utils.findRequiredViewAsType(source, R.id.versionNametV, "field 'versionNametV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogoSplash = null;
    target.imageAnimation = null;
    target.versionNametV = null;
  }
}
