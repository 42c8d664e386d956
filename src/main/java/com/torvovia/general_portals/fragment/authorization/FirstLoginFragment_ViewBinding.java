/*
 * Connects FirstLoginFragment's view fields to the inflated layout. It sends clicks on the back
 * image and the send text to onViewClicked, which tells them apart by id. Each lookup requires the
 * view to exist with the expected type and names the field in the error otherwise. The national ID
 * layout is bound as a plain View because only its visibility is used. unbind nulls every field,
 * removes both listeners and throws if called a second time.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class FirstLoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  private FirstLoginFragment target;

  /**
   * The back and send views are kept separately so unbind can detach their listeners.
   */
  private View backView;

  private View sendMailView;

  @UiThread
  public FirstLoginFragment_ViewBinding(final FirstLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mUsernameET = Utils.findRequiredViewAsType(source, R.id.flf_username, "field 'mUsernameET'", EditText.class);
    target.mNewPasswordET = Utils.findRequiredViewAsType(source, R.id.flf_new_password, "field 'mNewPasswordET'", EditText.class);
    target.mConfirmPasswordET = Utils.findRequiredViewAsType(source, R.id.flf_confirm_password, "field 'mConfirmPasswordET'", EditText.class);
    target.mFirstNameET = Utils.findRequiredViewAsType(source, R.id.flf_first_name, "field 'mFirstNameET'", EditText.class);
    target.mLastNameET = Utils.findRequiredViewAsType(source, R.id.flf_last_name, "field 'mLastNameET'", EditText.class);
    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.flf_email, "field 'mEmailET'", EditText.class);
    target.mNationalIdView = Utils.findRequiredView(source, R.id.flf_national_id_layout, "field 'mNationalIdView'");
    target.mNationalIdET = Utils.findRequiredViewAsType(source, R.id.flf_national_id, "field 'mNationalIdET'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each clickable view is looked up untyped, cast into its field, and given a listener. That
    // listener passes the clicked view on so the shared handler can switch on its id.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // Debouncing drops a click that follows another too closely, so a double tap on send issues a
    // single first-login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendMail, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.sendMail, "field 'send'", TextView.class);
    sendMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstLoginFragment target = this.target;
    // Reading and clearing the target first makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameET = null;
    target.mNewPasswordET = null;
    target.mConfirmPasswordET = null;
    target.mFirstNameET = null;
    target.mLastNameET = null;
    target.mEmailET = null;
    target.mNationalIdView = null;
    target.mNationalIdET = null;
    target.toolbar = null;
    target.back = null;
    target.send = null;

    backView.setOnClickListener(null);
    backView = null;
    sendMailView.setOnClickListener(null);
    sendMailView = null;
  }
}
