/*
 * Packs a tapped subcategory into a Bundle, with its name, its id, the adapter's JSON file name
 * and the whole SubCategoryItem as a Serializable, and posts it on the EventBus under
 * GO_TO_COURSES_LIST_FRAGMENT.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

import app.course.model.SubCategoryItem;

@SuppressWarnings("ALL")
class SubcategoryClickListener implements View.OnClickListener {
    final SubcategoryListAdapter parent;
    final String subcategoryName;
    final SubCategoryItem subcategory;

    SubcategoryClickListener(final SubcategoryListAdapter pParent, final String pCategoryName, final SubCategoryItem pCategory) {
        this.parent = pParent;
        this.subcategoryName = pCategoryName;
        this.subcategory = pCategory;
    }

    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        // The keys contain spaces and must be matched exactly on the receiving side.
        bundle.putString("subcategory name", subcategoryName);
        bundle.putString("subcategory id", subcategory.id);
        bundle.putString("json file name", parent.jsonFileName);

        // putSerializable accepts only a Serializable, so SubCategoryItem is one; the whole object
        // travels alongside its id.
        bundle.putSerializable("bundleListFragment", subcategory);

        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSES_LIST_FRAGMENT, bundle));
    }
}
