/*
 * Holds the views of a chapter header row: the chapter title and the total lesson time.
 * ButterKnife binds both from their view ids when the holder is created.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.nadecation.R;

class ChapterNameHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_chapter_name)
    TextView mTvChapterName;
    @BindView(R.id.chapter_lesson_time)
    TextView mTvLessonTime;

    public ChapterNameHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }
}
