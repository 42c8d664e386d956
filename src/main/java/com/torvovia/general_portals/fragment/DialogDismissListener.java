/*
 * Click listener holding a settings fragment and an AlertDialog. A click on any view it is set on
 * dismisses that dialog and does nothing else.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Dismisses the settings dialog on click.
 */
class DialogDismissListener implements View.OnClickListener {

    final SettingsFragment fragment;
    final AlertDialog dialog;

    DialogDismissListener(SettingsFragment fragment, AlertDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
