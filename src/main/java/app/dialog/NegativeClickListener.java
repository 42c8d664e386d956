/*
 * Click handler for a negative button: it dismisses the dialog, then calls the callback's
 * onConfirm if one was given.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final DialogManager owner;
    final Dialog dialog;
    final DialogManager.ConfirmListener callback;

    NegativeClickListener(DialogManager owner, Dialog dialog, DialogManager.ConfirmListener callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A null callback is allowed; the click then only closes the dialog.
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
