/*
 * Lists the children of a library category or subcategory in a RecyclerView. The arguments carry
 * either a CdnChild under "precategory response" or a CdnRoot under "category response". Only
 * children whose isShow is 1 are kept; that filtered list is written back into the passed object
 * and handed to a PrecategoryAdapter together with the user language and the object's JSON file
 * name. The toolbar shows the title of whichever object was passed and is set on each resume.
 */
package com.torvovia.general_portals.fragment.library;

import portal.catalog.model.CatalogNode;
import portal.catalog.model.CdnChild;
import portal.catalog.model.CdnRoot;
import app.core.log.AppLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.PrecategoryAdapter;
import com.torvovia.general_portals.adapter.SubcategoryAdapter;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class PreCategoryFragment extends BaseFragment {

    private static final String TAG = PreCategoryFragment.class.getSimpleName();
    /**
     * Set only when the "precategory response" key is absent; onResume reads it when isPrecategory
     * is false.
     */
    private CdnRoot categoryResponse;//save the CdnRoot of the course
    /**
     * Set only when the "precategory response" key is present; onResume reads it when
     * isPrecategory is true.
     */
    private CdnChild precategoryResponse;//save the CdnChild of the course
    private CatalogNode category;

    private SubcategoryAdapter subcategoryAdapter;
    private PrecategoryAdapter categoryAdapter;
    /**
     * Records which of the two argument objects was used, so that onResume picks the matching
     * title.
     */
    private Boolean isPrecategory = false;

    SharedPrefHelper sharedPrefHelper;

    //RecyclerView
    @BindView(R.id.subcategory_recycler)
    RecyclerView mRecyclerView;

    //ProgressBar
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private String language = "";

    private String searchText = "";


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //inflate the corresponding menu layout
        inflater.inflate(R.menu.menu_fragment_search, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * @param inflater           =  layout inflater
     * @param container          =  activity container
     * @param savedInstanceState = saved Bundle
     */
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returns the view inflated earlier, so coming back to this fragment does not rebuild or
        // refilter the list while mView is kept.
        if (mView != null) {
            return mView;
        }

        sharedPrefHelper = new SharedPrefHelper(getContext());

        //activate the menu
        setHasOptionsMenu(true);

        //Asign the path of the mView
        mView = inflater.inflate(R.layout.fragment_category, container, false);

        //BUTTER
        ButterKnife.bind(PreCategoryFragment.this, mView);

        //LANGUAGE
        language = getSharedPrefHelper().getUserLanguage();


        //Read the category from the arguments and keep only its enabled children
        List<CdnChild> itemMutableList = new ArrayList<>();
        // The presence of this key decides the source; otherwise "category response" is expected
        // to hold a CdnRoot.
        if (getArguments().containsKey("precategory response")) {
            isPrecategory = true;
            precategoryResponse = (CdnChild) getArguments().getSerializable("precategory response");
            for (int j = 0; j < precategoryResponse.getChildren().size(); j++) {

                // Example: children with isShow values 1, 0, 1 leave two items in itemMutableList.
                if (precategoryResponse.getChildren().get(j).getData().getIsShow() == 1) {

                    itemMutableList.add(precategoryResponse.getChildren().get(j));
                }

            }

            AppLog.Logger.debug("JC_precatFra", "eran: " + precategoryResponse.getChildren().size() + "ahora son: " + itemMutableList.size());
            // This changes the object taken from the arguments, so the filtered list stays in that
            // object after this method returns.
            precategoryResponse.getChildren().clear();
            precategoryResponse.setChildren(itemMutableList);
            categoryAdapter = new PrecategoryAdapter(
                    precategoryResponse.getChildren(),
                    language,
                    precategoryResponse.getJsonFileName());
        } else {
            categoryResponse = (CdnRoot) getArguments().getSerializable("category response");
            for (int j = 0; j < categoryResponse.getChildren().size(); j++) {

                if (categoryResponse.getChildren().get(j).getData().getIsShow() == 1) {

                    itemMutableList.add(categoryResponse.getChildren().get(j));
                }

            }

            AppLog.Logger.debug("JC_precatFra", "eran: " + categoryResponse.getChildren().size() + "ahora son: " + itemMutableList.size());
            // Same write-back as the precategory branch, applied to the CdnRoot.
            categoryResponse.getChildren().clear();
            categoryResponse.setChildren(itemMutableList);
            categoryAdapter = new PrecategoryAdapter(
                    categoryResponse.getChildren(),
                    language,
                    categoryResponse.getJsonFileName());
        }
        //Configure recycler
        mRecyclerView.setAdapter(categoryAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The progress bar is hidden right after the adapter is set, because all the data already
        // came in through the arguments.
        makeGoneView(mProgressBar);

        return mView;
    }

    /*
    EVENT BUS
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case SEARCH_TEXT_CHANGE:
                // The text is read into a local variable only; no other state changes for this
                // event.
                String searchText = (String) event.link;
                break;
            case IS_ACTIVE:
                MainActivity.is_active = false;//the app is not in background
                break;
            case IS_STOP:
                MainActivity.is_active = true;//the app is in background
                break;
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches read the title from the object that onCreateView filtered, so that object
        // must have been set there first.
        if (isPrecategory) {
            MainActivity.toolbarTitle.setText(precategoryResponse.getData().getTitle());

        } else {
            MainActivity.toolbarTitle.setText(categoryResponse.getData().getTitle());
        }

    }
}
