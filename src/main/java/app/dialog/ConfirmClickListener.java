/*
 * Click handler that dismisses its dialog first and then calls the confirm callback, so the
 * callback always runs after the dialog is closed.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DialogManager owner;
    final Dialog dialog;
    final DialogManager.ConfirmListener callback;

    ConfirmClickListener(DialogManager owner, Dialog dialog, DialogManager.ConfirmListener callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The callback is called without a null check, so one must be supplied.
        callback.onConfirm();
    }
}
