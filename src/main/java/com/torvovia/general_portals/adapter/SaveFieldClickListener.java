/*
 * Handles the save button of a settings edit dialog. It first hides the keyboard, then picks a
 * rule by comparing fieldKey with the change_password, change_email and change_national_id
 * strings. Password and national ID need both inputs equal, email needs an "@", and any other
 * field is saved as typed. On success it dismisses the dialog, writes the new value into the child
 * row, refreshes that row and posts an account update event. On a failed check it shows a toast
 * and leaves the dialog open.
 */
package com.torvovia.general_portals.adapter;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

class SaveFieldClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final String fieldKey;
    final boolean[] filled;
    final EditText[] inputs;
    final AlertDialog dialog;
    final int childPosition;
    final int groupPosition;

    SaveFieldClickListener(SettingsAdapter adapter, String fieldKey, boolean[] filled, EditText[] inputs, AlertDialog dialog, int childPosition, int groupPosition) {
        this.adapter = adapter;
        this.fieldKey = fieldKey;
        this.filled = filled;
        this.inputs = inputs;
        this.dialog = dialog;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(adapter.editText.getWindowToken(), 0);
        if (fieldKey.equals(adapter.context.getString(R.string.change_password))) {
            // Both fill flags must be set, the same test SubmitButtonTextWatcher uses; if either
            // is unset, the click only hides the keyboard.
            if (filled[0] && filled[1]) {
                if (inputs[0].getText().toString().equals(inputs[1].getText().toString())) {
                    dialog.dismiss();
                    // The row stores the confirmed text itself. Rows are always looked up under
                    // parent 0, while groupPosition is used only for the refresh.
                    adapter.getParentList().get(0).getChildList().get(childPosition).setValue(inputs[1].getText().toString());
                    adapter.notifyChildChanged(groupPosition, childPosition);
                    EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_MY_ACCOUNT, null));
                } else {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.password_invalid_repeat), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (fieldKey.equals(adapter.context.getString(R.string.change_email))) {
            // Email and the default case read adapter.editText rather than inputs; an address like
            // a@b passes, while ab is rejected.
            if (adapter.editText.getText().toString().contains("@")) {
                dialog.dismiss();
                adapter.getParentList().get(0).getChildList().get(childPosition).setValue(adapter.editText.getText().toString());
                adapter.notifyChildChanged(groupPosition, childPosition);
                EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_MY_ACCOUNT, null));
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.email_invalid), Toast.LENGTH_SHORT).show();
            }
        } else if (fieldKey.equals(adapter.context.getString(R.string.change_national_id))) {
            if (inputs[0].getText().toString().equals(inputs[1].getText().toString())) {
                dialog.dismiss();
                // The entered ID is handed to MainActivity.nationalIdUpdates, while the row itself
                // shows the change_national_id label text instead of the ID.
                MainActivity.nationalIdUpdates.post(inputs[1].getText().toString());
                adapter.getParentList().get(0).getChildList().get(childPosition).setValue(adapter.context.getString(R.string.change_national_id));
                adapter.notifyChildChanged(groupPosition, childPosition);
                EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_MY_ACCOUNT, null));
            } else {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.not_equals), Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.dismiss();
            adapter.getParentList().get(0).getChildList().get(childPosition).setValue(adapter.editText.getText().toString());
            adapter.notifyChildChanged(groupPosition, childPosition);
            EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_MY_ACCOUNT, null));
        }
    }
}
