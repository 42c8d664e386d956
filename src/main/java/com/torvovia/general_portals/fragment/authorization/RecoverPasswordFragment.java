/*
 * Shows a password recovery form with one e-mail field. When a SEND_BUTTON_PRESS event arrives, it
 * builds a confirmation text from the field and shows it in a success dialog. Resuming posts a
 * request to show the toolbar.
 */
package com.torvovia.general_portals.fragment.authorization;

import app.core.log.AppLog;
import app.dialog.DialogManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RecoverPasswordFragment extends BaseFragment {

    @BindView(R.id.recover_email_et)
    EditText mEtRecoverEmail;

    private static final String TAG = "RecoverPasswordFragment";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call is returned as is, so inflation and binding happen only
        // while mView is null.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_recover_password, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {

            case SEND_BUTTON_PRESS:

                String email;
                // Text of two or more characters is used as the address, so "ab" gives "ab". Null
                // text or a single character such as "a" falls back to the fixed address below.
                if (mEtRecoverEmail.getText() != null && mEtRecoverEmail.getText().length() > 1) {
                    email = String.valueOf(mEtRecoverEmail.getText());
                } else {

                    email = "recipient@mail.example";
                }

                // The chosen address only appears in the dialog text; this method uses it nowhere
                // else.
                String message = "An e-mail has been sent to " + email + " with further instructions";
                new DialogManager().showSuccessfulDialog(getActivity(), message);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so the toolbar is requested again even after PreLoginFragment
        // has asked to hide it.
        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_TOOLBAR, null));
    }

}
