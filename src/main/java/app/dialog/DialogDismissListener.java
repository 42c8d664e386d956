/*
 * Closes whichever DialogInterface reported the click, ignoring which button was pressed.
 */
package app.dialog;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
