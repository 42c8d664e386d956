/*
 * ButterKnife debounced click handler: DebouncingOnClickListener filters rapid repeat clicks, then
 * doClick calls prevClicked on the held MainActivity.
 */
package com.torvovia.general_portals.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevClickListener extends DebouncingOnClickListener
{
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  PrevClickListener( MainActivity_ViewBinding binding, MainActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    activity.prevClicked();
  }
}
