/*
 * Click listener whose only effect is dismissing the dialog held by its DialogHelper owner.
 */
package app.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DialogHelper owner;

    CloseClickListener(DialogHelper dialogHelper) {
        owner = dialogHelper;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
