/*
 * Stand-in for com.ortiz.touchview.TouchImageView (MikeOrtiz's zoomable ImageView, not to be had
 * here). The app only uses it as an ImageView that Picasso fills (the class event's full
 * preview), so it is a plain AppCompatImageView.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No pinch or double-tap zoom here, unlike the library's view, which zooms on touch.
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
