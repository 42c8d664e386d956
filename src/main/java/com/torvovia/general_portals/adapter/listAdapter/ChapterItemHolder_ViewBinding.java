/*
 * Fills and later clears the view fields of a ChapterItemHolder. The constructor finds each
 * field's view by id in the source view and type-checks it as it assigns it. unbind() nulls the
 * same four fields and drops its own reference to the holder, so it can run only once.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class ChapterItemHolder_ViewBinding implements Unbinder {
    private ChapterItemHolder target;

    @UiThread
    public ChapterItemHolder_ViewBinding(ChapterItemHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the row layout or the view is
        // not the expected type, so a mismatched layout fails at bind time.
        target.mRlItemLayout = Utils.findRequiredViewAsType(source, R.id.chapter_item_layout, "field 'mRlItemLayout'", RelativeLayout.class);
        target.mIvChapterStatus = Utils.findRequiredViewAsType(source, R.id.chapters_status_img, "field 'mIvChapterStatus'", ImageView.class);
        target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.chapters_name, "field 'mTvChapterName'", TextView.class);
        target.mTvChapterRuntime = Utils.findRequiredViewAsType(source, R.id.chapter_runtime, "field 'mTvChapterRuntime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChapterItemHolder target = this.target;
        // The target is cleared on the first call, so a second unbind() throws here instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRlItemLayout = null;
        target.mIvChapterStatus = null;
        target.mTvChapterName = null;
        target.mTvChapterRuntime = null;
    }
}
