/*
 * Shows the password-recovery dialog and links its two halves. A RecoveryClickListener sends the
 * entered login out through SubmitCallback. A RecoveryStatusListener is handed to the caller
 * through CallbackRegistrar and is called with the outcome. Both listeners share the same input,
 * button and progress views, so a submit disables the button and shows progress until a result
 * undoes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

public class RecoveryDialog {
    public interface SubmitCallback {
        void onSubmit(String login);
    }

    public interface StatusCallback {
        void onResult(String message, boolean success, Context context);
    }

    public interface CallbackRegistrar {
        void subscribe(StatusCallback callback);
    }

    /**
     * username fills the login field and must not be null, since equals is called on it; registrar
     * must not be null either. The status listener is subscribed before show(), so the caller can
     * report a result while the dialog is open.
     */
    public void showRecoveryDialog(Activity activity, String username, SubmitCallback onSubmit, CallbackRegistrar registrar) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_recovery_password);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);
        EditText loginInput = dialog.findViewById(R.id.etLoginInput);
        TextView textViewOfDialog = dialog.findViewById(R.id.tvTextOfDialog);
        TextView tvTitleOfDialog = dialog.findViewById(R.id.tvTitleOfDialog);
        Button button = dialog.findViewById(R.id.btnButtonOfDialog);
        LinearLayout progressLayout = dialog.findViewById(R.id.recovery_progress_layout);
        // Parsing stops at the first malformed colour string. Colours already set stay, the rest
        // keep their layout values, and the dialog still opens.
        try {
            int titleColor = Color.parseColor(PortalConstants.titleColor);
            tvTitleOfDialog.setTextColor(titleColor);
            int textColor = Color.parseColor(PortalConstants.textColor);
            button.setTextColor(textColor);
            int grayColor = Color.parseColor(PortalConstants.grayColor);
            button.setBackgroundColor(grayColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginInput.setText(!username.equals("") ? username : "");
        button.setOnClickListener(new RecoveryClickListener(this, loginInput, progressLayout, onSubmit, button, activity));
        registrar.subscribe(new RecoveryStatusListener(this, textViewOfDialog, loginInput, button, dialog, progressLayout));
        dialog.show();
    }

    /**
     * Hides the soft keyboard for the window that holds editText; 0 passes no extra hide flags.
     */
    final void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
