/*
 * Shows a dialog that asks for an email, employee ID or national ID to recover a username, and
 * shows the outcome in the same dialog. The button handler trims the fields, warns if all are
 * empty, and otherwise passes the three values to InputsCallback. showRecoveryDialog also hands
 * the caller a StatusCallback through ResponseCallback right away; calling it with a message and
 * success flag either locks in a done state or re-enables the fields for another try.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.log.AppLog;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

public class UsernameRecoveryDialog {

    public void showRecoveryDialog(final Activity context,
                                   final InputsCallback submitCallback,
                                   final ResponseCallback responseCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCanceledOnTouchOutside(true) below sets cancelable back to true, so the dialog can
        // still be closed by the back key and by an outside tap.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_recovery_username);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        final EditText emailEditText = dialog.findViewById(R.id.etEmailInput);
        final EditText employeeIdEditText = dialog.findViewById(R.id.etEmployeeIdInput);
        final EditText nationalIdEditText = dialog.findViewById(R.id.etNationalIdInput);
        final TextView dialogText = dialog.findViewById(R.id.tvTextOfDialog);
        final TextView dialogTitle = dialog.findViewById(R.id.tvTitleOfDialog);
        final Button dialogButton = dialog.findViewById(R.id.btnButtonOfDialog);
        final LinearLayout dialogProgressBar = dialog.findViewById(R.id.recovery_progress_layout);

        // On this portal only the email field stays visible; the hidden fields are still read on
        // submit.
        if (PortalConstants.portalName.contains("Nadecation")) {
            employeeIdEditText.setVisibility(View.GONE);
            nationalIdEditText.setVisibility(View.GONE);
        }

        // If a color string fails to parse, the rest of the block is skipped, including the
        // instruction text, and the dialog still opens.
        try {
            dialogTitle.setTextColor(Color.parseColor(PortalConstants.titleColor));
            dialogButton.setTextColor(Color.parseColor(PortalConstants.textColor));
            dialogButton.setBackgroundColor(Color.parseColor(PortalConstants.grayColor));
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText(context.getString(R.string.recover_user_please_fill));
            dialogText.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialogButton.setOnClickListener(v -> {
            hideKeyboard(context, emailEditText);
            dialogProgressBar.setVisibility(View.VISIBLE);
            String email = emailEditText.getText().toString().trim();
            String employeeID = employeeIdEditText.getText().toString().trim();
            String nationalID = nationalIdEditText.getText().toString().trim();
            // The trimmed values are written back and read again, so the fields show exactly what
            // is submitted.
            emailEditText.setText(email);
            employeeIdEditText.setText(employeeID);
            nationalIdEditText.setText(nationalID);
            email = emailEditText.getText().toString();
            employeeID = employeeIdEditText.getText().toString();
            nationalID = nationalIdEditText.getText().toString();
            // Submission needs at least one non-empty field; for example email "  " with both IDs
            // blank trims to three empty strings and shows the warning instead.
            if (email.length() <= 0 && employeeID.length() <= 0 && nationalID.length() <= 0) {
                dialogText.setVisibility(View.VISIBLE);
                dialogText.setText(context.getString(R.string.recover_user_please_fill));
                emailEditText.setEnabled(true);
                nationalIdEditText.setEnabled(true);
                employeeIdEditText.setEnabled(true);
                dialogText.setTextColor(Color.parseColor(PortalConstants.warningColor));
                Utils.vibrate(context, 200L);
                dialogProgressBar.setVisibility(View.GONE);
            } else {
                dialogText.setVisibility(View.GONE);
                dialogProgressBar.setVisibility(View.VISIBLE);
                // Fixed positions: index 0 email, 1 employee ID, 2 national ID, with empty strings
                // for blank fields.
                final List<String> inputs = new ArrayList<>();
                inputs.add(email);// email.
                inputs.add(employeeID);// employee ID.
                inputs.add(nationalID);// nid.
                // The progress bar stays visible after this branch; only the StatusCallback below
                // hides it.
                if (submitCallback != null) {
                    submitCallback.onSubmit(inputs);
                }
                hideKeyboard(context, emailEditText);
                hideKeyboard(context, nationalIdEditText);
                hideKeyboard(context, employeeIdEditText);
            }
        });

        // onResult runs now, not on a click: the caller keeps the StatusCallback and calls it
        // later with the outcome, on the UI thread since it changes views.
        responseCallback.onResult((message, success, context1) -> {
            AppLog.Logger.log("success", "INTERFACE " + message);
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText(message);
            // Fields are locked first; the failure branch unlocks them again so the user can
            // correct and resend.
            emailEditText.setEnabled(false);
            nationalIdEditText.setEnabled(false);
            employeeIdEditText.setEnabled(false);
            if (success) {
                dialogText.setTextColor(ContextCompat.getColor(context1, R.color.colorGreen));
                emailEditText.setVisibility(View.GONE);
                nationalIdEditText.setVisibility(View.GONE);
                employeeIdEditText.setVisibility(View.GONE);
                dialogButton.setText(R.string.done);
                dialogButton.setEnabled(true);
                // After success the button only dismisses the dialog, so no further request can be
                // sent from it.
                dialogButton.setOnClickListener(v -> dialog.dismiss());
            } else {
                emailEditText.setEnabled(true);
                nationalIdEditText.setEnabled(true);
                employeeIdEditText.setEnabled(true);
                dialogButton.setVisibility(View.VISIBLE);
                dialogText.setTextColor(Color.parseColor(PortalConstants.warningColor));
            }
            dialogProgressBar.setVisibility(View.GONE);
        });
        dialog.show();
    }

    private void hideKeyboard(Context context, EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Receives the three trimmed inputs in the order email, employee ID, national ID.
     */
    public interface InputsCallback {

        void onSubmit(List<String> inputs);
    }

    /**
     * Called once, while the dialog is built, to give the caller its StatusCallback.
     */
    public interface ResponseCallback {

        void onResult(StatusCallback statusCallback);
    }

    /**
     * Reports the recovery outcome; context is used to resolve the green success color.
     */
    public interface StatusCallback {
        void onStatus(final String message, final boolean success, final Context context);
    }

}
