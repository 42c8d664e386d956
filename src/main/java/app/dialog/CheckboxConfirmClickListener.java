/*
 * Confirm-button listener that reads the checkbox state, passes it to the optional CheckCallback,
 * and then dismisses the owner's dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;

class CheckboxConfirmClickListener implements View.OnClickListener {
    final DialogHelper owner;
    final DialogHelper.CheckCallback callback;
    final CheckBox checkBox;

    CheckboxConfirmClickListener(DialogHelper dialogHelper, DialogHelper.CheckCallback checkCallback, CheckBox checkbox) {
        owner = dialogHelper;
        callback = checkCallback;
        checkBox = checkbox;
    }

    @Override
    public void onClick(View v) {
        // isChecked is read at click time, not at construction, so toggles made while the dialog
        // was open are reported.
        if (callback != null)
            callback.onCheck(checkBox.isChecked());
        owner.dialog.dismiss();
    }
}
