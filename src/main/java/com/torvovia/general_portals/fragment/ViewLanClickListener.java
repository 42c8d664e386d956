/*
 * Forwards debounced clicks to the request-access fragment's onViewLanClicked, and keeps the
 * binding and fragment it was constructed with.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewLanClickListener extends DebouncingOnClickListener {

  final RequestAccessFragment_ViewBinding binding;

  final RequestAccessFragment fragment;

  ViewLanClickListener(RequestAccessFragment_ViewBinding binding, RequestAccessFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onViewLanClicked();
  }
}
