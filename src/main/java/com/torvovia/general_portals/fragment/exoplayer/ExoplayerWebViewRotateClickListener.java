/*
 * Butter Knife debounced click handler that forwards a tap to
 * ExoplayerFragment.webViewRotatescreenClicked(), filtering rapid repeat taps first.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExoplayerWebViewRotateClickListener extends DebouncingOnClickListener {

    final ExoplayerFragment_ViewBinding binding;
    final ExoplayerFragment fragment;

    ExoplayerWebViewRotateClickListener(ExoplayerFragment_ViewBinding binding, ExoplayerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.webViewRotatescreenClicked();
    }
}
