/*
 * Shows the payment step of registration: pay sum, name, card, expiry, CVV, zip code and a country
 * spinner. On first creation it prefixes the pay sum argument with a dollar sign and shows it in
 * the sum field, then fills the spinner from a countries array. A SEND_BUTTON_PRESS event shows a
 * success dialog, and resuming posts a request to show the toolbar.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.dialog.DialogManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class RegisterPaymentDetailFragment extends BaseFragment {

    @BindView(R.id.provide_payment_pay_sum)
    EditText mEtPaySum;

    @BindView(R.id.provide_payment_first_name)
    EditText mEtFirstName;

    @BindView(R.id.provide_payment_last_name)
    EditText mEtLastName;

    @BindView(R.id.provide_payment_card)
    EditText mEtCardNumber;

    @BindView(R.id.provide_payment_date_of_end)
    EditText mEtDateOfEnd;

    @BindView(R.id.provide_payment_cvv)
    EditText mEtCVV;

    @BindView(R.id.provide_payment_zip_code)
    EditText mEtZipCode;

    @BindView(R.id.check_country_id)
    Spinner mSpCountry;

    /**
     * Holds the displayed sum text and is set only in onCreateView.
     */
    private String paySum;

    private static final String TAG = "RegisterPaymentDetailFr";

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An existing mView is reused, so the sum and the spinner are set up only while mView is
        // null.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_payment_detail_register, container, false);
        ButterKnife.bind(this, mView);

        // The argument is appended to this prefix, so a pay sum of "25" becomes "$ 25". Without
        // arguments the sum field keeps its layout value and paySum stays "$ ".
        paySum = "$ ";
        if(getArguments() != null) {
            paySum = paySum + (String) getArguments().get("pay sum");
            mEtPaySum.setText(paySum);
        }

        // Must run after binding, since mSpCountry is only assigned once ButterKnife.bind has run.
        initSpinner(R.array.countries, R.layout.item_spinner_whithout_padding, mSpCountry);

        return mView;
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {

            case SEND_BUTTON_PRESS:
                String message = "Your registration data was sent successfully!";
                // Only a fixed success message is shown; none of the entered name or card fields
                // are read here.
                new DialogManager().showSuccessfulDialog(getActivity(), message);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_TOOLBAR, null));
    }

}
