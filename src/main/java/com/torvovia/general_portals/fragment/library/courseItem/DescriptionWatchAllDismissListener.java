/*
 * Positive-button handler for the description page's "watch all lessons first" dialog; it only
 * dismisses the dialog, whatever button id arrives.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

import android.content.DialogInterface;

class DescriptionWatchAllDismissListener implements DialogInterface.OnClickListener {
    final DescriptionQuizClickListener outer;


    DescriptionWatchAllDismissListener(DescriptionQuizClickListener descriptionQuizClickListener) {
        this.outer = descriptionQuizClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
