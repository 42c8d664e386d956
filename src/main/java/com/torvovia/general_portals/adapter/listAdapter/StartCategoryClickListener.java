/*
 * Posts the tapped catalog node on the EventBus under GO_TO_CATEGORY_FRAGMENT for
 * StartLibraryListAdapter rows, sending the same message and payload that CategoryClickListener
 * sends for LibraryListAdapter.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import portal.catalog.model.CatalogNode;

@SuppressWarnings("ALL")
class StartCategoryClickListener implements View.OnClickListener {
    final StartLibraryListAdapter owner;
    final CatalogNode category;

    StartCategoryClickListener(final StartLibraryListAdapter pOwner, final CatalogNode pCategory) {
        this.owner = pOwner;
        this.category = pCategory;
    }

    @Override
    public void onClick(final View view) {
        // The node is the one captured when the row was bound.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CATEGORY_FRAGMENT, category));
    }
}
