/*
 * Click listener for the lesson view's previous control: after ButterKnife's debouncing, each
 * accepted click calls the fragment's onPrevClick.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevClickListener extends DebouncingOnClickListener {
  final HtmlLessonViewFragment_ViewBinding binding;

  final HtmlLessonViewFragment fragment;

  PrevClickListener(HtmlLessonViewFragment_ViewBinding binding, HtmlLessonViewFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Forwards only to the fragment and ignores the view argument.
    this.fragment.onPrevClick();
  }
}
