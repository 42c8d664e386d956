/*
 * Timer task that, when run, posts a delayed-timer response event with a null payload on the
 * default EventBus.
 */
package com.torvovia.general_portals.activity;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

final class DelayedMessageTask extends TimerTask
{
    @Override
    public void run()
    {
        // Delivery starts on the timer's thread, not the UI thread.
        EventBus.getDefault()
                .post ( new MessageEvent ( Messages.RESPONSE_MESSENGER_TIMER_DELAYED, null));
    }
}
