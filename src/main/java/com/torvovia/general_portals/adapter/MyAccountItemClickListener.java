/*
 * Routes a tap on a settings child row to the matching dialog in SettingsAdapter, chosen by its
 * group and child position. Group 0 rows open showEditDialog with a title, one or two field labels
 * and a starting value, while row 0 of group 1 opens the language dialog. Each check names a fixed
 * position, so at most one matches, and any other position, such as group 0 child 0, does nothing.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.expandable.ExpandableChild;
import com.torvovia.nadecation.R;

class MyAccountItemClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final ExpandableChild item;

    MyAccountItemClickListener(SettingsAdapter adapter, int groupPosition, int childPosition, ExpandableChild item) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // First and last name (children 1 and 2) are editable only while the user settings allow
        // name edits; the other rows below ignore that flag.
        if (MainActivity.userSettings.namesEditable) {
            if (groupPosition == 0 && childPosition == 1) {
                adapter.showEditDialog(adapter.context.getString(R.string.change_first_name), new String[]{adapter.context.getString(R.string.first_name)}, groupPosition, childPosition, item.getValue());
            }
            if (groupPosition == 0 && childPosition == 2) {
                adapter.showEditDialog(adapter.context.getString(R.string.change_last_name), new String[]{adapter.context.getString(R.string.last_name)}, groupPosition, childPosition, item.getValue());
            }
        }
        // The remaining single-field group 0 rows pass one label and the row's current value as
        // the starting text.
        if (groupPosition == 0 && childPosition == 3) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_email), new String[]{adapter.context.getString(R.string.email)}, groupPosition, childPosition, item.getValue());
        }
        // Password passes two labels, new and confirm, and starts from an empty string instead of
        // the row's current value.
        if (groupPosition == 0 && childPosition == 4) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_password), new String[]{adapter.context.getString(R.string.new_password), adapter.context.getString(R.string.confirm_password)}, groupPosition, childPosition, "");
        }
        if (groupPosition == 0 && childPosition == 5) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_employee_id), new String[]{adapter.context.getString(R.string.employee_id)}, groupPosition, childPosition, item.getValue());
        }
        // National ID follows the same two-label, empty-start pattern as the password row.
        if (groupPosition == 0 && childPosition == 6) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_national_id), new String[]{adapter.context.getString(R.string.new_national_id), adapter.context.getString(R.string.confirm_national_id)}, groupPosition, childPosition, "");
        }
        if (groupPosition == 0 && childPosition == 7) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_company), new String[]{adapter.context.getString(R.string.company)}, groupPosition, childPosition, item.getValue());
        }
        if (groupPosition == 0 && childPosition == 8) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_department), new String[]{adapter.context.getString(R.string.department)}, groupPosition, childPosition, item.getValue());
        }
        if (groupPosition == 0 && childPosition == 9) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_position), new String[]{adapter.context.getString(R.string.position)}, groupPosition, childPosition, item.getValue());
        }
        if (groupPosition == 0 && childPosition == 10) {
            adapter.showEditDialog(adapter.context.getString(R.string.change_phone_no), new String[]{adapter.context.getString(R.string.phone_no)}, groupPosition, childPosition, item.getValue());
        }
        // Group 1 child 0 is the language row, handled by showLanguageDialog with no arguments
        // instead of showEditDialog.
        if (groupPosition == 1 && childPosition == 0) {
            adapter.showLanguageDialog();
        }


    }
}
