/*
 * Click listener that only dismisses the dialog it was built with, leaving the adapter's data and
 * the soft keyboard as they are.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DismissDialogListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final AlertDialog dialog;

    DismissDialogListener(SettingsAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
