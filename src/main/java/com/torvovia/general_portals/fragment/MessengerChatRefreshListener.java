/*
 * Handles pull-to-refresh on the chat list by asking MessengerChatFragment to load another page of
 * pageSize messages.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MessengerChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    final MessengerChatFragment chatFragment;

    MessengerChatRefreshListener(MessengerChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onRefresh() {
        AppLog.Companion.log("MessengerChatFragment", "onRefresh: SE REFRESCA EL LAY");
        // Loads only when getVerticalScrollbarPosition() returns 0; any other value just logs, and
        // the spinner is cleared by MessengerChatObserver once rows are inserted.
        if(chatFragment.rvMensajes.getVerticalScrollbarPosition() == 0){
            AppLog.Companion.log("MessengerChatFragment", "onRefresh: ENTER");
            chatFragment.loadMoreMessages(chatFragment.pageSize);
        } else {
            AppLog.Companion.log("MessengerChatFragment", "onRefresh: NOTENTER");
        }

    }
}
