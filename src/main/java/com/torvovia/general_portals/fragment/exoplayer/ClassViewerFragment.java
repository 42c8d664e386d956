/*
 * Shows one class: a preview image, a title and a two-tab pager (description and events), fed by
 * API calls whose answers come back as MessageEvents handled in onMessageEvent. requestClassStat
 * picks a path from categoryId and ceid, and may first look up a ceid, after which it calls itself
 * again. Each parsed stat list and each parsed course detail adds to receivedResponses. At two,
 * allResponsesReceived builds the pager on the first load, or posts DATASET_CHANGED_CLASS on later
 * loads. Results live in public static fields (classList, courseDetail, ceid, selectedIndex), so
 * they are shared across instances and outlast any one fragment.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.course.model.ClassStat;
import app.course.model.CourseSummary;
import app.course.model.lesson.Chapter;
import app.course.model2.CourseDetails;
import app.core.portal.model.course.VideoItem;
import app.course.model2.LocalizedDetails;
import app.dialog.DialogManager;
import app.dialog.EventDialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassViewerFragment extends BaseFragment  {

    static final String TAG = "ClassViewerFragment";
    private Bundle bundle;
    public static String language;
    /**
     * Static, so values from a previously opened class stay until overwritten; onCreateView resets
     * courseId, userToken and categoryId from the arguments but sets classEventId and classLangTag
     * only when both keys are present.
     */
    public static String courseId = "", categoryId = "", classLangTag = "", userToken = "", title = "",  classEventId = "";
    /**
     * The event id used to fetch stats when no categoryId is given; zero or less means it is still
     * unknown and must be looked up first.
     */
    public static double ceid;
    DialogManager dialog;
    /**
     * Keeps tabs and their listener from being added twice to the same TabLayout.
     */
    private boolean needsTabSetup = true;

    /**
     * Counts completed answers for the current load, one from a stat list and one from course
     * details; the target is two.
     */
    private int receivedResponses = 0;
    private Boolean hasCachedResult = null;
    private int cachedCount = 0;

    /**
     * Runs once per fragment instance, from allResponsesReceived while pagerAdapter is still null;
     * afterwards pagerAdapter is set, so the page listener below is not registered again.
     */
    private void setupViews() {
        pagerAdapter = new ClassPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ClassViewerPageChangeListener(this));

        // Only add tabs once
        if (needsTabSetup) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.description)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.events)));
            tabLayout.addOnTabSelectedListener(new ClassViewerTabSelectedListener(this));
            needsTabSetup = false;
        }

        // The data is ready by the time this runs, so the loading indicators and the
        // pull-to-refresh spinner are cleared together.
        makeGoneView(progressBar);
        makeGoneView(progressBarMedia);
        swipeRefreshLayout.setRefreshing(false);
    }


    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.progressBar) LinearLayout progressBar;
    @BindView(R.id.progressBarMedia) ConstraintLayout progressBarMedia;
    @BindView(R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.ivPreview) ImageView mIvPreview;
    private ClassPagerAdapter pagerAdapter;
    public static boolean active = true;

    public static VideoItem courseDetail;
    /**
     * Initialised to an empty list rather than null.
     */
    public static List<Chapter> courseItems = new ArrayList<>();

    /**
     * Replaced by parseClassEvents with the filtered events, or set to null when none pass the
     * filters; SHOW_AVAILABLE_EVENTS passes it as is to the events dialog.
     */
    public static List<ClassStat> classList;

    /**
     * Written by findEventIndex with the position of the matched event.
     */
    public static int selectedIndex;

    public static String categoryFilter = "";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips binding, argument parsing and the network requests, so a
        // fragment restored from the back stack keeps its loaded data and does not reload.
        if (mView != null) {
            return mView; // Fragment already inflated
        }
        setHasOptionsMenu(true);
        bundle = new Bundle();
        mView = inflater.inflate(R.layout.fragment_class_viewer, container, false);
        ButterKnife.bind(this, mView);
        language = getSharedPrefHelper().getLanguage();
        dialog = new DialogManager();
        if(getArguments() != null) {
            courseId = (String) getArguments().get("courseId");
            userToken = (String) getArguments().get("userToken");
            // A missing categoryId becomes an empty string, which leads requestClassStat to use
            // the ceid path instead of the category path.
            categoryId = getArguments().containsKey("categoryId") ? (String) getArguments().get("categoryId") : "";
            if (categoryId == null || categoryId.equals("")) {
                // Both keys must be present; otherwise classEventId, classLangTag and ceid keep
                // whatever values earlier instances left in these static fields.
                if (getArguments().containsKey("classEventId") && getArguments().containsKey("classLangTag")) {
                    // Logs the value before assignment, so this line shows the previous class's
                    // event id.
                    AppLog.Logger.debug(TAG, "event" + classEventId);
                    classEventId = (String) getArguments().get("classEventId");
                    AppLog.Logger.debug(TAG, "event" + classEventId);
                    classLangTag = (String) getArguments().get("classLangTag");
                    // Forces requestClassStat to look up a fresh ceid instead of reusing one left
                    // by another class.
                    ceid = 0;
                }
                AppLog.Logger.debug(TAG, "onCreateView: THE CATEGORY ID WAS NOT SET");
            }
        }
        AppLog.Logger.debug(TAG, "onCreateView: ");
        Picasso.get().load(ApiRequests.buildPreviewUrl(courseId,null)).into(mIvPreview);
        mIvPreview.setOnClickListener(new ClassViewerClickListener(this));
        // Pulling to refresh repeats the same request path; the spinner is stopped in
        // allResponsesReceived once both answers arrive again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            AppLog.Logger.debug(TAG, "onRefresh: SE REFRESCA EL LAY");
            requestClassStat();
        });
        // Stays visible until allResponsesReceived hides it, so a load that never reaches two
        // answers leaves it showing.
        progressBar.setVisibility(View.VISIBLE);
        requestClassStat();
        return mView;
    }

    /**
     * The first two branches each send two requests, which matches the counter target of two. The
     * third sends only the ceid lookup and counts nothing. For example, with categoryId "" and
     * ceid 0, getCeidOfCourse runs; its answer arrives as RESPONSE_CEID_OF_COURSE with ceid 42,
     * which stores 42 and calls this again, now taking the second branch.
     */
    private void requestClassStat() {
        AppLog.Logger.debug(TAG, "requestClassStat START");

        if (categoryId != null && !categoryId.isEmpty()) {
            ApiRequests.getStatOfClass(getContext(), categoryId);
            ApiRequests.requestCourseItemDetail(getContext(), courseId);
            AppLog.Logger.debug(TAG, "requestClassStat: Normal");

        } else if (ceid > 0) {
            ApiRequests.getStatOfClassByCeid(getContext(), ceid, language, userToken);
            ApiRequests.requestCourseItemDetail(getContext(), courseId);
            AppLog.Logger.debug(TAG, "requestClassStat: SI CEID: " + ceid);

        } else {
            ApiRequests.getCeidOfCourse(courseId, classLangTag);
            AppLog.Logger.debug(TAG, "requestClassStat: NO CEID");
        }

        AppLog.Logger.debug(TAG, "requestClassStat END");
    }

    /**
     * Synchronized so concurrent event deliveries cannot lose an increment; the read-and-reset in
     * allResponsesReceived is not synchronized.
     */
    private synchronized void incrementResponses() {
        receivedResponses++;
    }

    /**
     * Resets the counter itself whenever the target is hit. Trace: the stat answer gives 1 and
     * returns false; the detail answer gives 2, the UI updates, the counter returns to 0, and true
     * is returned. Order of arrival does not matter.
     */
    private boolean allResponsesReceived() {

        if (receivedResponses == 2) {
            receivedResponses = 0;

            // pagerAdapter is only assigned in setupViews, so null here means this is the first
            // complete load for this instance.
            if (pagerAdapter == null) {

                // First load: set up UI completely
                setupViews();
            } else {

                 // On refreshes the pager already exists, so listeners of DATASET_CHANGED_CLASS
                 // are told to reread the shared static data instead of rebuilding pages.
                 EventBus.getDefault().post(new MessageEvent(Messages.DATASET_CHANGED_CLASS, null));
            }

            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            return true;
        }
        return false;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {

            case RESPONSE_SERVER_ERROR:
                handleServerError(event);
                break;

            case RESPONSE_CLASS_STAT:
                try {
                    // The OkHttp body can be read only once, so the JSON text is taken from this
                    // single string() call.
                    JSONObject jo = new JSONObject(((ResponseBody)event.link).string());
                    AppLog.Logger.error("CLASSMAINLIST object",jo.toString());
                    JSONArray cid_arr = jo.getJSONArray("response");
                    AppLog.Logger.debug(TAG,"exception "+cid_arr);
                    // True only if at least one published, matching, upcoming or active event was
                    // kept; that also sets classList and possibly ceid.
                    boolean success = parseClassEvents(cid_arr);
                    if(success) {
                        AppLog.Logger.debug(TAG, "THE RESPONSE WAS NON EMPTY");
                        incrementResponses();
                        if (allResponsesReceived()) {
                            receivedResponses = 0;
                        }
                    } else {
                        // No usable events: the media loader is hidden and a dialog is shown whose
                        // OK button leaves the screen by calling the activity's back action.
                        AppLog.Logger.debug(TAG, "THE RESPONSE WAS EMPTY");
                        progressBarMedia.setVisibility(View.GONE);
                        new DialogManager().showDynamicForm(getContext(), getString(R.string.class_nothing_found_title), getString(R.string.class_nothing_found),
                                getString(R.string.ok), PortalConstants.titleColor, PortalConstants.grayColor, PortalConstants.textColor, null, () -> {
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Any parse failure lands here without counting an answer, so the load does
                    // not complete and progressBar stays visible.
                    e.printStackTrace();
                    AppLog.Logger.debug(TAG,"exception "+e.getLocalizedMessage());
                }
                break;

            case RESPONSE_CLASS_STAT_CEID:
                try {
                    JSONObject jo = new JSONObject(((ResponseBody) event.link).string());
                    // The events list sits under response.events here, unlike the plain response
                    // array of RESPONSE_CLASS_STAT; if events is not an array, nothing is counted
                    // and no dialog appears.
                    if (Utils.describeType(jo.getJSONObject("response").get("events")).equals("JSONArray")) {
                        boolean success = parseClassEvents(jo.getJSONObject("response").getJSONArray("events"));
                        if (success) {

                            incrementResponses();
                            if (allResponsesReceived()) {
                                receivedResponses = 0;
                            }
                        } else {
                            AppLog.Logger.debug(TAG, "THE RESPONSE WAS EMPTY");
                            progressBarMedia.setVisibility(View.GONE);
                            new DialogManager().showDynamicForm(getContext(), getString(R.string.class_nothing_found_title), getString(R.string.class_nothing_found),
                                    getString(R.string.ok), PortalConstants.titleColor, PortalConstants.grayColor, PortalConstants.textColor, null, () -> {
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case RESPONSE_CEID_OF_COURSE_CLASS:
                try {
                    // The answer to the lookup started by handleServerError after a 404.
                    ApiMethodsResponse mResponse = (ApiMethodsResponse) event.link;
                    JSONObject jo = new JSONObject(mResponse.getJSON());
                    JsonParser jsonParser = new JsonParser();
                    JsonElement mJe = jsonParser.parse(String.valueOf(jo.getJSONObject("response")));
                    // The response object is read into a CourseSummary only to get its ceid.
                    CourseSummary details = new Gson().fromJson(mJe, CourseSummary.class);
                    if (details != null && details.getCeid()>0) {
                        ceid = details.getCeid();
                        AppLog.Logger.error("mCID", "CCIDD " + ceid);
                        // Discards any half-counted load so the two answers of the new request
                        // start from zero.
                        receivedResponses = 0;  // Reset before retry
                        requestClassStat();
                    } else {
                        AppLog.Logger.error(TAG, "AN ERROR ON CEID");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The answer to getCeidOfCourse from the third branch of requestClassStat; a ceid of
            // zero or less stops the chain with only a log line.
            case RESPONSE_CEID_OF_COURSE:
                try {
                    CourseSummary courseSummary = (CourseSummary) event.link;
                    if(courseSummary!=null && courseSummary.getCeid() > 0){
                        ceid = courseSummary.getCeid();
                        receivedResponses = 0;
                        requestClassStat();

                    } else {
                        AppLog.Logger.error(TAG, "AN ERROR ON CEID");
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case RESPONSE_COURSE_DETAIL:
                try {
                    ApiMethodsResponse mResponse = (ApiMethodsResponse) event.link;
                    String jsonDetails = mResponse.getJSON();
                    // An empty body ends this case without counting, so the load waits for another
                    // detail answer.
                    if (jsonDetails == null || jsonDetails.equals("")) {
                        break;
                    }
                    // courseDetail is static and replaced on every detail answer, including
                    // refreshes.
                    courseDetail = parseCourseDetail(jsonDetails);
                    AppLog.Logger.debug(TAG, "MYCOURSE: " + courseDetail);
                } catch (Exception e){
                    e.printStackTrace();
                    break;
                }

                // Reached only after a non-empty body parsed without an exception leaving this
                // case; the result may still be null.
                incrementResponses();
                if (allResponsesReceived()) {
                    receivedResponses = 0;
                }
                break;

            case UPDATE_TITLE:

                // Shows the static title, which this class never assigns; it is expected to be set
                // before UPDATE_TITLE is posted.
                mTvTitle.setText(title);
                break;

            case SHOW_AVAILABLE_EVENTS:
                new EventDialogs().showEventsList(getActivity(), classList);
                break;

            case REGISTER_EVENT_BUTTON_CLICKED:

                // Shows the refresh spinner by hand, because this refresh does not come from a
                // swipe gesture.
                swipeRefreshLayout.setRefreshing(true);
                requestClassStat();

                break;

            case IS_ACTIVE:

                // IS_ACTIVE and IS_STOP only toggle the shared paused flag on MainActivity.
                MainActivity.isPaused = false;
                break;

            case IS_STOP:

                MainActivity.isPaused = true;
                break;

            default: {
                break;
            }
        }
    }

    /**
     * Pairs a found flag with an index; when nothing is found the index is
     * PortalConstants.unlimitedLimit.
     */
    class SearchResult {

        private boolean found;
        private int index;

        public SearchResult(boolean found, int index) {

            this.found = found;
            this.index = index;
        }
    }

    /**
     * Two fixed pages, matching the two tabs added in setupViews: position 0 is the description,
     * position 1 is the event list.
     */
    class ClassPagerAdapter extends FragmentPagerAdapter {

        public ClassPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 give a fragment; any other position returns null, which
            // getCount keeps from being asked for.
            Fragment fragment = null;

            switch (position) {

                case 0:
                    AppLog.Logger.debug(TAG,"creating a description page");
                    fragment = new ClassEventDescriptionPagerCourse();
                    break;

                case 1:

                    AppLog.Logger.debug(TAG,"creating a pager");
                    fragment = new ClassEventPagerCourse();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {

            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public void notifyDataSetChanged() {

            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Applies the shared search-menu setup with the MENU_PREPARE_LIBRARY key each time the
        // menu is prepared.
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the activity's shared title on each resume; this fragment shows its title in its
        // own view.
        MainActivity.titleView.setText("");
    }


    /**
     * Works in two passes. Gson maps the whole JSON to a VideoItem. Then response.details is
     * walked by language key, and each language's properties map is rebuilt by hand. Only "en",
     * "ar" and "es" are mapped; other keys are skipped. A JSONException at any point stops the
     * walk, and the VideoItem is returned with whatever was set so far.
     */
    public static VideoItem parseCourseDetail(String json){
        if(json.equals("")){
            return null;
        }
        VideoItem videoItem = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(jsonObject.toString());
            videoItem = new Gson().fromJson(jsonElement, VideoItem.class);

            // Throws when response or details is missing, which skips the property rebuild and
            // leaves Gson's result as it is.
            JSONObject jo = jsonObject.getJSONObject("response").getJSONObject("details");
            Iterator<String> iter = jo.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                JSONObject detailauxJO = jo.getJSONObject(key);
                if(detailauxJO != null && detailauxJO.opt("properties") != null) {
                    // Properties are rebuilt only when they form a JSON object; any other shape is
                    // left as Gson produced it.
                    if (Utils.describeType(detailauxJO.get("properties")).equals("JSONObject")) {
                        CourseDetails details = null;

                        switch (key) {
                            case "en":
                                details = videoItem.getResponse().getDetails().getEn();
                                break;
                            case "ar":
                                details = videoItem.getResponse().getDetails().getAr();
                                break;
                            case "es":
                                details = videoItem.getResponse().getDetails().getEs();
                                break;
                        }

                        AppLog.Logger.debug(ClassViewerFragment.TAG, "Our details are: " + videoItem.toString());
                        if (details != null && detailauxJO.optJSONObject("properties") != null) {
                            Iterator<String> iter2 = detailauxJO.getJSONObject("properties").keys();
                            Map<String, LocalizedDetails.Property> ourMap = new HashMap<>();
                            while (iter2.hasNext()) {
                                String key2 = iter2.next();
                                AppLog.Logger.debug(ClassViewerFragment.TAG, "my PROP: " + key2);
                                JSONObject jo2 = detailauxJO.getJSONObject("properties").getJSONObject(key2);
                                AppLog.Logger.debug(ClassViewerFragment.TAG, "my jo: " + jo2.toString());
                                JsonParser mJp1 = new JsonParser();
                                // This parse of the whole properties object is only written to the
                                // log.
                                JsonElement mJe = mJp1.parse(detailauxJO.getJSONObject("properties").toString());
                                String id, name, type, value;

                                // Each property must have all four keys; a missing one throws and
                                // ends the rebuild for every remaining language.
                                id = jo2.getString("id");
                                name = jo2.getString("name");
                                type = jo2.getString("type");
                                value = jo2.getString("value");

                                LocalizedDetails.Property detailsProperties = new LocalizedDetails.Property(id, name, type, value);
                                AppLog.Logger.debug(ClassViewerFragment.TAG, "my detailsProperties1: " + detailsProperties.toString());
                                AppLog.Logger.debug(ClassViewerFragment.TAG, "my mJe: " + mJe.toString());
                                // Properties with an empty value are dropped. For example,
                                // {"p1":{"id":"1","name":"a","type":"text","value":""}} gives an
                                // empty map for that language.
                                if (detailsProperties.getValue() != null && !detailsProperties.getValue().isEmpty()) {
                                    AppLog.Logger.debug(ClassViewerFragment.TAG, "my detailsProperties: " + detailsProperties.toString());
                                    ourMap.put(key2, detailsProperties);
                                }
                            }
                            // Replaces the Gson-built map for this language with only the
                            // non-empty properties.
                            details.setProperties(ourMap);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.Logger.debug(ClassViewerFragment.TAG, "Our details are finally: " + (videoItem != null ? videoItem.toString() : ""));
        return videoItem;
    }

    /**
     * Linear scan by event id. A match also stores its position in the static selectedIndex.
     * classList must be non-null here.
     */
    private SearchResult findEventIndex(String eventId) {

        SearchResult result;

        for (int i = 0; i < classList.size(); i++) {

            if (classList.get(i).getEventId().equals(eventId)) {

                selectedIndex = i;
                result = new SearchResult(true, i);
                return result;
            }
        }

        result = new SearchResult(false, PortalConstants.unlimitedLimit);

        return result;
    }

    private void handleServerError(MessageEvent event){
        // Assumes a server error always carries an ApiMethodsResponse; another payload type would
        // throw a ClassCastException here.
        ApiMethodsResponse mResponse = (ApiMethodsResponse) event.link;
        AppLog.Logger.error(TAG,mResponse.getResponse());
        AppLog.Logger.error("ERROR","MESS"+ mResponse.getCode() + event.message);

        // A 404 while no ceid is known starts the class-specific ceid lookup with the token and
        // app name. Its answer arrives as RESPONSE_CEID_OF_COURSE_CLASS and triggers a new
        // requestClassStat. Every other code is only logged.
        switch (mResponse.getCode()) {
            case 404:
                if (ceid <= 0) {
                    ApiRequests.getCeidOfCourseClass(courseId,classLangTag,userToken, AppConfig.appName);
                }
                break;

            default:

                switch (mResponse.getRequestMessage()) {
                    default:
                        break;
                }
        }
    }

    /**
     * Each element is mapped by Gson to a ClassStat. It is kept only if its course id matches or
     * either id is null, if it starts in the future or is active, and if publish is 1. Kept events
     * replace classList, and a positive ceid on the first one is stored in the static ceid.
     * Returns false and sets classList to null when nothing is kept or a JSONException breaks the
     * loop.
     */
    private boolean parseClassEvents(final JSONArray jsonArray) {
        try {
            ClassStat c;
            List<ClassStat> events = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                String json = jsonArray.get(i).toString();
                JsonParser jsonParser = new JsonParser();
                JsonElement mJe = jsonParser.parse(json);
                c = new Gson().fromJson(mJe, ClassStat.class);
                // A null course id on either side counts as a match.
                if(courseId==null || c.getCourseId()==null || c.getCourseId().equals(courseId)) {
                    if (Utils.isFutureDate(c.getDateStart()) || c.isActive()){
                        // Problems in the additional fields must not drop the event
                        try {
                            List<ClassStat.ClassStatAdditional> classStatAdditionalList = new ArrayList<>();
                            Map<String, String> additionalMuiMap = new HashMap<>();
                            // A missing "additional" key throws here and is caught below, so the
                            // event keeps its Gson fields and is still judged on publish.
                            Object additionals = jsonArray.getJSONObject(i).get("additional");
                            String value = Utils.describeType(additionals);
                            if (additionals != null && Utils.describeType(additionals).equals("JSONObject")) {
                                Iterator<String> iter = jsonArray.getJSONObject(i).getJSONObject("additional").keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    AppLog.Logger.debug(TAG, "MY KEY IS: " + key);
                                    try {
                                        ClassStat.ClassStatProperty classAdd;
                                        mJe = jsonParser.parse(jsonArray.getJSONObject(i).getJSONObject("additional").get(key).toString());
                                        classAdd = new Gson().fromJson(mJe, ClassStat.ClassStatProperty.class);
                                        int numType = -1;
                                        // Turns the type name into a code: text 0, number 1, date
                                        // 2, time 3, and -1 for any other name. A null type throws
                                        // out of this switch into the outer catch, which skips
                                        // that event's remaining additional fields.
                                        switch (classAdd.getType()) {
                                            case "text":

                                                numType = 0;
                                                break;

                                            case "number":

                                                numType = 1;
                                                break;

                                            case "date":

                                                numType = 2;
                                                break;

                                            case "time":

                                                numType = 3;
                                                break;
                                        }
                                        switch (numType) {
                                            case 0:
                                                break;
                                            case 1:
                                                // Numbers take the raw JSON value as text, so 5
                                                // becomes "5", instead of what Gson produced.
                                                classAdd.setValue(jsonArray.getJSONObject(i).getJSONObject("additional").getJSONObject(key).get("value").toString());
                                                break;
                                            case 2:
                                                // Dates and times are reformatted for the current
                                                // language; text and unknown types keep their value
                                                // unchanged.
                                                classAdd.setValue(MainActivity.formatDate(classAdd.getValue(), language, Messages.DATE_FORMAT_TEXT_US, Messages.DATE_INPUT_SHORT));
                                                break;
                                            case 3:
                                                classAdd.setValue(MainActivity.formatDate(classAdd.getValue(), language, Messages.DATE_FORMAT_AMPM_HH_MM, Messages.DATE_INPUT_24HOUR_HH_MM));
                                                break;
                                        }
                                        // Each additional field is stored under its own id; a
                                        // JSONException on one key skips only that key.
                                        classStatAdditionalList.add(new ClassStat.ClassStatAdditional(classAdd.getId(), classAdd));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Set only after every key has been tried, so an exception that
                                // escapes the key loop leaves the Gson list on the event.
                                c.setAdditionalList(classStatAdditionalList);
                                // additional_mui is read only when additional is a JSON object;
                                // each entry is stored as its string form.
                                if (Utils.describeType(jsonArray.getJSONObject(i).get("additional_mui")).equals("JSONObject")) {
                                    JSONObject jo = jsonArray.getJSONObject(i).getJSONObject("additional_mui");
                                    iter = jo.keys();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        try {
                                            additionalMuiMap.put(key, jsonArray.getJSONObject(i).getJSONObject("additional_mui").get(key).toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    c.setAdditionalMuiMap(additionalMuiMap);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checked after the additional fields are parsed, so unpublished events
                        // are fully parsed and then dropped.
                        if (c.getPublish() == 1) {
                            events.add(c);
                        }
                    } else {
                        c.isApproved();
                    }
                }
            }

            AppLog.Logger.debug(TAG,events.toString());
            if (events != null && events.size() > 0) {
                AppLog.Logger.debug(TAG,events.toString());
                classList = events;
                // Only the first kept event gives a ceid, and only a positive one replaces the
                // static value.
                if(classList.get(0).getCeid() >0){
                    ceid = classList.get(0).getCeid();
                }
                return true;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        classList = null;
        return false;
    }

    /**
     * Maps a status code to a localized label. "review" and any unknown code both show as pending.
     * A null status throws a NullPointerException, as a Java switch on a null String does.
     */
    public static String getStatusLabel(Context context, String status) {

        String label;

        switch (status) {
            case "pending":
                label = context.getString(R.string.pending);
                break;
            case "approved":
                label = context.getString(R.string.approved);
                break;
            case "rejected":
                label = context.getString(R.string.rejected);
                break;
            case "attended":
                label = context.getString(R.string.attended);
                break;
            case "review":
                label = context.getString(R.string.pending);
                break;
            default:
                label = context.getString(R.string.pending);
                break;
        }

        return label;
    }
}
