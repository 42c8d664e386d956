/*
 * Holds the views of a start-course row: the course name text and its clickable layout.
 * ButterKnife binds both from their view ids when the holder is created.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.nadecation.R;

class StartLibraryItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.course_name)
    TextView mCategoryName;
    @BindView(R.id.start_course_layout)
    RelativeLayout mItemLayout;

    StartLibraryItemHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
