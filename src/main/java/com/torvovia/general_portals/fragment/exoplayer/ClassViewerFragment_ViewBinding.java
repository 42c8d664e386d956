/*
 * Connects the layout views of a ClassViewerFragment to its fields and later detaches them,
 * following the ButterKnife Unbinder contract. The constructor resolves seven views by resource id
 * and casts each one to its field type. unbind reverses that by dropping the target and nulling
 * the same seven fields. The two calls pair once per inflated view, and calling unbind on a
 * binding that is already cleared throws.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.torvovia.nadecation.R;

public class ClassViewerFragment_ViewBinding implements Unbinder {
  private ClassViewerFragment target;

  @UiThread
  public ClassViewerFragment_ViewBinding(ClassViewerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'mIvPreview'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
    target.progressBarMedia = Utils.findRequiredViewAsType(source, R.id.progressBarMedia, "field 'progressBarMedia'", ConstraintLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind hits the check above instead of
    // nulling the fields again.
    this.target = null;

    target.mIvPreview = null;
    target.mTvTitle = null;
    target.progressBar = null;
    target.progressBarMedia = null;
    target.swipeRefreshLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
