/*
 * Shows the user's courses for one category in a pull-to-refresh list. The user token, course map,
 * personal course list and category name come from the fragment arguments. fetchCourses sends a
 * my-learning request, and the list is only rebuilt when onMessageEvent handles a
 * RESPONSE_MY_LEARNING_COURSES event. On a successful parse, certificate data from the response is
 * written into the shared course map. filterCourses then fills the two parallel visible lists for
 * the category, and the adapter is refreshed. A loader-bar fetch hides the main scroll view, which
 * is shown again after a parsed response or a server error.
 */
package com.torvovia.general_portals.fragment.myLearning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.listAdapter.MyCoursesAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;
import app.api.ApiRequests;
import app.course.CourseDetails;
import app.course.model4.Course;
import app.course.model4.CourseEnrollment;
import app.core.log.AppLog.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherLearningFragment extends BaseFragment {

    private final String TAG = OtherLearningFragment.class.getSimpleName();

    @BindView(R.id.mainLayout)
    ScrollView mSvMainLayout;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.other_recycler)
    RecyclerView mRvAssignedRecycler;

    private MyCoursesAdapter adapter;
    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    private String userToken;
    /**
     * Enrollment records read from the "general_stat" array; parseResponse appends to this list
     * and then scans it for certificate numbers.
     */
    private ArrayList<CourseEnrollment> generalStats = new ArrayList<>();
    /**
     * Course objects keyed by course id, taken from the arguments; parseResponse sets their
     * certificate fields in place and filterCourses reads them.
     */
    private HashMap<String, Course> userCourses = new HashMap<>();
    /**
     * visibleCourses and visibleCourseIds are kept in step: the course at index i has the id at
     * index i, and the adapter receives both lists together.
     */
    private List<Course> visibleCourses = new ArrayList<>();
    private List<String> visibleCourseIds = new ArrayList<>();
    private List<CourseDetails> personalCourses;
    /**
     * Compared in filterCourses against three localized labels; any other value is matched against
     * each course's category name.
     */
    private String courseCategory = "";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view is already stored it is returned as is, so inflation, binding, argument
        // reads and adapter setup run only once per stored view.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_other_courses, container, false);
        // Binding must come before the listener setup, because mSwipeRefreshLayout is only filled
        // in by ButterKnife.bind.
        ButterKnife.bind(this, mView);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        if (getArguments() != null)
            userToken = getArguments().getString("userToken");

        userCourses = (HashMap<String, Course>) getArguments().getSerializable("ALL_COURSES_USERS");

        personalCourses=(List<CourseDetails>) getArguments().getSerializable("ALL_COURSES_LISTS_PRESONAL");
        courseCategory = getArguments().getString("LERNING_NAME_CATEGORY");

        // The list stays hidden until a response is parsed or a server error arrives.
        makeGoneView(mSvMainLayout);
        // The adapter reports course selections to a CourseAttemptListener, which opens the
        // reset-progress dialog.
        adapter = new MyCoursesAdapter(userToken, new CourseAttemptListener(this));

        // Nested scrolling is turned off so the list scrolls together with the enclosing
        // ScrollView instead of on its own.
        mRvAssignedRecycler.setNestedScrollingEnabled(false);
        mRvAssignedRecycler.setAdapter(adapter);
        mRvAssignedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);

        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        Logger.INSTANCE.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case RESPONSE_MY_LEARNING_COURSES:
                // The list is rebuilt, scrolled and shown only when parseResponse returns true;
                // the raw body travels in event.link.
                if (parseResponse((ResponseBody) event.link)) {
                    filterCourses(userCourses);
                    refreshAdapter();
                    // The list is scrolled to the top before it is revealed, so a reloaded list
                    // starts at its first item.
                    mSvMainLayout.smoothScrollTo(0, 0);
                    makeVisibleView(mSvMainLayout);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                break;
            case UPDATE_BUTTON_PRESS:
                fetchCourses(true);
                break;
            case RESPONSE_SERVER_ERROR:
                makeVisibleView(mSvMainLayout);
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case IS_ACTIVE:
                // IS_ACTIVE and IS_STOP only set the static MainActivity.isStopped flag; the list
                // is left alone.
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //fetch all courses
        fetchCourses(true);
    }

    /**
     * With showLoaderBar true, the main layout is hidden until a result event arrives; swipe
     * refresh passes false, so the list stays visible while the spinner runs. Nothing is returned;
     * the list is updated only when a RESPONSE_MY_LEARNING_COURSES event is handled.
     */
    void fetchCourses(boolean showLoaderBar) {

        if (showLoaderBar)
            makeInvisibleView(mSvMainLayout);

        ApiRequests.requestMyLearning(getContext(), userToken, getSharedPrefHelper().getUserLanguage(), AppConfig.appKey);
    }

    private void refreshAdapter() {
        // notifyDataSetChanged redraws every row, since the adapter gets whole new lists rather
        // than single changes.
        adapter.setData(visibleCourses, visibleCourseIds);
        adapter.notifyDataSetChanged();
    }

    // keeps only the courses of the selected category
    private void filterCourses(Map<String, Course> mapOfAllCourses) {
        // Both lists are cleared before the null check, so a null map leaves an empty list rather
        // than the previous entries.
        visibleCourses.clear();
        visibleCourseIds.clear();

        if (mapOfAllCourses == null) return;

        for (Map.Entry<String, Course> pair : mapOfAllCourses.entrySet()) {
            // The label strings are read from resources for each entry. The "all" label takes
            // every course, and "assigned" takes courses that are assigned and not selected.
            // "Chosen" takes courses that are not selected and whose assigned value is null or
            // false. For example, a course with assigned true and selected false shows only under
            // "assigned".
            if (courseCategory.equals(getResources().getString(R.string.all_my_courses))) {
                visibleCourseIds.add(pair.getKey());
                visibleCourses.add(pair.getValue());
                continue;
            }

            if (courseCategory.equals(getResources().getString(R.string.assigned_courses))) {

                // getAssigned returns a nullable Boolean; the null check stops the unboxing in the
                // condition below from throwing NullPointerException.
                if (pair.getValue().getAssigned() != null)
                    if (!pair.getValue().isSelected() && pair.getValue().getAssigned()) {
                        visibleCourseIds.add(pair.getKey());
                        visibleCourses.add(pair.getValue());
                    }
                continue;
            }
            if (courseCategory.equals(getResources().getString(R.string.chosen_courses))){

                        if (!pair.getValue().isSelected()) {
                            //if assign null
                            if (pair.getValue().getAssigned() == null){
                                visibleCourseIds.add(pair.getKey());
                                visibleCourses.add(pair.getValue());
                            }else //if assign not null
                                if (!pair.getValue().getAssigned()) {
                                visibleCourseIds.add(pair.getKey());
                                visibleCourses.add(pair.getValue());
                            }
                        }
                continue;
            }

            // With no special label matched, a course is kept only when its own category name
            // equals courseCategory exactly.
            if (courseCategory.equals(pair.getValue().getCategoryName())) {
                visibleCourseIds.add(pair.getKey());
                visibleCourses.add(pair.getValue());
            }
        }
    }

    /**
     * Returns true once certificate data has been merged into userCourses. It returns false if the
     * body can't be read or if the JSON lacks response.student.users_courses or general_stat.
     * ResponseBody.string reads the whole body, and an OkHttp body can be consumed only once.
     */
    private boolean parseResponse(ResponseBody rawResponse) {
        try {
            JSONObject mainObject = new JSONObject(rawResponse.string());
            JSONObject resultObject = mainObject.getJSONObject("response");
            JSONObject coursesObject = resultObject.getJSONObject("student").getJSONObject("users_courses");
            JSONArray general_statArray = resultObject.getJSONObject("student").getJSONArray("general_stat");
            if (general_statArray != null) {
                for (int y = 0; y < general_statArray.length(); y++) {
                    try {
                        JsonParser parser = new JsonParser();
                        // Each entry is turned into a CourseEnrollment through Gson; one bad entry
                        // makes the whole parse return false.
                        JsonElement e = parser.parse(general_statArray.getJSONObject(y).toString());
                        Gson gson1 = new Gson();
                        CourseEnrollment enrolment = gson1.fromJson(e, CourseEnrollment.class);
                        generalStats.add(enrolment);
                    } catch (JSONException x) {
                        Logger.INSTANCE.log(TAG, String.valueOf(x));
                        return false;
                    }
                }
            }

            Iterator<String> iter = coursesObject.keys();
            while (iter.hasNext()) {
                JSONObject userCoursesObject = coursesObject.getJSONObject(iter.next());
                JSONObject courseObject = userCoursesObject.getJSONObject("course");
                Iterator<String> iterr = courseObject.keys();
                while (iterr.hasNext()) {
                    JsonParser parser = new JsonParser();
                    JsonElement e = parser.parse(String.valueOf(courseObject.getJSONObject(iterr.next())));
                }
            }

            // For each course, every enrollment with a matching id and a non-null certificate
            // number overwrites the values, so the last match wins. For example, enrollments [A
            // with null, A with "C-1"] give course A "C-1" and true, and a course with no match
            // gets "" and false.
            for (Map.Entry<String, Course> pair : userCourses.entrySet()) {
                String courseId = pair.getKey();
                Course course = pair.getValue();
                String certificateNumber = "";
                boolean certificateObtained = false;

                for (int k = 0; k < generalStats.size(); k++) {
                    if (courseId.equals(generalStats.get(k).getCourseId()))
                        if (generalStats.get(k).getCertificateNumber() != null) {
                            certificateNumber = generalStats.get(k).getCertificateNumber();
                            certificateObtained = true;
                        }
                }

                course.setCertificateNumber(certificateNumber);
                course.setCertificateObtainedFlag(certificateObtained);
            }

        } catch (JSONException | IOException e) {
            // A read failure or a missing or mistyped JSON field ends the parse here with false,
            // after the stack trace is printed.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
