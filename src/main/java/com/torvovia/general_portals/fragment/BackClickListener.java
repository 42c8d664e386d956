/*
 * Passes a debounced click on to the fragment's onBackClick, so a fast double tap makes one call.
 * It keeps the binding reference, but doClick reads only the fragment.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final RequestAccessFragment_ViewBinding binding;
    final RequestAccessFragment fragment;

    BackClickListener(RequestAccessFragment_ViewBinding viewBinding, RequestAccessFragment requestAccessFragment) {
        binding = viewBinding;
        fragment = requestAccessFragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onBackClick();
    }
}
