/*
 * Binds the eight form views of RegisterPaymentDetailFragment, seven EditText fields and one
 * Spinner, and clears them again in unbind. No listeners are attached, so unbind only nulls
 * fields.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class RegisterPaymentDetailFragment_ViewBinding implements Unbinder {
  private RegisterPaymentDetailFragment target;

  @UiThread
  public RegisterPaymentDetailFragment_ViewBinding(RegisterPaymentDetailFragment target,
      View source) {
    // The fragment is kept so unbind knows which fields to clear; null means the bindings are
    // gone.
    this.target = target;

    // Each required lookup stops with the quoted description if its id is absent from the source
    // view or the view is not of the requested type. Every one of these ids must therefore exist
    // in the layout passed as source.
    target.mEtPaySum = Utils.findRequiredViewAsType(source, R.id.provide_payment_pay_sum, "field 'mEtPaySum'", EditText.class);
    target.mEtFirstName = Utils.findRequiredViewAsType(source, R.id.provide_payment_first_name, "field 'mEtFirstName'", EditText.class);
    target.mEtLastName = Utils.findRequiredViewAsType(source, R.id.provide_payment_last_name, "field 'mEtLastName'", EditText.class);
    target.mEtCardNumber = Utils.findRequiredViewAsType(source, R.id.provide_payment_card, "field 'mEtCardNumber'", EditText.class);
    target.mEtDateOfEnd = Utils.findRequiredViewAsType(source, R.id.provide_payment_date_of_end, "field 'mEtDateOfEnd'", EditText.class);
    target.mEtCVV = Utils.findRequiredViewAsType(source, R.id.provide_payment_cvv, "field 'mEtCVV'", EditText.class);
    target.mEtZipCode = Utils.findRequiredViewAsType(source, R.id.provide_payment_zip_code, "field 'mEtZipCode'", EditText.class);
    // The country field is looked up as a Spinner, which is the view the fragment fills in
    // onCreateView.
    target.mSpCountry = Utils.findRequiredViewAsType(source, R.id.check_country_id, "field 'mSpCountry'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPaymentDetailFragment target = this.target;
    // Calling unbind again throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed views.
    target.mEtPaySum = null;
    target.mEtFirstName = null;
    target.mEtLastName = null;
    target.mEtCardNumber = null;
    target.mEtDateOfEnd = null;
    target.mEtCVV = null;
    target.mEtZipCode = null;
    target.mSpCountry = null;
  }
}
