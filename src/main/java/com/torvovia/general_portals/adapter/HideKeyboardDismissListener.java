/*
 * On click, asks the input method service to hide the soft keyboard shown for the adapter's shared
 * editText, found through its window token, and then dismisses the dialog.
 */
package com.torvovia.general_portals.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

class HideKeyboardDismissListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final AlertDialog dialog;

    HideKeyboardDismissListener(SettingsAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special hiding behavior.
        imm.hideSoftInputFromWindow(adapter.editText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
