/*
 * Forwards a click on its view to the fragment's onOkBtClick handler. ButterKnife's
 * DebouncingOnClickListener drops any repeat click that arrives before the previous one has been
 * handled.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AdditionInformationOkListener extends DebouncingOnClickListener {
  final AdditionInformationFragment_ViewBinding binding;

  final AdditionInformationFragment fragment;

  AdditionInformationOkListener(AdditionInformationFragment_ViewBinding binding, AdditionInformationFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onOkBtClick();
  }
}
