/*
 * Dialog click listener that dismisses the dialog on any button press, whatever the button index.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final QuizClickListener fragment;

    DismissListener(QuizClickListener frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
