/*
 * ButterKnife debounced click handler: DebouncingOnClickListener filters rapid repeat clicks, then
 * doClick calls playPreviewClicked on the held MainActivity.
 */
package com.torvovia.general_portals.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayPreviewClickListener extends DebouncingOnClickListener
{
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  PlayPreviewClickListener( MainActivity_ViewBinding binding, MainActivity activity)
  {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view)
  {
    activity.playPreviewClicked();
  }
}
