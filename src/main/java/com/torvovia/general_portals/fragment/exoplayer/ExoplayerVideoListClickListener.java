/*
 * Butter Knife debounced click handler that forwards a tap to
 * ExoplayerFragment.videoListClicked(). The base class filters rapid repeat taps before doClick is
 * reached.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExoplayerVideoListClickListener extends DebouncingOnClickListener {

    final ExoplayerFragment_ViewBinding binding;
    final ExoplayerFragment fragment;

    ExoplayerVideoListClickListener(ExoplayerFragment_ViewBinding binding, ExoplayerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.videoListClicked();
    }
}
