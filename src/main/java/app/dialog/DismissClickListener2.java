/*
 * Click handler that closes the dialog it was built with when its view is tapped, with no callback
 * or other effect.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final DialogManager owner;
    final Dialog dialog;

    DismissClickListener2(DialogManager owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
