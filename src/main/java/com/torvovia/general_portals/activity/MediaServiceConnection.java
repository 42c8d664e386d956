/*
 * Connects NewWatchVideoActivity to MediaPlayerService. On connection it stores the service taken
 * from the local binder, marks the activity as bound and posts a READY_BIND_SERVICE event on the
 * default EventBus, so subscribers learn that the service can now be used.
 */
package com.torvovia.general_portals.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class MediaServiceConnection implements ServiceConnection
{
  final NewWatchVideoActivity activity;

  MediaServiceConnection(NewWatchVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    // Cast the IBinder and get the MediaPlayerService instance
    MediaPlayerService.LocalBinder localBinder = (MediaPlayerService.LocalBinder) service;
    activity.mediaPlayerService = localBinder.getService();
    activity.serviceBound = true;
    // Posted only after both fields are set, so a subscriber reacting to it finds
    // mediaPlayerService already assigned.
    EventBus.getDefault().post(new MessageEvent(Messages.READY_BIND_SERVICE, true));
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    // Only the flag is cleared; mediaPlayerService keeps its last reference.
    activity.serviceBound = false;
  }
}
