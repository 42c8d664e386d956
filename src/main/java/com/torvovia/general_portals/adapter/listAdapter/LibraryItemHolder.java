/*
 * Holds the views of one library category row: the name and description texts, the row layout and
 * a coloured side view. ButterKnife binds each from its view id when the holder is created.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.nadecation.R;

class LibraryItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.category_name)
    TextView mCategoryName;
    @BindView(R.id.category_description)
    TextView mCategoryDescription;
    @BindView(R.id.library_item_layout)
    LinearLayout mItemLayout;
    @BindView(R.id.left_color_view)
    View mColorView;

    LibraryItemHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
