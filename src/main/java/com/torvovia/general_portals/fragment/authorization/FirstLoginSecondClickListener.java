/*
 * A second debounced listener for FirstLoginFragment that also calls onViewClicked with the
 * clicked view, so both listeners end in the same fragment handler.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FirstLoginSecondClickListener extends DebouncingOnClickListener {
  final FirstLoginFragment_ViewBinding binding;

  final FirstLoginFragment fragment;

  FirstLoginSecondClickListener(FirstLoginFragment_ViewBinding binding, FirstLoginFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
