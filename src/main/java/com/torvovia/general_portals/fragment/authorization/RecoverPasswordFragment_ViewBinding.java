/*
 * Binds RecoverPasswordFragment's e-mail field to its view and clears it again in unbind. No
 * listeners are attached, so there is nothing else to detach.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class RecoverPasswordFragment_ViewBinding implements Unbinder {
  private RecoverPasswordFragment target;

  @UiThread
  public RecoverPasswordFragment_ViewBinding(RecoverPasswordFragment target, View source) {
    this.target = target;

    // Fails with the quoted description if recover_email_et is missing from the source view or is
    // not an EditText.
    target.mEtRecoverEmail = Utils.findRequiredViewAsType(source, R.id.recover_email_et, "field 'mEtRecoverEmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverPasswordFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRecoverEmail = null;
  }
}
