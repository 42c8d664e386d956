/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever button that
 * was, and keeps a reference to the QuizClickListener that created it.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final QuizClickListener owner;

    DismissDialogListener(QuizClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
