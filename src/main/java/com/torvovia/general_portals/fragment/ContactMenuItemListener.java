/*
 * Handles the contact form's send menu item: each input field is trimmed and written back, the
 * email field must pass Utils.isEmail and every other field must be non-empty, then either
 * fragment.sendMessage runs or a short toast explains the failure.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

class ContactMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ContactFragment fragment;

    ContactMenuItemListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Utils.vibrate(this.fragment.getContext(), 100L);
        // Used as a flag: 1 while every field passes, set to 0 by any failure for the rest of the
        // loop.
        int allValid = 1;
        // Only the email check fills this, so an email error wins over the generic message; e.g. a
        // valid email but a blank name leaves it empty and the toast asks to fill all fields.
        String errorMessage = "";
        for(EditText editText : this.fragment.inputFields) {
            String text = editText.getText().toString();
            text = text.trim();
            editText.setText(text);
            if (editText.equals(this.fragment.mEtEmail)) {
                if (!Utils.isEmail(text)) {
                    errorMessage = this.fragment.getString(R.string.email_invalid);
                    this.fragment.bindEmailValidation();
                    allValid = 0;
                }
            } else if (text.isEmpty()) {
                AppLog.Logger.debug("ContactFragment", "onMenuItemClick: " + editText.toString());
                allValid = 0;
            }
        }
        if (allValid != 0) {
            this.fragment.sendMessage();
        } else {
            if (errorMessage.equals("")) {
                errorMessage = this.fragment.getString(R.string.please_all_fields);
            }
            Toast.makeText(this.fragment.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
