/*
 * Debounced click listener, built on ButterKnife's DebouncingOnClickListener, that forwards a
 * click to SettingsFragment.onLangClick; SettingsFragment_ViewBinding attaches it to the textRight
 * view.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LangClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment target;

  LangClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    super();
    this.binding = binding;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.onLangClick();
  }
}
