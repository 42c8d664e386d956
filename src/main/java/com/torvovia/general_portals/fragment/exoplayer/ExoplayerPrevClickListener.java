/*
 * Butter Knife debounced click handler that forwards a tap on its bound view to
 * ExoplayerFragment.prevClicked(), with rapid repeat taps filtered out first.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExoplayerPrevClickListener extends DebouncingOnClickListener {

    final ExoplayerFragment_ViewBinding binding;
    final ExoplayerFragment fragment;

    ExoplayerPrevClickListener(ExoplayerFragment_ViewBinding binding, ExoplayerFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.prevClicked();
    }
}
