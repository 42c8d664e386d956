/*
 * Holds the views of one lesson row in the chapter list: the clickable row layout, the lesson
 * title, the status icon and the runtime text. ButterKnife fills each field from its view id when
 * the holder is built.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.nadecation.R;

class ChapterItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.chapter_item_layout)
    RelativeLayout mRlItemLayout;
    @BindView(R.id.chapters_name)
    TextView mTvChapterName;
    @BindView(R.id.chapters_status_img)
    ImageView mIvChapterStatus;
    @BindView(R.id.chapter_runtime)
    TextView mTvChapterRuntime;
    ChapterItemHolder(View v) {
        super(v);
        // Without this call the fields stay null, and ChapterListAdapter's bind code would fail on
        // first use.
        ButterKnife.bind(this, v);
    }
}
