/*
 * Binds the fragment to the local media player service. On connection it stores the service on the
 * fragment, marks it bound and posts READY_BIND_SERVICE on the default EventBus so subscribers
 * know the player can be used. On disconnection it clears only the bound flag.
 */
package com.torvovia.general_portals.fragment.library;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class MediaServiceConnection implements ServiceConnection {

    final CourseItemFragment fragment;

    MediaServiceConnection(CourseItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast only works for the in-process MediaPlayerService binder; any other binder type
        // throws ClassCastException here.
        MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) iBinder;
        fragment.playerService = binder.getService();
        fragment.serviceBound = true;

        // Avisar que el servicio fue ligado
        EventBus.getDefault().post(new MessageEvent(Messages.READY_BIND_SERVICE, false));

        // Each new connection resets the full-screen flag to false.
        if (fragment.fullScreenActive) {
            fragment.fullScreenActive = false;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // playerService still holds the old reference, so callers must check serviceBound to know
        // the service is gone.
        fragment.serviceBound = false;
    }
}
