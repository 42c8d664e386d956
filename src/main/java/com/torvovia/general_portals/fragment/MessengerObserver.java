/*
 * Watches MessengerFragment's conversation adapter: any insertion ends the pull-to-refresh
 * spinner, hides the no-messages view and scrolls the list to the top.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MessengerObserver extends RecyclerView.AdapterDataObserver {
    
    final MessengerFragment messengerFragment;

    MessengerObserver(MessengerFragment messengerFragment) {
        this.messengerFragment = messengerFragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        messengerFragment.swipeRefreshLayout.setRefreshing(false);
        messengerFragment.linearNoMessages.setVisibility(View.GONE);
        // Runs on every insertion whatever positionStart is, so the list returns to the top even
        // when rows are added further down.
        messengerFragment.scrollToTop();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }
}
