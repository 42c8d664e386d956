/*
 * Click handler that runs an optional action callback and then dismisses the owning helper's
 * dialog, so the callback fires while the dialog is still showing.
 */
package app.dialog;

import android.view.View;

class ActionDismissAltClickListener implements View.OnClickListener {
    final DialogHelper owner;
    final DialogHelper.ActionCallback callback;

    ActionDismissAltClickListener(DialogHelper dialogHelper, DialogHelper.ActionCallback actionCallback) {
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
