/*
 * Fills and clears the seven view fields of a CoursesListItemHolder. The constructor looks up each
 * view by id in the source and type-checks it as it assigns it. unbind() nulls all seven and drops
 * the holder reference, so only the first call succeeds.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CoursesListItemHolder_ViewBinding implements Unbinder {
    private CoursesListItemHolder target;

    @UiThread
    public CoursesListItemHolder_ViewBinding(CoursesListItemHolder target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a MaterialRippleLayout; the other lookups
        // follow the same rule with their own types.
        target.layoutClick = Utils.findRequiredViewAsType(source, R.id.layoutClick, "field 'layoutClick'", MaterialRippleLayout.class);
        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.course_item_name, "field 'mTvCourseName'", TextView.class);
        target.mLanguages = Utils.findRequiredViewAsType(source, R.id.course_languages, "field 'mLanguages'", TextView.class);
        target.mRuntime = Utils.findRequiredViewAsType(source, R.id.course_runtime, "field 'mRuntime'", TextView.class);
        // The check is against RoundedImageView, so a plain ImageView under this id fails here.
        target.mIntroCourseImg = Utils.findRequiredViewAsType(source, R.id.course_intro_image, "field 'mIntroCourseImg'", RoundedImageView.class);
        target.textLIne = Utils.findRequiredViewAsType(source, R.id.textLIne, "field 'textLIne'", TextView.class);
        target.linearRuntime = Utils.findRequiredViewAsType(source, R.id.linearRuntime, "field 'linearRuntime'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CoursesListItemHolder target = this.target;
        // A second unbind() lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.layoutClick = null;
        target.mTvCourseName = null;
        target.mLanguages = null;
        target.mRuntime = null;
        target.mIntroCourseImg = null;
        target.textLIne = null;
        target.linearRuntime = null;
    }
}
