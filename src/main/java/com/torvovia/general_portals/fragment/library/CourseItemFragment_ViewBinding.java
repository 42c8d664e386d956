/*
 * Wires CourseItemFragment's ten view fields, including a video surface, its container and two
 * loading panels, to the inflated layout, and clears them in unbind. The constructor must receive
 * the fragment's root view, and unbind may run once per binding.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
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

public class CourseItemFragment_ViewBinding implements Unbinder {
    private CourseItemFragment target;

    @UiThread
    public CourseItemFragment_ViewBinding(CourseItemFragment courseItemFragment, View view) {
        this.target = courseItemFragment;
        // Each lookup is required: a missing id or a mismatched view class raises an exception, so
        // after construction none of these fields is null.
        courseItemFragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        courseItemFragment.mIvPreview = Utils.findRequiredViewAsType(view, R.id.course_video_intro_img, "field 'mIvPreview'", ImageView.class);
        courseItemFragment.play_video_btn = Utils.findRequiredViewAsType(view, R.id.play_video_btn, "field 'play_video_btn'", ImageView.class);
        courseItemFragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        courseItemFragment.titleText = Utils.findRequiredViewAsType(view, R.id.titleText, "field 'titleText'", TextView.class);
        // Two loading views coexist: progressBar is the LinearLayout with id progressBar2, and
        // layoutProgressBar is the one with id layoutProgressBar.
        courseItemFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar2, "field 'progressBar'", LinearLayout.class);
        // Kept as a plain View, with no type checked for it.
        courseItemFragment.mCourseListView = Utils.findRequiredView(view, R.id.courses_list_view, "field 'mCourseListView'");
        // The SurfaceView and its FrameLayout container are separate fields with separate ids.
        courseItemFragment.videoSurface = Utils.findRequiredViewAsType(view, R.id.videoSurface, "field 'videoSurface'", SurfaceView.class);
        courseItemFragment.videoSurfaceContainer = Utils.findRequiredViewAsType(view, R.id.videoSurfaceContainer, "field 'videoSurfaceContainer'", FrameLayout.class);
        courseItemFragment.layoutProgressBar = Utils.findRequiredViewAsType(view, R.id.layoutProgressBar, "field 'layoutProgressBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseItemFragment courseItemFragment = this.target;
        if (courseItemFragment == null) {
            // A second unbind throws because target was set to null the first time.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every field lets the views be released while the fragment object lives on.
        courseItemFragment.viewPager = null;
        courseItemFragment.mIvPreview = null;
        courseItemFragment.play_video_btn = null;
        courseItemFragment.tabLayout = null;
        courseItemFragment.titleText = null;
        courseItemFragment.progressBar = null;
        courseItemFragment.mCourseListView = null;
        courseItemFragment.videoSurface = null;
        courseItemFragment.videoSurfaceContainer = null;
        courseItemFragment.layoutProgressBar = null;
    }
}
