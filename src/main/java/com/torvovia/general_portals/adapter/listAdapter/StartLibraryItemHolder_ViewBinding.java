/*
 * Assigns the layout and name views of a StartLibraryItemHolder by id, type-checking each, and
 * unbind() nulls them once. A repeated unbind() throws because the first call clears the target.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class StartLibraryItemHolder_ViewBinding implements Unbinder {
    private StartLibraryItemHolder target;

    @UiThread
    public StartLibraryItemHolder_ViewBinding(StartLibraryItemHolder target, View source) {
        this.target = target;
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.start_course_layout, "field 'mItemLayout'", RelativeLayout.class);
        target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'mCategoryName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StartLibraryItemHolder target = this.target;
        // target is null only after an earlier unbind(), so this rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mItemLayout = null;
        target.mCategoryName = null;
    }
}
