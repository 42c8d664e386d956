/*
 * Shows the library as a swipeable pager with one page per featured root. Data arrives in two
 * ways: a Volley fetch of the sidebar JSON array, handled by separate response and error listener
 * objects, and event-bus messages that bring a library response and then a preview response.
 * showCourses is the entry point for a list of downloaded roots. Either path sets the two loaded
 * flags, and showContentIfReady builds the pager only once both are set, so it runs after each
 * arrival and again on resume. The lists are static, so they are shared by every instance and
 * outlive the view.
 */
package com.torvovia.general_portals.fragment;

import app.api.ApiRequests;
import portal.catalog.model.ApiResponse;
import portal.catalog.model.CatalogNode;
import portal.catalog.model.CatalogPayload;
import portal.catalog.model.CdnRoot;
import app.core.log.AppLog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.LibraryPagerAdapter;
import com.torvovia.general_portals.adapter.listAdapter.LibraryListAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements the swipe-refresh listener so that pulling down fetches the sidebar again.
 */
public class LibraryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static ArrayList<CdnRoot> libraryItems = new ArrayList<>();
    public static ArrayList<CdnRoot> filteredItems = new ArrayList<>();
    public static ArrayList<CdnRoot> sectionItems = new ArrayList<>();
    public static ArrayList<CdnRoot> bookmarkItems = new ArrayList<>();
    /** The sidebar's roots as read (items), all of them and the downloads root in title view. */
    public static ArrayList<CdnRoot> items, allItems, downloadList;
    /** The roots the pager shows, one page each. */
    public static List<CdnRoot> categories = new ArrayList<>();
    public static final int MODE_ONLINE = 0, MODE_OFFLINE = 1;
    public static int mode = MODE_ONLINE;
    private static final String TAG = "LibraryFragment";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    public static ApiResponse libraryResponse;
    public static CatalogPayload libraryPreviewResponse;

    private LibraryListAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both flags must be true before showContentIfReady builds the pager; each is set by either
     * load path and is not reset anywhere in this class.
     */
    private boolean dataLoaded = false;
    private boolean previewLoaded = false;

    /**
     * Builds a fresh pager adapter on every call once both flags are set, sized to the current
     * categories list. For Arabic it asks for page categories.size(), which ViewPager clamps to
     * the last page, so that paging starts from the far end. It also hides the progress bar and
     * ends any swipe-refresh animation.
     */
    private void showContentIfReady() {
        if (dataLoaded && previewLoaded && categories != null) {
            viewPager.setAdapter(new LibraryPagerAdapter(getChildFragmentManager(), categories.size(), getSharedPrefHelper().getUserLanguage()));
            if (getSharedPrefHelper().getUserLanguage().equals("ar"))
                viewPager.setCurrentItem(categories.size());
            circlePageIndicator.setViewPager(viewPager);
            makeGoneView(mProgressBar);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Starts the sidebar download on attach, before any view has been created.
        loadSidebar("https://cdn0.portal.example/opencontent/portals/YOUR_PORTAL_ID/static/json/sidebar/en.json");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view built earlier, so binding, the progress bar and the refresh listener are
        // set up only the first time.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_library, container, false);

        ButterKnife.bind(LibraryFragment.this, mView);
        makeVisibleView(mProgressBar);
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
        setHasOptionsMenu(true);
        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
        // A library response only sets dataLoaded and chains the preview request; the pager
        // appears once RESPONSE_LIBRARY_PREVIEW sets previewLoaded. A server error hides the
        // progress bar and leaves both flags unchanged.
        switch (event.message) {
            case RESPONSE_LIBRARY:
                libraryResponse = (ApiResponse) event.link;
                dataLoaded = true;
                // Keep only nodes that list the currently selected language
                ArrayList<CatalogNode> featuredNodes = new ArrayList<>();
                for (CatalogNode node : libraryResponse.getResponse()) {
                    // Nodes with no featured-language list are dropped. For example, with user
                    // language "EN", a node listing ["fr", "en"] is kept by the case-insensitive
                    // match, and the break stops at the first match so the node is added only
                    // once.
                    if (node.getIsFeatured() != null) {
                        for (String language : node.getIsFeatured()) {
                            if (language.equalsIgnoreCase(getSharedPrefHelper().getUserLanguage())) {
                                featuredNodes.add(node);
                                break;
                            }
                        }
                    }
                }
                // The original list is emptied, and the same response object then holds the
                // filtered list instead.
                libraryResponse.getResponse().clear();
                libraryResponse.setResponse(featuredNodes);
                // Now fetch the catalog preview
                ApiRequests.requestLibraryPreview(getContext(), getSharedPrefHelper().getUserLanguage(), AppConfig.appKey);
                break;
            case RESPONSE_LIBRARY_PREVIEW:
                libraryPreviewResponse = (CatalogPayload) event.link;
                previewLoaded = true;
                showContentIfReady();
                break;
            case RESPONSE_SERVER_ERROR:
                makeGoneView(mProgressBar);
                break;

            case IS_ACTIVE:
                // Records the library as the activity's current screen.
                MainActivity.currentState = AppState.LIBRARY;
                break;

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", false, null);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator started by the pull is turned off in showContentIfReady once
        // content is shown.
        loadSidebar("https://cdn0.portal.example/opencontent/portals/YOUR_PORTAL_ID/static/json/sidebar/en.json");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pager on return if both loads have finished by then.
        showContentIfReady();
    }

    // The sidebar URL is built from the portal key and the user's language; the argument is not used.
    private void loadSidebar(String url) {
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getContext());
        // For example, language "en" gives contentUrl + "/opencontent/portals/" + appKey +
        // "/static/json/sidebar/en" + buildVersion + ".json".
        String sidebarUrl = AppConfig.contentUrl + "/opencontent/portals/" + AppConfig.appKey +
                "/static/json/sidebar/" + sharedPrefHelper.getUserLanguage()
                + PortalConstants.buildVersion + ".json";
        AppLog.Logger.log("JC", "LibraryCDN on use: " + sidebarUrl);
        // Each call builds a new request queue, which both listeners keep and stop when done.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        Response.Listener<JSONArray> responseListener = new LibraryResponseListener(this, queue);
        Response.ErrorListener errorListener = new LibraryErrorListener(this, queue);
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                sidebarUrl, new JSONArray(),
                responseListener, errorListener);
        queue.add(request);
    }

    /**
     * Sets both loaded flags itself, so this path alone is enough to show the pager. For example,
     * roots with featured values 1, 0 and 1 give two pages.
     */
    public void showCourses(ArrayList<CdnRoot> uploadedLibraryItemsList) throws JSONException {
        dataLoaded = true;
        libraryItems = uploadedLibraryItemsList;

        ArrayList<CdnRoot> featuredItems = new ArrayList<>();
        CdnRoot cdnRoot;

        // Only entries whose featured value equals 1 are kept; they are the pager's pages.
        for (int i = 0; i < libraryItems.size(); i++) {
            cdnRoot = libraryItems.get(i);
            if (cdnRoot.getIsFeatured() == 1) {
                featuredItems.add(cdnRoot);
            }
        }

        // After these lines filteredItems and categories are the same list object, so a later
        // change to one shows up in the other.
        filteredItems.clear();
        filteredItems = featuredItems;
        categories = filteredItems;

        AppLog.Logger.log("JC_tempListCDN", "CDN_Lybrary_on#: " + libraryItems.size());
        previewLoaded = true;
        showContentIfReady();
    }
}
