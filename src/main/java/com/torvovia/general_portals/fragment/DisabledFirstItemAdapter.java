/*
 * String adapter for a spinner whose first entry is a placeholder. Position 0 is drawn gray and
 * reports itself disabled, so it cannot be picked from the dropdown list. Every other position is
 * drawn black.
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

class DisabledFirstItemAdapter extends ArrayAdapter<String> {
    final RequestAccessFragment fragment;

    DisabledFirstItemAdapter(RequestAccessFragment requestAccessFragment, Context context, int resource, String[] items) {
        super(context, resource, items);
        fragment = requestAccessFragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // The superclass inflates a new row or reuses an old one, and the cast below requires the
        // row resource to be a plain TextView.
        View mView = super.getDropDownView(position, convertView, parent);

        TextView tv = (TextView) mView;
        if (position == 0) {
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.BLACK);
        }
        return mView;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View mView = super.getView(position, convertView, parent);
        TextView tv = (TextView) mView;
        if (position == 0) {
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setTextColor(Color.BLACK);
        }
        // The closed spinner shows one line at the start edge, cut off with an ellipsis when the
        // chosen text is too long.
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START);
        return mView;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
