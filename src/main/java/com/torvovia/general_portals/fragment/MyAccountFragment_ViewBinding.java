/*
 * Connects MyAccountFragment's annotated fields to views in the inflated layout and routes taps on
 * the photo view to onPhotoViewClick. The constructor fills every field at bind time. unbind
 * reverses this, nulling the fields and detaching the click listener.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAccountFragment_ViewBinding implements Unbinder {
    private MyAccountFragment target;
    private View viewPhotoView;

    @UiThread
    public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mPhotoIV = Utils.findRequiredViewAsType(source, R.id.usf_photo, "field 'mPhotoIV'", CircleImageView.class);

        // The photo view is also kept in its own field so unbind can remove its listener after the
        // fragment's field is cleared.
        View view = Utils.findRequiredView(source, R.id.usf_photo_view, "field 'mUserPhotoView' and method 'onPhotoViewClick'");
        target.mUserPhotoView = view;
        viewPhotoView = view;
        // The debouncing listener ignores rapid repeated taps, so a double tap triggers
        // onPhotoViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoViewClick();
            }
        });

        target.mPhotoPlaceholder = Utils.findRequiredViewAsType(source, R.id.usf_photo_placeholder, "field 'mPhotoPlaceholder'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mUsfCircleRelative = Utils.findRequiredViewAsType(source, R.id.usf_circle_relative, "field 'mUsfCircleRelative'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.recyclerView = null;
        target.mPhotoIV = null;
        target.mUserPhotoView = null;
        target.mPhotoPlaceholder = null;
        target.mProgressBar = null;
        target.mUsfCircleRelative = null;
        viewPhotoView.setOnClickListener(null);
        viewPhotoView = null;
    }
}
