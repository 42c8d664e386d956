/*
 * Passes a debounced click on to the fragment's onSubmitClick, so clicks that come too soon after
 * the last one are dropped and a quick double tap submits once.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
    final RequestAccessFragment_ViewBinding binding;
    final RequestAccessFragment fragment;

    SubmitClickListener(RequestAccessFragment_ViewBinding viewBinding, RequestAccessFragment requestAccessFragment) {
        binding = viewBinding;
        fragment = requestAccessFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onSubmitClick();
    }
}
