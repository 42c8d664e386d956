/*
 * Button listener that invokes the given ActionCallback, if one was supplied, and then always
 * dismisses the dialog held by the owning DialogHelper.
 */
package app.dialog;

import android.view.View;

class ActionDismissClickListener implements View.OnClickListener {
    final DialogHelper owner;
    final DialogHelper.ActionCallback callback;

    ActionDismissClickListener(DialogHelper dialogHelper, DialogHelper.ActionCallback actionCallback) {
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
