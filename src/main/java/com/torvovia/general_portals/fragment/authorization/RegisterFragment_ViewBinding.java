/*
 * Binds RegisterFragment's e-mail field, password field and continue button to views in its
 * layout, and clears them in unbind. No listener is set here; the fragment sets the button's
 * listener itself in onCreateView.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup fails with its quoted description when the id is missing from the source view or
    // the view has another type.
    target.mEtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.register_email, "field 'mEtRegisterEmail'", EditText.class);
    target.mEtRegisterPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mEtRegisterPassword'", EditText.class);
    target.mBtContinue = Utils.findRequiredViewAsType(source, R.id.register_continue_button, "field 'mBtContinue'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws at the check above, since the first call cleared target.
    this.target = null;

    target.mEtRegisterEmail = null;
    target.mEtRegisterPassword = null;
    target.mBtContinue = null;
  }
}
