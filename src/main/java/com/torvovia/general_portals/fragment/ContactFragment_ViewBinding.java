/*
 * Connects ContactFragment's fields to its layout views. The constructor finds each view by id in
 * the given root and stores it in the matching fragment field, and unbind sets those fields back
 * to null. Each lookup is required, so a layout missing one of the ids fails when binding rather
 * than later.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    // Kept so unbind can reach the same fragment.
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mEtName'", EditText.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'mEtEmail'", EditText.class);
    target.mEtSubject = Utils.findRequiredViewAsType(source, R.id.contact_subject, "field 'mEtSubject'", EditText.class);
    target.mEtEmployeeId = Utils.findRequiredViewAsType(source, R.id.contact_employeeId, "field 'mEtEmployeeId'", EditText.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.contact_message, "field 'mEtMessage'", EditText.class);
    target.mprogress = Utils.findRequiredViewAsType(source, R.id.linearProgress, "field 'mprogress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtEmail = null;
    target.mEtSubject = null;
    target.mEtEmployeeId = null;
    target.mEtMessage = null;
    target.mprogress = null;
  }
}
