/*
 * Shows the list of course-report questions and the result of sending a report. onCreateView binds
 * the views, reads the user token and course id, starts the question request and attaches the
 * adapter. Responses arrive later as EventBus messages: a question list is parsed with Gson into
 * reports and handed to the adapter, and a sent report opens a thank-you dialog that goes back.
 * Server errors only stop the loading indicators of the request that failed.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.dialog.DialogManager;
import app.course.model.ApiMethodsResponse;
import app.catalog.CatalogNode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.ReportCourseAdapter;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.Constants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCourseFragment extends BaseFragment {

    private static final String TAG = ReportCourseFragment.class.getSimpleName();
    /**
     * These fields are static, so every instance shares them; courseId keeps the previous screen's
     * value when the arguments lack one.
     */
    private static String userLanguage, userToken, courseId;
    @BindView(R.id.mainConstraint)
    ConstraintLayout mainConstraint;
    @BindView(R.id.mySwipeRefreshLayout)
    SwipeRefreshLayout mySwipeRefreshLayout;
    @BindView(R.id.myScrollView)
    ScrollView myScrollView;
    @BindView(R.id.rvReportCourse)
    RecyclerView rvReportCourse;
    @BindView(R.id.progress_layout)
    LinearLayout progressBar;
    /**
     * This is replaced by parseReports on each successful response; it starts empty so the adapter
     * has a list from the start.
     */
    public List<CatalogNode> reports = new ArrayList<>();
    public ReportCourseAdapter adapter;
    /**
     * Shows the thank-you dialog once a report is sent.
     */
    DialogManager dialogHelper = new DialogManager();


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view that already exists is returned as it is, without rebinding or making a new
        // request.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_report_course, container, false);
        ButterKnife.bind(this, mView);
        userLanguage = getSharedPrefHelper().getUserLanguage();
        userToken = MainActivity.preferences.getString("userToken");

        if (getArguments() != null && getArguments().containsKey("courseId")) {
            courseId = getArguments().getString("courseId");
        }

        // With no options menu, the menu callbacks below only call super.
        setHasOptionsMenu(false);

        // Pull-to-refresh repeats the same request and reads the language from preferences again
        // instead of using the cached field.
        mySwipeRefreshLayout.setOnRefreshListener(() -> ApiRequests.getQuestionsOfReportCourse(getContext(), getSharedPrefHelper().getUserLanguage(), userToken));

        // The spinner stays visible until either a response or a server error for this request
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.getQuestionsOfReportCourse(getContext(), getSharedPrefHelper().getUserLanguage(), userToken);

        // The adapter receives the current list and the course id; later responses update it
        // through setItems.
        adapter = new ReportCourseAdapter(getActivity(), reports, courseId);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvReportCourse.setLayoutManager(mLayoutManager);
        rvReportCourse.setAdapter(adapter);

        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.d(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case RESPONSE_REPORT_COURSE:
                // If parsing fails, the adapter keeps its old items, but the refresh and progress
                // indicators are cleared anyway.
                if (parseReports(((ApiMethodsResponse) event.link).getJSON()))
                    adapter.setItems(reports);
                mySwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;

            case RESPONSE_REPORT_COURSE_SENDED:
                progressBar.setVisibility(View.GONE);
                // The reply's text is used here only for logging.
                AppLog.Logger.d(TAG, " respuesta es: " + ((ApiMethodsResponse) event.link).getJSON());
                // Confirms the report was sent; the button closes the screen through the
                // activity's back handling.
                dialogHelper.showDynamicForm(getContext(),
                        getString(R.string.course_feedback),
                        getString(R.string.coursefeedback_thank_you),
                        getString(R.string.return_string),
                        Constants.DIALOG_ICON, Constants.DIALOG_TITLE_COLOR, Constants.DIALOG_BUTTON_COLOR, null,
                        () -> {
                            // The activity may be gone if the fragment was detached before the
                            // dialog button was pressed.
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        }
                );
                break;

            case IS_ACTIVE:
                // IS_ACTIVE and IS_STOP only set a static flag on MainActivity.
                MainActivity.isStopped = false;
                break;

            case IS_STOP:
                MainActivity.isStopped = true;
                break;

            case RESPONSE_SERVER_ERROR:
                // Errors are sorted by the request they belong to, not by the event message.
                handleErrorEvent(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title view is a static field of MainActivity, so the title is set again on every
        // resume.
        MainActivity.titleView.setText(R.string.report_course);
    }

    /**
     * Reads the response array and converts it with Gson into reports. For example,
     * {"response":[]} gives the string "[]" of length 2, so reports becomes an empty list and the
     * method returns true; {"response":{}} makes optJSONArray return null, so the method returns
     * false and reports is unchanged.
     */
    private boolean parseReports(String json) {
        try {
            JSONObject response = new JSONObject(json);
            JSONArray responseArray = response.optJSONArray("response");

            if (responseArray != null && responseArray.toString().length() > 0) {
                JsonElement jsonElement = new JsonParser().parse(responseArray.toString());
                // The token's Type gives Gson the list's element type, which is erased at runtime
                // for a plain List.
                Type listType = new ReportCourseListTypeToken(this).getType();
                // reports now refers to a new list, which the caller passes to the adapter.
                reports = new Gson().fromJson(jsonElement, listType);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Bad JSON, or a missing or non-array response, ends here with reports left as it was.
        return false;
    }

    private void handleErrorEvent(MessageEvent event) {
        ApiMethodsResponse errorObject = (ApiMethodsResponse) event.link;
        AppLog.Logger.i(TAG, errorObject.getResponse());

        // Only the two report requests are handled; errors from any other request are logged and
        // ignored.
        switch (errorObject.getRequestMessage()) {
            case RESPONSE_REPORT_COURSE:
                mySwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;

            case RESPONSE_REPORT_COURSE_SENDED:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
