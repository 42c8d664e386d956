/*
 * Surface callback that, once the video surface exists, makes it the display of the bound media
 * service's player, locks the screen to sensor landscape and resizes the video; size changes and
 * destruction are ignored.
 */
package com.torvovia.general_portals.activity;

import android.content.pm.ActivityInfo;
import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback
{
  final NewWatchVideoActivity activity;

  VideoSurfaceCallback(NewWatchVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder)
  {
    // Depends on mediaPlayerService already being set, as MediaServiceConnection does when the
    // service connects.
    activity.mediaPlayerService.getPlayer().setDisplay(holder);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    if ( activity.player != null )
    {
      activity.player.resizeVideo();
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
  }
}
