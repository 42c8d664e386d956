/*
 * Assigns the four views of a LibraryItemHolder by id when constructed, and clears them in
 * unbind(). unbind() throws if it runs a second time, because the first call drops the target
 * reference.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LibraryItemHolder_ViewBinding implements Unbinder {
    private LibraryItemHolder target;

    @UiThread
    public LibraryItemHolder_ViewBinding(LibraryItemHolder target, View source) {
        this.target = target;
        // findRequiredView does no cast because the field is a plain View; it only requires the id
        // to exist in the layout.
        target.mColorView = Utils.findRequiredView(source, R.id.left_color_view, "field 'mColorView'");
        target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'mCategoryName'", TextView.class);
        target.mCategoryDescription = Utils.findRequiredViewAsType(source, R.id.category_description, "field 'mCategoryDescription'", TextView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.library_item_layout, "field 'mItemLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LibraryItemHolder target = this.target;
        // Guards against a repeated unbind() after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mColorView = null;
        target.mCategoryName = null;
        target.mCategoryDescription = null;
        target.mItemLayout = null;
    }
}
