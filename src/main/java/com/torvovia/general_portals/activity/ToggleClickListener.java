/*
 * Click handler that puts the player into full-screen mode when it is hidden and out of it when it
 * is visible, then relays out the activity's recycler; nothing happens while player is null.
 */
package com.torvovia.general_portals.activity;

import android.view.View;
import android.widget.FrameLayout;

class ToggleClickListener implements View.OnClickListener
{

  final NewWatchVideoActivity activity;

  ToggleClickListener(NewWatchVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    FrameLayout.LayoutParams paramsTitle = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
      FrameLayout.LayoutParams.MATCH_PARENT);
    if ( activity.player != null )
    {
      if ( activity.player.isVisible() )
      {

        activity.player.setFullScreenMode( false );
      }
      else
      {
        activity.player.setFullScreenMode( true );
      }
      // Runs after either branch, so the list layout follows the mode just set.
      activity.updateRecyclerLayout();
    }
  }
}
