/*
 * Hands each debounced click to FirstLoginFragment.onViewClicked. The base class drops repeat taps
 * that come in before the previous click is handled.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FirstLoginClickListener extends DebouncingOnClickListener {
  final FirstLoginFragment_ViewBinding binding;

  final FirstLoginFragment fragment;

  FirstLoginClickListener(FirstLoginFragment_ViewBinding binding, FirstLoginFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on, so FirstLoginSecondClickListener can share this same handler.
    fragment.onViewClicked(view);
  }
}
