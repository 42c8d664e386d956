/*
 * Applies the result of a recovery request to the dialog's views and always shows the message. On
 * success the dialog ends in a finished state whose button only closes it. On failure the input
 * and button are opened again for another try. The progress row is hidden in both cases.
 */
package app.dialog;

import app.core.log.AppLog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

class RecoveryStatusListener implements RecoveryDialog.StatusCallback {
    final RecoveryDialog owner;
    final TextView statusView;
    final EditText input;
    final Button button;
    final Dialog dialog;
    final LinearLayout progressLayout;

    RecoveryStatusListener(RecoveryDialog owner, TextView statusView, EditText input, Button button, Dialog dialog, LinearLayout progressLayout) {
        this.owner = owner;
        this.statusView = statusView;
        this.input = input;
        this.button = button;
        this.dialog = dialog;
        this.progressLayout = progressLayout;
    }

    @Override
    public void onResult(String response, boolean success, Context context) {
        AppLog.Logger.log("success", "INTERFACE " + response);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(response);
        // Input is locked first and unlocked again only on failure.
        input.setEnabled(false);
        if (success) {
            statusView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            input.setVisibility(View.GONE);
            button.setText(R.string.done);
            button.setEnabled(true);
            // Replaces the submit listener, so a further click closes the dialog instead of
            // sending another request.
            button.setOnClickListener(v -> dialog.dismiss());
        } else {
            // The button keeps its RecoveryClickListener here, so the user can edit the login and
            // submit again.
            input.setEnabled(true);
            button.setEnabled(true);
            statusView.setTextColor(Color.parseColor(PortalConstants.warningColor));
        }
        progressLayout.setVisibility(View.GONE);
    }
}
