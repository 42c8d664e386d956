/*
 * Hands each debounced click, with the clicked view, to PreLoginFragment.onViewClicked, so one
 * handler can serve whichever controls share this listener.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PreLoginFragmentClickListener extends DebouncingOnClickListener {
  final PreLoginFragment_ViewBinding binding;

  final PreLoginFragment fragment;

  PreLoginFragmentClickListener(PreLoginFragment_ViewBinding binding, PreLoginFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
