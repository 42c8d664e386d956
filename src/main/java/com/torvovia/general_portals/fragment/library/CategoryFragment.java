/*
 * Shows one catalog child and routes it to the course list. onCreateView reads the CdnChild passed
 * under "children", takes its JSON file name and asks ApiRequests for the sub-category items in
 * the user's language with the app key. The answer comes back on the event bus as
 * RESPONSE_SUB_CATEGORIES_ITEMS. onMessageEvent then picks the sub-category whose id matches the
 * child and posts GO_TO_COURSES_LIST_FRAGMENT with a bundle describing it. The same handler sets
 * MainActivity's static stopped flag on IS_ACTIVE and IS_STOP events, and onResume puts the
 * child's title in the shared toolbar.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model.SubCategoryItem;
import portal.catalog.model.CatalogNode;
import portal.catalog.model.CdnChild;
import portal.catalog.model.PortalNode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.listAdapter.SubcategoryListAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class CategoryFragment extends BaseFragment {
    private static final String TAG = "CategoryFragment";
    private SubcategoryListAdapter adapter;
    /**
     * Catalog entry this screen stands for. It is set from the arguments in onCreateView and read
     * again by the event handler and onResume, so both rely on onCreateView having run first.
     */
    private CdnChild child;
    private List<PortalNode> portalNodes;
    /**
     * Kept so the forwarded bundle carries the same file name that was used for the request.
     */
    private String jsonFileName = "";
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.subcategory_recycler)
    RecyclerView mRecyclerView;
    SharedPrefHelper sharedPrefHelper;
    private CatalogNode catalogNode;
    private String userLanguage = "";

    @Override
    public View onCreateView(@NotNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view kept from an earlier call is handed back unchanged, so inflation, binding and the
        // sub-category request run once per fragment instance rather than each time the view is
        // recreated.
        if (this.mView != null) {
            return this.mView;
        }
        this.sharedPrefHelper = new SharedPrefHelper(getContext());
        setHasOptionsMenu(true);
        this.mView = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        ButterKnife.bind(this, this.mView);
        this.userLanguage = getSharedPrefHelper().getUserLanguage();
        if (getArguments() != null) {
            this.child = (CdnChild) getArguments().get("children");
        }
        // Requires the arguments to carry a CdnChild under "children".
        this.jsonFileName = this.child.getJsonFileName();
        // The call's result is not used here; the fragment reacts to the
        // RESPONSE_SUB_CATEGORIES_ITEMS message in onMessageEvent instead.
        ApiRequests.getSubCategoriesItems(this.jsonFileName, this.userLanguage, AppConfig.appKey);
        return this.mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Companion.log(TAG, "onMessageEvent: " + messageEvent.message);
        Iterator it;
        Bundle bundle;
        switch (messageEvent.message) {
            case RESPONSE_SUB_CATEGORIES_ITEMS:
                // The event link must be a List of SubCategoryItem, each with a non-null courses
                // list, since the casts and the size check below assume it.
                List subCategories = (List) messageEvent.link;
                List nonEmptySubCategories = new ArrayList();
                // Only sub-categories that contain courses are considered.
                for (int i = 0; i < subCategories.size(); i++) {
                    if (((SubCategoryItem) subCategories.get(i)).courses.size() != 0) {
                        nonEmptySubCategories.add(subCategories.get(i));
                    }
                }
                // Ids are compared ignoring case. Only the first sub-category that matches this
                // child is forwarded.
                it = nonEmptySubCategories.iterator();
                while (it.hasNext()) {
                    SubCategoryItem subCategoryItem = (SubCategoryItem) it.next();
                    // Example: with child id "Math" and non-empty items "history" and "MATH", the
                    // loop skips the first and forwards "MATH". A matching item with zero courses
                    // was already dropped above, so it falls through to the bundle below.
                    if (subCategoryItem.id.equalsIgnoreCase(this.child.getId())) {
                        bundle = new Bundle();
                        bundle.putString("subcategory name", subCategoryItem.name);
                        bundle.putString("subcategory id", subCategoryItem.id);
                        bundle.putString("json file name", this.jsonFileName);
                        bundle.putSerializable("bundleListFragment", subCategoryItem);
                        // The course list screen reads the category under "category response".
                        bundle.putSerializable("category response", this.child);
                        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSES_LIST_FRAGMENT, bundle));
                        return;
                    }
                }
                // Nothing matches (no courses here): the course list shows its empty state.
                bundle = new Bundle();
                bundle.putSerializable("category response", this.child);
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSES_LIST_FRAGMENT, bundle));
                return;
            case SEARCH_TEXT_CHANGE:
                String str = (String) messageEvent.link;
                return;
            case IS_ACTIVE:
                MainActivity.isAppStopped = false;
                return;
            case IS_STOP:
                MainActivity.isAppStopped = true;
                return;
            default:
                return;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hands the menu to the BaseFragment search set-up under the "MENU_PREPARE_LIBRARY" key,
        // passing true and no extra argument.
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.Companion.log("JC_APP4", "onResume: category Fragment");
        // The toolbar is a static view on MainActivity, so this title stays until another screen
        // replaces it, as ClassItemFragment.onResume does by clearing it.
        MainActivity.toolbarTitle.setText(this.child.getData().getTitle());
    }
}
