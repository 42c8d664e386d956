package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import portal.catalog.model.CdnChild;
import portal.catalog.model.CdnRoot;

import android.view.View;

import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the library item at the fragment's position in the static LibraryFragment.categories
 * list. The position must be a valid index into that list when the tap happens.
 */
class CategoryItemClickListener implements View.OnClickListener {
    final LibraryPageFragment fragment;

    CategoryItemClickListener(LibraryPageFragment libraryPageFragment) {
        this.fragment = libraryPageFragment;
    }

    @Override
    public void onClick(View view) {
        AppLog.Companion.log("JC_CLICK", "POSITION: " + this.fragment.position);
        CdnRoot cdnRoot = LibraryFragment.categories.get(this.fragment.position);
        // Items without children open the category directly, others open the pre-category screen.
        if (cdnRoot.getChildren() == null || cdnRoot.getChildren().size() <= 0) {
            // The category screen takes a CdnChild, so the root's ids, flags and data fields are
            // copied into one. Children are passed on as they are, which here is null or empty.
            CdnChild cdnChild = new CdnChild(cdnRoot.getId(), cdnRoot.getParentId(), cdnRoot.getCourseListId(), cdnRoot.getOrder(), cdnRoot.getJsonFileName(), cdnRoot.getIsFeatured(), cdnRoot.getRecordCreationDate(), new CdnChild.ChildDetail(cdnRoot.getData().getId(), cdnRoot.getData().getPortalCategoryId(), cdnRoot.getData().getTitle(), cdnRoot.getData().getDescription(), cdnRoot.getData().getTag(), cdnRoot.getData().getLang(), cdnRoot.getData().getPreview(), cdnRoot.getData().getIsShow(), cdnRoot.getData().getIsFeatured(), cdnRoot.getData().getDefaultTitle(), cdnRoot.getData().getSlug()), cdnRoot.getCeId(), cdnRoot.getCeId(), cdnRoot.getChildren());
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_CATEGORY_FRAGMENT, cdnChild));
            return;
        }
        // Items with at least one child are posted unchanged for the pre-category screen.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_PRECATEGORY_FRAGMENT, cdnRoot));
    }
}
