/*
 * Assigns the two header-row text views of a ChapterNameHolder by id, with a type check on each,
 * and unbind() nulls them again. The first unbind() clears the target reference, so a second call
 * throws IllegalStateException.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class ChapterNameHolder_ViewBinding implements Unbinder {
    private ChapterNameHolder target;

    @UiThread
    public ChapterNameHolder_ViewBinding(ChapterNameHolder target, View source) {
        this.target = target;
        // Throws if the id is absent from the header layout or is not a TextView.
        target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.item_chapter_name, "field 'mTvChapterName'", TextView.class);
        target.mTvLessonTime = Utils.findRequiredViewAsType(source, R.id.chapter_lesson_time, "field 'mTvLessonTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChapterNameHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvChapterName = null;
        target.mTvLessonTime = null;
    }
}
