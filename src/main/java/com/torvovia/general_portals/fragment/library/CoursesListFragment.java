/*
 * Shows the courses of one catalog category as a list. onCreateView reads the category from the
 * arguments. For the Downloads category it builds the list from locally stored courses; for any
 * other category it asks the server for that category's sub-categories. Both paths end in
 * onMessageEvent with RESPONSE_SUB_CATEGORIES_ITEMS, which tags each course with its sub-category
 * id, drops empty sub-categories, fills items from the sub-category matching the category id,
 * refreshes the adapter, toggles the empty-state view and hides the spinner. The chosen title goes
 * to MainActivity's static toolbar and is set again in onResume. onCreateView must run before any
 * event is handled, because the handler uses the adapter, views and category it sets up.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model.SubCategoryItem;
import app.course.model.SubCategoryItem.SubCategoryCourse;
import portal.catalog.model.CatalogNode;
import portal.catalog.model.CdnChild;
import portal.catalog.model.CdnRoot;
import app.download.model.DownloadCourseItem;
import app.core.portal.model.course.VideoItem;

import com.torvovia.general_portals.adapter.listAdapter.CoursesListAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class CoursesListFragment extends BaseFragment {

    private final String tag = CoursesListFragment.class.getSimpleName();
    @BindView(R.id.courses_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.linearString)
    LinearLayout linearString;

    private CoursesListAdapter adapter;
    private CatalogNode courseDetails;
    private CdnRoot courseCatalog;
    /**
     * The sub-category whose courses are on screen, chosen by onMessageEvent.
     */
    private SubCategoryItem selectedCategory;
    /**
     * Catalog entry read from the "category response" argument; while it is null, onMessageEvent
     * matches no sub-category.
     */
    private CdnChild category;
    /**
     * Rows handed to the adapter; onMessageEvent adds to or refills this list and then notifies
     * the adapter.
     */
    private List<SubCategoryCourse> items;
    /**
     * Stays empty until a sub-category is matched; onResume writes it back to the shared toolbar.
     */
    private String title = "";
    /**
     * categoryName is the JSON file name sent with the server request and categoryKey is the id
     * compared with "DownloadCoursesId"; the empty defaults keep that comparison from failing when
     * no category was passed.
     */
    private String language = "", categoryName = "", categoryKey = "";

    public CoursesListFragment() {
        items = new ArrayList<>();
    }

    // Builds the downloads category from the courses stored locally for the given user and language.
    private static List<SubCategoryItem> buildDownloadCategories(Context context, String userId, String language) {
        // Stored courses for this user and language; a null or empty result yields an empty list
        // with no Downloads sub-category.
        List<DownloadCourseItem> downloadCourseItems = BaseActivity.sessionHelper.getCoursesByLang(userId, language);
        AppLog.Logger.info("userID", userId + " lang " + language);
        List<SubCategoryItem> subCategoryItems = new ArrayList<>();
        List<SubCategoryCourse> subCategoryCourses = new ArrayList<>();
        if (downloadCourseItems != null && downloadCourseItems.size() > 0) {
            for (DownloadCourseItem downloadCourseItem : downloadCourseItems) {
                // Each course title comes from its stored detail JSON, taken from the English
                // details only.
                VideoItem videoItem = ClassViewerFragment.parseCourseDetail(downloadCourseItem.getJsonOfCourseDetail());

                // Every downloaded course gets the literal "lessons" and all language codes in
                // PortalConstants.languageCodes.
                SubCategoryCourse subCategoryCourse = new SubCategoryCourse(
                        downloadCourseItem.getCourseId(),
                        videoItem.getResponse().getDetails().getEn().getTitle(),
                        "lessons",
                        new ArrayList<>(Arrays.asList(PortalConstants.languageCodes)));
                subCategoryCourses.add(subCategoryCourse);
            }
            // All downloaded courses go into one sub-category whose id is "DownloadCoursesId", the
            // same id onMessageEvent compares against.
            SubCategoryItem subCategoryItem = new SubCategoryItem(
                "DownloadCoursesId",
                context.getString(R.string.downloads),
                "prev1",
                subCategoryCourses
            );
            subCategoryItems.add(subCategoryItem);
        }
        return subCategoryItems;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A view kept from an earlier creation is returned as is, unless the arguments hold the
        // "DownloadCoursesId" key; in that case the old view is detached from its container and a
        // new one is built.
        if (mView != null) {
            if (getArguments() == null || !getArguments().containsKey("DownloadCoursesId")) {
                return mView;
            }

            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeView(mView);
            }
        }
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this screen.
        setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_courses_list, container, false);
        ButterKnife.bind(this, mView);
        language = getSharedPrefHelper().getUserLanguage();

        // A fresh list on each build, so rows from an earlier response are not carried over.
        items = new ArrayList<>();
        if (getArguments() != null) {
            category = (CdnChild) getArguments().getSerializable("category response");
        } else {
            category = null;
            AppLog.Logger.debug(tag, "onCreateView: getArguments WAS NULL");
        }
        if (category != null) {
            categoryName = category.getJsonFileName();
            categoryKey = category.getId();
        }
        adapter = new CoursesListAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The spinner stays visible until onMessageEvent gets a server error or a sub-category
        // reply.
        mProgressBar.setVisibility(View.VISIBLE);

        AppLog.Logger.debug(tag, "CURSOS :" + categoryName + "," + language + "," + AppConfig.appKey);
        // Downloads are built from local data; other categories are requested from the server.
        if (PortalConstants.isStbTitleView && categoryKey.equals("DownloadCoursesId")) {
            List<SubCategoryItem> subCategoryItems =
                buildDownloadCategories(getContext(), MainActivity.userInfo.getString("userId"), getSharedPrefHelper().getUserLanguage());
            // Local results go through onMessageEvent as the same event the server response uses;
            // the screen is not on the bus yet (it joins it when it starts), so it is handed over.
            onMessageEvent(new MessageEvent(Messages.RESPONSE_SUB_CATEGORIES_ITEMS, subCategoryItems));
            AppLog.Logger.debug(tag, " SENDED!!!!");
        } else {
            // Nothing is shown until the reply is handled in onMessageEvent.
            ApiRequests.getSubCategoriesItems(categoryName, language, AppConfig.appKey);
        }
        return mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search menu to the toolbar.
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles sub-category responses and activity state changes posted on the event bus.
     *
     * @param event of type {@link MessageEvent} that contains a message request.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(tag, "onMessageEvent: " + event.message);
        switch (event.message) {
            // On a server error only the spinner is hidden; the list and the empty-state view stay
            // as they were.
            case RESPONSE_SERVER_ERROR:
                mProgressBar.setVisibility(View.GONE);
                break;
            case RESPONSE_SUB_CATEGORIES_ITEMS:
                // event.link is expected to hold a List of SubCategoryItem; any other payload
                // fails at this cast or in the loop below.
                List<SubCategoryItem> subCategories = (List<SubCategoryItem>) event.link;
                AppLog.Logger.debug(tag, "subCategoriesItemses : " + event.link.toString());

                // Each course's note becomes the id of the sub-category holding it. Example:
                // courses from buildDownloadCategories get the note "DownloadCoursesId", which the
                // Downloads branch below filters on.
                for (SubCategoryItem subCategoryItem : subCategories) {
                    for (int i = 0; i < subCategoryItem.courses.size(); i++) {
                        subCategoryItem.courses.get(i).setNote(subCategoryItem.id);
                    }
                }
                List<SubCategoryItem> nonEmptySubCategories = new ArrayList<>();
                AppLog.Logger.debug("QZ_SUBCATEGO", ": " + subCategories.size());
                // With a null category no sub-category is matched and the empty state is shown.
                AppLog.Logger.debug("QZ_SUBCATEGO", ": " + category);

                // Sub-categories with zero courses are dropped, so only ones with courses can be
                // matched.
                for (int i = 0; i < subCategories.size(); i++) {
                    if (subCategories.get(i).courses.size() != 0) {
                        AppLog.Logger.debug(tag, "REMOVED?: " + subCategories.get(i).id + " - NO");
                        nonEmptySubCategories.add(subCategories.get(i));
                    } else {
                        AppLog.Logger.debug(tag, "REMOVED?: " + subCategories.get(i).id + " - YES");
                    }
                }
                AppLog.Logger.debug("QZ_SUBCATEGO", "SUB_CAT: " + nonEmptySubCategories.size());

                // Only nonEmptySubCategories are searched here.
                for (SubCategoryItem subCategoryItem : nonEmptySubCategories) {
                    if (category == null) {
                        break;
                    }
                    // Ids are compared ignoring case. A match appends that sub-category's courses
                    // to items and stops the search.
                    if (subCategoryItem.id.equalsIgnoreCase(category.getId())) {
                        AppLog.Logger.debug("QZ", "SI IGUALES: " + category.getId());
                        AppLog.Logger.debug("QZ", "SI IGUALESreq: " + subCategoryItem.id);
                        title = subCategoryItem.name;
                        MainActivity.toolbarTitle.setText(title);
                        selectedCategory = subCategoryItem;
                        items.addAll(selectedCategory.courses);
                        adapter.notifyDataSetChanged();
                        break; // NOTE: we check if it's the category we clicked
                    } else if (category.getId().equals("DownloadCoursesId")) {
                        title = subCategoryItem.name;
                        MainActivity.toolbarTitle.setText(title);

                        selectedCategory = subCategoryItem;
                        items.clear();
                        // A course is kept only when its note, set above to its sub-category id,
                        // equals "DownloadCoursesId" exactly.
                        for (SubCategoryCourse course : selectedCategory.courses) {
                            if (course.getNote().equals("DownloadCoursesId")) {
                                items.add(course);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        AppLog.Logger.debug(tag, "Downloads: ");
                    } else {
                        AppLog.Logger.debug(tag, "it is no the same: " + subCategoryItem.id + " / " + category.getId());
                    }
                }
                try {
                    // linearString is the empty-state view. It is shown when the adapter is
                    // missing or has no rows and hidden otherwise.
                    if (adapter != null && adapter.getItemCount() > 0) {
                        linearString.setVisibility(View.GONE);
                    } else {
                        linearString.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgressBar.setVisibility(View.GONE);
                break;
            // IS_ACTIVE and IS_STOP only set the static flag shared through MainActivity.
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Search menu setup is left to the base class helper, called with the library key.
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY",  true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shared, so the title is set again whenever this screen comes back to the
        // front.
        MainActivity.toolbarTitle.setText(title);
    }
}
