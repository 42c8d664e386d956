/*
 * View click listener that closes the DialogHelper's dialog, with no callback or other side
 * effect.
 */
package app.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DialogHelper owner;

    DismissClickListener(DialogHelper dialogHelper) {
        owner = dialogHelper;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }

}
