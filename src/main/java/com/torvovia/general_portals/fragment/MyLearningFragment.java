/*
 * Shows the user's learning data as an expandable list, rebuilt from server replies that arrive
 * over the event bus. Each resume clears the list and asks for class stats. That reply stores
 * completed classes and sends the main my-learning request. Its reply is parsed into a map of
 * courses, joined with certificate numbers, category names and assignment flags, and then grouped
 * into sections for the adapter. The stats and courses maps and the adapter's parentList are
 * fields shared by the parse and grouping steps, so parsing must finish before buildCourseGroups
 * reads them. Certificate replies open a bottom-sheet preview, and downloads go through
 * DownloadManager after a storage permission check.
 */
package com.torvovia.general_portals.fragment;

import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.course.model.ClassStat;
import app.course.model.CourseGroup;
import app.api.response.file.Certificate;
import app.api.response.file.CertificateResponse;
import app.course.CourseDetails;
import app.course.model4.Course;
import app.course.model4.CourseEnrollment;
import app.course.model4.SimpleStats;
import app.core.log.AppLog;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.mylearning.MyLearningAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLearningFragment extends BaseFragment {

    //Variables
    private final String tag = "MyLearningFragment";
    /**
     * The general_stat rows of the latest reply.
     */
    private ArrayList<CourseEnrollment> stats = new ArrayList<>();
    /**
     * The courses of the latest reply, keyed by course id.
     */
    private HashMap<String, Course> courses = new HashMap<>();
    private List<CourseDetails> enrollments = new ArrayList<>();
    /**
     * Set from the latest certificate reply. The preview and the download both read it, so it must
     * be set before either runs.
     */
    String certificatePath;
    private String userToken = "";
    private String userId = "";
    /**
     * Sum of getViewed over every course in the latest reply. It is shown as the last row of the
     * progress summary.
     */
    private int totalProgress = 0;

    //Elements
    public static ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textNothing)
    TextView textNothing;
    private MyLearningAdapter adapter;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place rather
     * than replaced.
     */
    private List<com.torvovia.general_portals.adapter.mylearning.CourseGroup> parentList;
    /**
     * Insertion-ordered groups that have at least one row. It decides which sections reach
     * parentList and in what order.
     */
    private LinkedHashSet<com.torvovia.general_portals.adapter.mylearning.CourseGroup> nonEmptyGroups;
    /**
     * Replaced by a new set on each class-stat reply.
     */
    private HashSet<ClassStat> completedCourses;

    /**
     * The collections are created up front so that refreshCourses can clear parentList before any
     * reply arrives.
     */
    public MyLearningFragment() {
        parentList = new ArrayList<>();
        nonEmptyGroups = new LinkedHashSet<>();
        completedCourses = new HashSet<>();
    }

    /**
     * Queues certificatePath with the system DownloadManager and saves it in the public Downloads
     * folder under its last path segment, so "a/b/c.pdf" is saved as c.pdf. A path with no slash
     * keeps the whole string as the name, because lastIndexOf returns -1.
     */
    private void downloadCertificate() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(certificatePath));
        String path = certificatePath.substring(certificatePath.lastIndexOf("/") + 1);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) Objects.requireNonNull(getActivity()).getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    /**
     * Shows the spinner, empties the visible list, then asks for class stats. The list is filled
     * again only when the my-learning reply that follows is parsed. The adapter must already
     * exist, which onCreateView guarantees before onResume.
     */
    private void refreshCourses() {
        makeVisibleView(progressBar);
        parentList.clear();
        adapter.notifyParentDataSetChanged(false);
        ApiRequests.getStatOfClassMyLearning(getContext(), userToken, getSharedPrefHelper().getLanguage());
    }

    /**
     * Without the permission, the request goes out through the event bus and the download starts
     * only when PERMISSION_WRITE_STORAGE_OK comes back.
     */
    public void checkStoragePermission() {
        // Requires an attached activity; otherwise requireNonNull throws.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new MessageEvent(Messages.REQUEST_WRITE_STORAGE_PERMISSION, null));
        } else {
            downloadCertificate();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in mView and reused, so binding, token reading and adapter
        // creation happen only on the first call.
        if (mView != null) {
            return mView;
        }

        this.setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_my_learning, container, false);
        ButterKnife.bind(this, mView);
        progressBar = mView.findViewById(R.id.progressBar);

        // Token and user id come from the static login bundle; without it both stay empty strings.
        Bundle b = MainActivity.loginBundle;
        if (b != null) {
            userToken = b.getString("userToken");
            userId = b.getString("userId");
        }

        // The adapter gets parentList by reference, which is why later code only clears and
        // refills it.
        adapter = new MyLearningAdapter(parentList, getActivity(), userToken, userId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return mView;
    }

    /**
     * Dispatches on the message type. The class of event.link depends on the message
     * (ResponseBody, CertificateResponse or ApiMethodsResponse), so the casts below throw
     * ClassCastException if the two do not match.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.logger.debug(tag, "onMessageEvent: " + event.message);
        switch (event.message) {
            case PERMISSION_WRITE_STORAGE_OK:
                downloadCertificate();
                break;
            case RESPONSE_MY_LEARNING_NEW:
                parseMyLearningResponse((ResponseBody) event.link);
                break;
            case RESPONSE_CERTIFICATE:
                Certificate certificate = ((CertificateResponse) event.link).getResponse();
                AppLog.logger.info(tag, "certificate path " + certificate.getFile());
                certificatePath = certificate.getFile();
                showCertificateDialog();
                break;
            case RESPONSE_QUIZZES_LIST:
            // A quizzes-list reply and a course removal both reload everything, starting again
            // from the class-stat request.
            case RESPONSE_DELETE_COURSE_FROM_CHOSEN:
                refreshCourses();
                break;
            case RESPONSE_CLASS_STAT_MYLEARN:
                // The main request goes out before this body is parsed, so a malformed class-stat
                // body still lets the list load.
                ApiRequests.requestMyLearningNewApi(getContext(), userToken, getSharedPrefHelper().getLanguage(), AppConfig.appKey);
                try {
                    // Each element of the "response" array is decoded into a ClassStat. On a parse
                    // error the exception is printed and the partly filled set is kept.
                    JSONArray response = new JSONObject(((ResponseBody) event.link).string()).getJSONArray("response");
                    completedCourses = new LinkedHashSet<>();
                    for (int i = 0; i < response.length(); i++) {
                        JsonElement jsonElement = new JsonParser().parse((response.get(i)).toString());
                        ClassStat classStat = new Gson().fromJson(jsonElement, ClassStat.class);
                        completedCourses.add(classStat);
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case IS_ACTIVE:
                MainActivity.activeState = AppState.active;
                break;
            case RESPONSE_SERVER_ERROR:
                // The spinner is hidden for any server error, before handleServerError looks at
                // which request failed.
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
                handleServerError(event);
                break;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuOptionsSearch(menu, "MENU_PREPARE_MYLERNING", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCourses();
    }

    /**
     * Handles only a failed class-stat request, by still sending the main my-learning request so
     * the list can load without completion data. Other failures only get the spinner hidden by the
     * caller.
     */
    private void handleServerError(MessageEvent event) {
        ApiMethodsResponse apiRes = ((ApiMethodsResponse) event.link);
        switch (apiRes.getRequestMessage()) {
            case RESPONSE_CLASS_STAT_MYLEARN:
                ApiRequests.requestMyLearningNewApi(getContext(), userToken, getSharedPrefHelper().getLanguage(), AppConfig.appKey);
                break;
        }
    }

    /**
     * Opens a bottom sheet whose WebView shows the certificate URL built from certificatePath. The
     * download, mail and cancel rows all share one listener that holds this fragment and the
     * sheet.
     */
    public void showCertificateDialog() {
        progressBar.setVisibility(View.GONE);
        BottomSheetDialog dialog = new BottomSheetDialog(Objects.requireNonNull(getActivity()), R.style.BottomSheetDialog);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bs_lerning, null);
        dialog.setContentView(v);
        dialog.show();
        // This local bar belongs to the sheet and shadows the static field.
        ProgressBar progressBar = v.findViewById(R.id.webProgress);
        WebView webView = v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new LearningWebViewClient(this));
        webView.loadUrl(ApiRequests.buildCertificateUrl(certificatePath));
        // setWebViewClient keeps only the last client set, so page events go to
        // PageLoadWebViewClient, which gets the sheet's progress bar.
        webView.setWebViewClient(new PageLoadWebViewClient(this, progressBar));

        BottomSheetClickListener listener = new BottomSheetClickListener(this, dialog);
        LinearLayout downloadButton = v.findViewById(R.id.bottomDownload);
        downloadButton.setOnClickListener(listener);

        LinearLayout mailButton = v.findViewById(R.id.bottomSendMail);
        mailButton.setOnClickListener(listener);

        LinearLayout cancelButton = v.findViewById(R.id.bottomCancel);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Builds the courses map in four passes: decode the general_stat rows, decode the courses
     * keyed by id, attach certificate numbers while summing viewed counts, then apply category
     * names and assignment from courses_list. After that the sections are built.
     */
    private void parseMyLearningResponse(ResponseBody responseBody) {
        AppLog.logger.info(tag, "parseMyLearningCoursesResponse");
        try {
            JSONObject nodeObj = new JSONObject(responseBody.string()).getJSONObject("response");
            // Only the latest reply counts, so a course removed on the server leaves the list.
            stats.clear();
            courses.clear();

            // stats and general_stat must be present, or the JSONException ends parsing before any
            // group is built. courses and courses_list may be absent.
            JSONObject stat = nodeObj.getJSONObject("stats");
            JsonElement statElem = new JsonParser().parse(stat.toString());
            SimpleStats statStats = new Gson().fromJson(statElem, SimpleStats.class);

            JSONObject coursesObj = nodeObj.optJSONObject("courses");

            JSONArray generalStat = nodeObj.getJSONArray("general_stat");

            JSONObject enrollments = nodeObj.optJSONObject("courses_list");

            if (generalStat != null) {
                for (int i = 0; i < generalStat.length(); i++) {
                    try {
                        JsonElement elem = new JsonParser().parse((generalStat.getJSONObject(i)).toString());
                        stats.add(new Gson().fromJson(elem, CourseEnrollment.class));
                    } catch (JSONException e) {
                        AppLog.logger.debug(tag, "exception" + e);
                        // One malformed row stops the whole parse, so no groups are built for this
                        // reply.
                        return;
                    }
                }
            }

            if (coursesObj != null) {
                Iterator<String> stringIterator = coursesObj.keys();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    JsonElement jsonElement = new JsonParser().parse(String.valueOf(coursesObj.getJSONObject(key)));
                    Course course = new Gson().fromJson(jsonElement, Course.class);
                    // The JSON key is written into the course as its id. The general_stat and
                    // courses_list lookups below compare against it.
                    course.setCourseId(key);
                    courses.put(key, course);
                }
            }

            // Reset so that each reply sums from zero, not on top of the previous total.
            totalProgress = 0;
            for (Map.Entry<String, Course> entry : courses.entrySet()) {
                String key = entry.getKey();
                Course value = entry.getValue();
                totalProgress += value.getViewed();

                //Certificate number
                String certificate = "";
                boolean obtained = false;
                // If several general_stat rows match the course, the last one with a certificate
                // number wins. With none, the number is "" and the flag is false.
                for (int i = 0; i < stats.size(); i++) {
                    if (key.equals(stats.get(i).getCourseId()) && stats.get(i).getCertificateNumber() != null) {
                        certificate = stats.get(i).getCertificateNumber();
                        obtained = true;
                    }
                }
                value.setCertificateNumber(certificate);
                value.setCertificateObtainedFlag(obtained);
                courses.put(key, value);
            }

            // For every course, each courses_list entry is decoded again, so the work grows as
            // courses times entries.
            for (String p : courses.keySet()) {
                Course c = courses.get(p);

                if (enrollments != null && c != null) {
                    Iterator<String> iterator = enrollments.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JsonElement elem = new JsonParser().parse(String.valueOf(enrollments.getJSONObject(key)));
                        CourseDetails enrollment = new Gson().fromJson(elem, CourseDetails.class);

                        //Asignaciones
                        if (!enrollment.isGenerated()) {
                            // A non-generated entry that lists the course sets the category to the
                            // entry's name. It marks the course assigned only when the status is
                            // "approved" in any letter case, so "pending" sets the category but
                            // leaves the flag as it was.
                            if (enrollment.getCourses().contains(c.getCourseId())) {
                                c.setCategoryName(enrollment.getName());
                                if (enrollment.getStatus().equalsIgnoreCase("approved")) {
                                    c.setAssigned(true);
                                }
                                courses.put(p, c);
                            }
                            //Chosen Courses
                        } else {
                            // A generated entry counts only when it is personal, its type is not
                            // for_chosen, and it lists the course. It then marks the course
                            // assigned and turns a null category into "".
                            if (enrollment.isPersonal() && !enrollment.getType().equalsIgnoreCase("for_chosen") && enrollment.getCourses().contains(c.getCourseId())) {
                                c.setAssigned(true);
                                c.setCategoryName(c.getCategoryName() == null ? "" : c.getCategoryName());
                                courses.put(p, c);
                            }
                        }
                    }
                }
            }

            buildCourseGroups(statStats);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the section titles, fills the sections, and hands the non-empty ones to the adapter.
     * Layout: index 0 is the progress summary, then one title per categorized course, then
     * assigned, chosen, events and all-my-courses as the last four. With two categorized courses
     * there are 7 titles: assigned is at 3 (size-4), chosen at 4 (size-3) and all at 6.
     */
    private void buildCourseGroups(SimpleStats statStats) {

        List<String> groups = new ArrayList<>();
        List<CourseGroup> sections = new ArrayList<>();
        List<Course> addedCourses = new ArrayList<>();
        Set<Course> uniqueCourses = new ArraySet<>();

        groups.add(getResources().getString(R.string.progress_summary));


        //Groups
        for (Map.Entry<String, Course> entry : courses.entrySet()) {
            // A course without a category name gets no section.
            if (entry.getValue().getCategoryName() == null || entry.getValue().getCategoryName().isEmpty()) {
                continue;
            }
            // Each categorized course adds its own title, so a category shared by two courses is
            // listed twice here.
            groups.add(entry.getValue().getCategoryName());
        }
        groups.add(getResources().getString(R.string.assigned_courses));
        groups.add(getResources().getString(R.string.chosen_courses));
        groups.add(getResources().getString(R.string.my_events));
        groups.add(getResources().getString(R.string.all_my_courses));

        for (int i = 0; i < groups.size(); i++) {
            CourseGroup courseGroup = new CourseGroup();
            courseGroup.setTitle(groups.get(i));
            sections.add(courseGroup);
        }

        //Assign to group
        if(courses != null) {
            for (Map.Entry<String, Course> entry : courses.entrySet()) {

                // Chosen gets unselected courses whose assigned flag is null, or is false with
                // type for_chosen. An unselected course with the flag true and type for_chosen
                // lands in neither list. Selected courses skip both lists.
                if (entry.getValue().getAssigned() == null || entry.getValue().getType().equalsIgnoreCase("for_chosen")) {
                    //Chosen Courses
                    if (!entry.getValue().isSelected()) {
                        if (entry.getValue().getAssigned() == null) {
                            Course c = entry.getValue();
                            c.courseId = entry.getKey();
                            sections.get(groups.size() - 3).getCourses().add(c);
                            addedCourses.add(c);
                            uniqueCourses.add(c);
                        } else {
                            if (!entry.getValue().getAssigned()) {
                                Course c = entry.getValue();
                                c.courseId = entry.getKey();
                                sections.get(groups.size() - 3).getCourses().add(c);
                                addedCourses.add(c);
                                uniqueCourses.add(c);
                            }
                        }
                    }
                } else {
                    //Assigned Courses
                    if (!entry.getValue().isSelected()) {
                        // Assigned gets unselected courses whose flag is true and whose type is
                        // not for_chosen.
                        if (entry.getValue().getAssigned()) {
                            Course c = entry.getValue();
                            c.courseId = entry.getKey();
                            sections.get(groups.size() - 4).getCourses().add(c);
                            addedCourses.add(c);
                            uniqueCourses.add(c);
                        }
                    }
                }

                for (int i = 0; i < groups.size(); i++) {
                    // Matching is by title, so the course goes into every section whose title
                    // equals its category name.
                    if (groups.get(i).equals(entry.getValue().getCategoryName())) {
                        Course c = entry.getValue();
                        c.courseId = entry.getKey();
                        sections.get(i).getCourses().add(c);
                    }
                }
            }
            AppLog.logger.debug("JC_COURSES", "COURSES AT CHOSEN+ASSIGNED: " + addedCourses.size() + ". COURSES WITHOUT REPEATING: " + uniqueCourses.size());

            //Adds All My Courses list
            for (Course c :uniqueCourses) {
                // All-my-courses lists each course that was placed in chosen or assigned, once
                // each thanks to the ArraySet. Courses that only appear under a category are not
                // included.
                sections.get(sections.size()-1).getCourses().add(c);
            }
        }

        //Adds Progress summary group
        String[] titles = {getString(R.string.total_courses), getString(R.string.completed), getString(R.string.in_progress), getString(R.string.finished_viewing), getString(R.string.videos_viewed)};
        String lang = getSharedPrefHelper().getLanguage();
        // Total courses is tests passed plus in progress, so 3 passed and 2 in progress shows 5.
        // All values have their digits localized for the current language.
        String[] values = {
                MyAccountFragment.localizeDigits("" + (statStats.getTestsPassed() + statStats.getInProgress()), lang),
                MyAccountFragment.localizeDigits("" + statStats.getTestsPassed(), lang),
                MyAccountFragment.localizeDigits("" + statStats.getInProgress(), lang),
                MyAccountFragment.localizeDigits("" + statStats.getViewed(), lang),
                MyAccountFragment.localizeDigits("" + totalProgress, lang)
        };
        for (int i = 0; i < titles.length; i++) {
            // Summary rows are plain Course objects with an empty id, carrying only a title and
            // right-hand text.
            Course c = new Course();
            c.setTitle(titles[i]);
            c.setRightText(values[i]);
            c.setCourseId("");
            sections.get(0).getCourses().add(c);
        }

        parentList.clear();
        nonEmptyGroups.clear();


        for (int i = 0; i < sections.size(); i++) {
            com.torvovia.general_portals.adapter.mylearning.CourseGroup courseGroup = new com.torvovia.general_portals.adapter.mylearning.CourseGroup();
            courseGroup.name = sections.get(i).getTitle();
            courseGroup.courses = sections.get(i).getCourses();
            // Sections with no courses are left out, so the adapter only receives groups that have
            // rows.
            if (courseGroup.getChildList().size() > 0)
                nonEmptyGroups.add(courseGroup);
        }

        // Category sections use the names from the course data, so categories with equal names
        // share one section.
        parentList.addAll(nonEmptyGroups);

        adapter.setParentList(parentList, false);

        // The summary always has five rows and is inserted first, so index 0 is the summary group.
        if (parentList.size() > 0)
            adapter.expandParent(0);

        makeGoneView(progressBar);
    }
}
