/*
 * Spinner adapter that colors rows by position: gray at position 0 and black elsewhere, both in
 * the closed spinner (getView) and in the dropdown list (getDropDownView).
 */
package com.torvovia.general_portals.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// The first item acts as a hint: shown in gray and not selectable
class HintSpinnerAdapter extends ArrayAdapter<String> {
    final DynamicFormFragment fragment;

    HintSpinnerAdapter(DynamicFormFragment fragment, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        if (position == 0) {
            textView.setTextColor(Color.GRAY);
            return textView;
        }
        // Black is set explicitly because the superclass may hand back a recycled convertView that
        // last showed the gray hint row.
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position == 0) {
            textView.setTextColor(Color.GRAY);
            // The closed spinner always shows one start-aligned line, cut with an ellipsis at the
            // end, whether the hint or a real item is selected.
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            return textView;
        }
        textView.setTextColor(Color.BLACK);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        return textView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for position 0 keeps the hint row from being picked in the dropdown;
        // every other row is enabled.
        return position != 0;
    }
}
