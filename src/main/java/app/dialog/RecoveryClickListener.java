/*
 * Handles the submit button of the password-recovery dialog. It trims the typed login, and if
 * anything is left it shows the progress row, passes the login to SubmitCallback, disables the
 * button and hides the keyboard.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

class RecoveryClickListener implements View.OnClickListener {
    final RecoveryDialog owner;
    final EditText input;
    final LinearLayout progressLayout;
    final RecoveryDialog.SubmitCallback callback;
    final Button button;
    final Activity activity;

    RecoveryClickListener(RecoveryDialog owner, EditText input, LinearLayout progressLayout, RecoveryDialog.SubmitCallback callback, Button button, Activity activity) {
        this.owner = owner;
        this.input = input;
        this.progressLayout = progressLayout;
        this.callback = callback;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is written back into the field so the user sees exactly the login that
        // is sent.
        input.setText(input.getText().toString().trim());
        String value = input.getText().toString();
        // Input of only spaces trims to empty and is ignored: the button stays enabled and no
        // callback runs.
        if (value.length() > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            if (callback != null) {
                callback.onSubmit(value);
            }
            // The button stays disabled until RecoveryStatusListener.onResult enables it again.
            button.setEnabled(false);
            owner.hideKeyboard(activity, input);
        }
    }
}
