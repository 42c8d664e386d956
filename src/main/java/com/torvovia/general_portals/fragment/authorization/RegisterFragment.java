/*
 * Shows a registration form with e-mail and password fields and a continue button. The first time
 * the view is created, it reads a pay sum from its arguments. Clicking continue posts an event
 * asking for the payment detail screen, with that sum as its payload. A SEND_BUTTON_PRESS event
 * shows a success dialog, and resuming posts a request to show the toolbar.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.dialog.DialogManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.register_email)
    EditText mEtRegisterEmail;

    @BindView(R.id.register_password)
    EditText mEtRegisterPassword;

    @BindView(R.id.register_continue_button)
    Button mBtContinue;

    /**
     * Set in onCreateView and passed unchanged as the event payload in onClick.
     */
    private String paySum;

    private static final String TAG = "RegisterFragment";

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the continue button is handled here; other ids do nothing beyond what super.onClick
        // has already done.
        switch (v.getId()) {
            case R.id.register_continue_button:
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_REGISTER_PAYMENT_DETAIL, paySum));
                break;
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An existing mView is returned as is, so the arguments are read only on a call where
        // mView is still null.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, mView);

        // The fragment itself is the listener, so clicks reach onClick above.
        mBtContinue.setOnClickListener(this);

        // Defaults to an empty sum when there are no arguments. When arguments exist but lack the
        // pay sum key, Bundle.get returns null and paySum becomes null.
        paySum = "";
        if(getArguments() != null) {
            paySum = (String) getArguments().get("pay sum");
        }

        return mView;
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {

            case SEND_BUTTON_PRESS:
                String message = "Your registration data was sent successfully!";
                // The dialog text is fixed; the entered e-mail and password are not read here.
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
