/*
 * Listener for a dialog button: a null callback is skipped, otherwise onAction runs first, and the
 * DialogHelper's dialog is dismissed on every click.
 */
package app.dialog;

import android.view.View;

class ActionDismissThirdClickListener implements View.OnClickListener {
    final DialogHelper owner;
    final DialogHelper.ActionCallback callback;

    ActionDismissThirdClickListener(DialogHelper dialogHelper, DialogHelper.ActionCallback actionCallback) {
        owner = dialogHelper;
        callback = actionCallback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null)
            callback.onAction();
        owner.dialog.dismiss();
    }
}
