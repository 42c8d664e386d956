/*
 * Binds ClassItemFragment's six view fields to its inflated layout and releases them: the
 * constructor fills each field by id, and unbind sets the target and every field back to null.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvovia.nadecation.R;

public class ClassItemFragment_ViewBinding implements Unbinder {
    private ClassItemFragment target;

    @UiThread
    public ClassItemFragment_ViewBinding(ClassItemFragment classItemFragment, View view) {
        this.target = classItemFragment;
        // Each required lookup throws if the id is missing or the view has another type.
        classItemFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        classItemFragment.mIvPreview = Utils.findRequiredViewAsType(view, R.id.course_video_intro_img, "field 'mIvPreview'", ImageView.class);
        classItemFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        classItemFragment.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView.class);
        // The field named progressBar is the LinearLayout with id progressBar2, the panel the
        // fragment shows and hides around loading.
        classItemFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar2, "field 'progressBar'", LinearLayout.class);
        // Bound as a plain View with no type check, since the fragment holds it only as View.
        classItemFragment.mCourseListView = Utils.findRequiredView(view, R.id.courses_list_view, "field 'mCourseListView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassItemFragment classItemFragment = this.target;
        // Throws on a repeated unbind, so release happens once per binding.
        if (classItemFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        classItemFragment.viewPager = null;
        classItemFragment.mIvPreview = null;
        classItemFragment.tabLayout = null;
        classItemFragment.titleText = null;
        classItemFragment.progressBar = null;
        classItemFragment.mCourseListView = null;
    }
}
