/*
 * DialogInterface button listener that dismisses the dialog it was clicked in, whichever button.
 */
package app.dialog;

import android.content.DialogInterface;

final class DialogDismissAltListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
