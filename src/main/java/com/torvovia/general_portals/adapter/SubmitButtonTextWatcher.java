/*
 * Enables or disables a dialog's confirm button as the user types. With one label, any text of two
 * or more characters enables it. With two or more labels, the field at index marks its filled
 * flag, and the button is enabled only when flags 0 and 1 are both set.
 */
package com.torvovia.general_portals.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.torvovia.nadecation.R;

class SubmitButtonTextWatcher implements TextWatcher {
    final SettingsAdapter adapter;
    final String[] labels;
    final Button confirmButton;
    final boolean[] filled;
    final int index;

    SubmitButtonTextWatcher(SettingsAdapter adapter, String[] labels, Button confirmButton, boolean[] filled, int index) {
        this.adapter = adapter;
        this.labels = labels;
        this.confirmButton = confirmButton;
        this.filled = filled;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text of zero or one character disables the button and turns it grey: typing "a" disables
        // it, while "ab" enables it. Flags are only ever set to true here, never back to false.
        if (s.length() > 1) {
            if (labels.length == 1) {
                confirmButton.setEnabled(true);
                confirmButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
            }
            if (labels.length >= 2) {
                filled[index] = true;
                if (filled[0] && filled[1]) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.black));
                }
            }
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.grayBg));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
