/*
 * Reacts to rows inserted into MessengerChatFragment's chat adapter by ending the pull-to-refresh
 * spinner, scrolling down when the fragment judges it needed and hiding the no-messages view;
 * change and removal events are only passed to the base class.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MessengerChatObserver extends RecyclerView.AdapterDataObserver {
    
    final MessengerChatFragment chatFragment;

    MessengerChatObserver(MessengerChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        //bajar el scroll al final
        chatFragment.swipeRefreshLayout.setRefreshing(false);
        // Called on every insertion whatever its position, so whether to scroll is left to the
        // fragment.
        chatFragment.scrollToBottomIfNeeded();

        chatFragment.linearNoMessages.setVisibility(View.GONE);

        AppLog.Companion.log("MessengerChatFragment", "onItemRangeInserted: SE INSERTAN");

    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }
}
