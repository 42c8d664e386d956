/*
 * Handles a click on one subcategory row. It copies the adapter's json value into the clicked
 * CatalogNode and posts the node on the default EventBus: as GO_TO_PRECATEGORY_FRAGMENT when it
 * has at least one child, and as GO_TO_CATEGORY_FRAGMENT when its children are null or empty.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import portal.catalog.model.CatalogNode;

import org.greenrobot.eventbus.EventBus;

class SubcategoryClickListener implements View.OnClickListener{

    final SubcategoryAdapter adapter;
    final CatalogNode item;

    SubcategoryClickListener(SubcategoryAdapter adapter, CatalogNode item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.setJsonFileName(adapter.json);

        if(item.getChildren()!=null && item.getChildren().size()>0)
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_PRECATEGORY_FRAGMENT, item ));
        else
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CATEGORY_FRAGMENT, item ));
    }
}
