/*
 * Handles a click on one precategory row. It stamps the clicked CdnChild with the owning adapter's
 * json value, then posts it on the default EventBus: as GO_TO_PRECATEGORY_FRAGMENT2 when the entry
 * has at least one child, and as GO_TO_CATEGORY_FRAGMENT when its children are null or empty.
 */
package com.torvovia.general_portals.adapter;

import app.core.log.AppLog;

import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import portal.catalog.model.CdnChild;

import org.greenrobot.eventbus.EventBus;

class PrecategoryClickListener implements View.OnClickListener{

    final PrecategoryAdapter owner;
    final CdnChild category;

    PrecategoryClickListener(PrecategoryAdapter owner, CdnChild category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        AppLog.Logger.debug("JC_PrecatAdap", "onClick: " + "jsonprev:" + category.getJsonFileName() + " newJson:" + owner.json);

        // Done before posting, so subscribers receive the entry already carrying the adapter's
        // json value.
        category.setJsonFileName(owner.json);

        if(category.getChildren()!=null && category.getChildren().size()>0)
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_PRECATEGORY_FRAGMENT2, category ));
        else
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CATEGORY_FRAGMENT, category ));

    }
}
