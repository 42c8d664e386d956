/*
 * Shows a contact form whose fields are pre-filled from fragment arguments and sent through
 * ApiRequests.sendMail. The menu's sendMail item gets a ContactMenuItemListener, and a
 * SEND_BUTTON_PRESS event starts sending and shows the progress bar. The result comes back as an
 * event, which hides the bar and either shows a success dialog and clears the form or shows a
 * toast. The inflated view is kept in mView, so the layout, bindings and pre-fill run once per
 * fragment instance.
 */
package com.torvovia.general_portals.fragment;

import a.b.b.c.Na;
import app.core.log.AppLog;
import app.api.ApiRequests;
import app.api.response.basic.ApiResponse;
import app.dialog.DialogManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class ContactFragment extends BaseFragment {


    @BindView(R.id.contact_name)
    EditText mEtName;

    @BindView(R.id.contact_email)
    EditText mEtEmail;

    @BindView(R.id.contact_subject)
    EditText mEtSubject;

    @BindView(R.id.contact_employeeId)
    EditText mEtEmployeeId;

    @BindView(R.id.contact_message)
    EditText mEtMessage;

    @BindView(R.id.linearProgress)
    LinearLayout mprogress;


    /**
     * Built only after ButterKnife binding so it holds the bound fields; clearFields walks it.
     */
    EditText[] inputFields;


    private final String tag = "ContactFragment";

    public ContactFragment() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contacts_send, menu);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning the kept view skips binding and pre-fill, so typed text survives the view
        // being requested again.
        if (this.mView != null) {
            return this.mView;
        }
        this.mView = inflater.inflate(R.layout.fragment_contacts, container, false);

        ButterKnife.bind(this, this.mView);
        setHasOptionsMenu(true);
        mprogress.setVisibility(View.VISIBLE);

        inputFields = new EditText[]{mEtName, mEtEmail, mEtSubject, mEtEmployeeId, mEtMessage};

        // Values come from the keys userName, userEmail and empoyee_id and are trimmed; a missing
        // key gives null, which setText shows as an empty field.
        if(getArguments() != null) {
            String userName = getArguments().getString("userName");
            String userEmail = getArguments().getString("userEmail");
            String employeeId = getArguments().getString("empoyee_id");
            this.mEtName.setText( userName != null? userName.trim():null);
            this.mEtEmail.setText( userEmail != null ? userEmail.trim() : null);
            this.mEtEmployeeId.setText( employeeId != null ? employeeId.trim() : null );
        }
        mprogress.setVisibility(View.GONE);

        return this.mView;
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(tag, "onMessageEvent: " + event.message);
        // Messages other than the four handled here are ignored.
        switch (event.message) {
            case SEND_BUTTON_PRESS:
                sendMessage();
                break;
            case RESPONSE_SEND_MAIL:
                // For this message event.link must be an ApiResponse; a status of ok in any letter
                // case counts as sent.
                if (((ApiResponse) event.link).getStatus().equalsIgnoreCase("ok")) {
                    String mensaje = getString(com.torvovia.nadecation.R.string.message_sent_successfully);
                    new DialogManager().showSuccessfulDialog(getActivity(), mensaje);
                    clearFields();
                } else {
                    Toast.makeText(getContext(), com.torvovia.nadecation.R.string.message_did_not_send, Toast.LENGTH_SHORT).show();
                }
                mprogress.setVisibility(View.GONE);
                break;
            case RESPONSE_SERVER_ERROR:
                mprogress.setVisibility(View.GONE);
                Toast.makeText(getContext(), com.torvovia.nadecation.R.string.message_did_not_send, Toast.LENGTH_SHORT).show();
                break;
            case IS_ACTIVE:
                // Written to a static field shared through the activity, not to this fragment.
                MainActivity.appState = AppState.CONTACT;
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Depends on the sendMail item inflated in onCreateOptionsMenu; a new listener is attached
        // each time the menu is prepared.
        menu.findItem(R.id.sendMail).setOnMenuItemClickListener(new ContactMenuItemListener(this));
        super.onPrepareOptionsMenu(menu);
    }


    //Bindings
    final void bindEmailValidation() {
        // Turns the email text red while it is empty or fails Utils.isEmail, and back to the
        // normal text color otherwise.
        Na.l(mEtEmail).g(editable -> {
            if (editable.toString().isEmpty() || !Utils.isEmail(editable.toString())) {
                mEtEmail.setTextColor(Color.RED);
            } else {
                mEtEmail.setTextColor(getResources().getColor(R.color.colorMainTextBlack));
            }
        });
    }


    //Actions
    final void sendMessage() {
        // The progress bar stays visible until a RESPONSE_SEND_MAIL or RESPONSE_SERVER_ERROR event
        // hides it.
        mprogress.setVisibility(View.VISIBLE);
        // Passes name, email, employee id, subject, message and app name, an order that differs
        // from the form's field order.
        ApiRequests.sendMail(getContext(), String.valueOf(mEtName.getText()), String.valueOf(mEtEmail.getText()), String.valueOf(mEtEmployeeId.getText()), String.valueOf(mEtSubject.getText()), String.valueOf(mEtMessage.getText()), AppConfig.appName);

    }

    private void clearFields() {
        for (EditText t : inputFields) {
            t.setText("");
        }

    }
}
