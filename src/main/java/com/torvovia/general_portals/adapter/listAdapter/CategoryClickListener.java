/*
 * Turns a tap on a LibraryListAdapter row into an EventBus message carrying the tapped catalog
 * node under GO_TO_CATEGORY_FRAGMENT, so whichever subscriber handles that message receives the
 * node itself.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import portal.catalog.model.CatalogNode;

@SuppressWarnings("ALL")
class CategoryClickListener implements View.OnClickListener {
    final LibraryListAdapter owner;
    final CatalogNode category;

    CategoryClickListener(final LibraryListAdapter pOwner, final CatalogNode pCategory) {
        this.owner = pOwner;
        this.category = pCategory;
    }

    @Override
    public void onClick(final View view) {
        // Posts on the default bus, so delivery depends on what is registered there.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CATEGORY_FRAGMENT, category));
    }
}
