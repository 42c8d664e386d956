/*
 * Calls MainActivity.webViewRotatescreenClicked for each click on its view, with repeat clicks
 * suppressed until the first has been handled.
 */
package com.torvovia.general_portals.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RotateScreenClickListener extends DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  RotateScreenClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.webViewRotatescreenClicked();
  }
}
