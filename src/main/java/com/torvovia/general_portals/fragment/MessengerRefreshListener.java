/*
 * Handles pull-to-refresh on the conversation list by asking MessengerFragment to request its
 * conversations again.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MessengerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    final MessengerFragment messengerFragment;

    MessengerRefreshListener(MessengerFragment messengerFragment) {
        this.messengerFragment = messengerFragment;
    }

    @Override
    public void onRefresh() {
        AppLog.Companion.log("MessengerFragment", "onRefresh: SE REFRESCA EL LAY");
        // Requests only when getVerticalScrollbarPosition() returns 0; other values just log, and
        // the spinner is cleared by MessengerObserver once rows are inserted.
        if(messengerFragment.rvMensajes.getVerticalScrollbarPosition() == 0){
            AppLog.Companion.log("MessengerFragment", "onRefresh: ENTER");
            messengerFragment.requestMessengerConversations();
        } else {
            AppLog.Companion.log("MessengerFragment", "onRefresh: NOTENTER");
        }

    }
}
