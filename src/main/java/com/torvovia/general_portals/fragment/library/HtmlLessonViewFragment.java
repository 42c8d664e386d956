/*
 * Shows a non-video lesson page in a WebView and lets the user step through the accessible lessons
 * of a course. On creation it reads the course, lesson, language, token and chapter arguments,
 * flattens the chapters into a lesson list and asks the API for the lesson item. The reply arrives
 * over EventBus as RESPONSE_VIDEO_ITEM, which stores the first link's file URL and reports the
 * start of the lesson. The RESPONSE_PUT_START_VIDEO reply then loads that URL. Next and previous
 * move currentIndex through the list, and video lessons are handed off as OPEN_VIDEO_PREVIEW and
 * then SHOW_VIDEO_VIEWER instead of being loaded here.
 */
package com.torvovia.general_portals.fragment.library;

import app.api.ApiRequests;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.core.data.model.progress.ProgressResponse;
import app.video.model.VideoResponseWrapper;
import app.core.log.AppLog;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.ScreenOrientationListener;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * fragment to show the html or main content
 */
public class HtmlLessonViewFragment extends BaseFragment implements ScreenOrientationListener.OrientationCallback {

    static final String TAG = HtmlLessonViewFragment.class.getSimpleName();
    /**
     * Written in RESPONSE_VIDEO_ITEM and read in RESPONSE_PUT_START_VIDEO, so the page loads only
     * after both replies have arrived in that order.
     */
    private String urlHtml;//to save the urlHtml that will save the html received by the service request
    private ScreenOrientationListener orientationManager;
    String courseId = "";
    String lessonId = "";
    /**
     * Set by extractLessons from the "chapter" argument and forwarded unchanged when a video
     * lesson is opened; it stays null when no chapter argument was given.
     */
    private List<Chapter> chapters;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private String language = "";
    String userToken = "";
    /**
     * Progress id returned by the start-lesson request.
     */
    String currentProgressId = "";
    @BindView(R.id.next)
    ImageButton mNextIB;
    @BindView(R.id.prev)
    ImageButton mPrevIB;
    /**
     * Accessible lessons of all chapters, in chapter order; it stays empty unless initialize finds
     * a "chapter" argument.
     */
    private ArrayList<Lesson> lessons = new ArrayList<>();
    /**
     * Index of the shown lesson in lessons; it stays 0 when lessonId is not found in the list.
     */
    private int currentIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initialize, because initialize uses mWebView, progressBar and
        // both navigation buttons.
        View view = inflater.inflate(R.layout.fragment_html_lesson_view, container, false);
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the activity to sensor portrait, undoing any orientation that onRotationChanged
        // requested; showVideoPreview also invokes this method for that reset.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public void onDestroyView() {
        if (orientationManager != null) {
            // Detaches this fragment from the shared orientation listener so no callbacks arrive
            // once its views are gone.
            orientationManager.release(this);
        }
        super.onDestroyView();
    }


    /*
    EVENT BUS
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);
        // Receives events from the default EventBus once onStart has registered the fragment;
        // RESPONSE_VIDEO_ITEM and RESPONSE_PUT_START_VIDEO form a two-step chain started by
        // requestVideoItem.
        switch (event.message) {
            case RESPONSE_VIDEO_ITEM:
                // Uses only the first link of the response.
                urlHtml = ((VideoResponseWrapper) event.link).getResponse().getLinks().get(0).getFileUrl();
                // The html check only logs; the URL is stored and loaded either way.
                if (urlHtml.endsWith("html")) {
                    AppLog.Logger.debug("jc_app3", "ES HTML: ");
                } else {
                    AppLog.Logger.debug("jc_app3", "NO ES HTML: ");
                }
                AppLog.Logger.debug("jc_app3", "URL_HTML-response_video_item: " + urlHtml);
                // Second step of the chain: reports the start of the lesson, and its reply returns
                // as RESPONSE_PUT_START_VIDEO.
                ApiRequests.putStartWatchingVideo(getActivity(), courseId, userToken, lessonId);
                break;
            case RESPONSE_PUT_START_VIDEO:
                currentProgressId = ((ProgressResponse) event.link).getData().getProgressId();
                AppLog.Logger.debug("JC_app", "mCurrentProgressId_htmllessonviewfrag: " + urlHtml);
                //load the html lesson page
                mWebView.loadUrl(urlHtml);

                break;

            case VIDEO_NEXT_BUTTON:
                AppLog.Logger.debug("JC-APP", "NEXT FROM HTML");
                break;

            case OPEN_VIDEO_PREVIEW:
                AppLog.Logger.debug("jc_app3", "SE PUSO BUENO: ");
                // This event is also posted by loadLesson of this same fragment, so a video lesson
                // chosen with next or previous ends up here.
                showVideoPreview((Bundle) event.link);
                break;

            case IS_ACTIVE:
                MainActivity.is_active = false;//the app is not in background

                break;
            case IS_STOP:
                MainActivity.is_active = true;//the app is in background
                break;


            default:
                break;
        }

    }


    @OnClick(R.id.next)
    public void onNextClick() {
        // loadLesson reads lessons.get(currentIndex) directly, so this relies on
        // updateNavigationButtons hiding next on the last lesson.
        currentIndex++;
        loadLesson();

    }

    @OnClick(R.id.prev)
    public void onPrevClick() {
        // Likewise relies on prev being hidden at index 0.
        currentIndex--;
        loadLesson();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the toolbar title each time the fragment resumes.
        MainActivity.toolbarTitle.setText("");
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            //register EventBus
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            AppLog.Logger.debug(TAG, "FATAL EXCEPTION On EVENTBUS: " + e);
        }
    }


    /*
    Set up orientation handling, read the arguments and configure the web view.
 */
    @SuppressLint("SetJavaScriptEnabled")
    private void initialize() {
        AppLog.Logger.info(TAG, "init");

        //Orientation
        orientationManager = ScreenOrientationListener.getInstance(getActivity());
        // The listener reports orientation changes back through onRotationChanged.
        orientationManager.setCallback(this);
        orientationManager.enable();

        if (getArguments() != null) {
            //Get the sent bundle and save it in the fields
            courseId = getArguments().getString("courseId");
            lessonId = getArguments().getString("lessonId");
            language = getArguments().getString("language");
            userToken = getArguments().getString("userToken");

            // Without a chapter argument, lessons stays empty and currentIndex stays 0.
            if (getArguments().getSerializable("chapter") != null) {
                lessons = extractLessons((List<Chapter>) getArguments().getSerializable("chapter"));

                for (int i = 0; i < lessons.size(); i++) {
                    // Example: with lessons A, B, C and lessonId equal to B's id, currentIndex
                    // becomes 1 and both buttons are shown.
                    if (lessonId.equals(lessons.get(i).getLessonId())) {
                        currentIndex = i;
                        break;
                    }
                }

            }

            // Runs only when arguments exist; otherwise the buttons keep the visibility set in the
            // layout.
            updateNavigationButtons();

        }


        //Configure webview
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so that lesson pages can run scripts and keep
        // local data.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebChromeClient(new HtmlLessonChromeClient(this));
        // Hides the spinner once the lesson page has finished loading, and reports the lesson
        // finished when the page says so.
        mWebView.setWebViewClient(new HtmlLessonWebViewClient(this));

        // Starts the same request chain that loadLesson uses for non-video lessons.
        progressBar.setVisibility(View.VISIBLE);
        ApiRequests.requestVideoItem(getActivity(), courseId, lessonId, language, userToken);


    }

    /**
     * Shows the lesson at currentIndex. A lesson whose type is "video" (any case) is posted as
     * OPEN_VIDEO_PREVIEW with the chapters, lessonId and courseId; any other type restarts the
     * request chain inside this fragment.
     */
    private void loadLesson() {
        // Buttons are updated first so that they match the new index before the lesson loads.
        updateNavigationButtons();
        lessonId = lessons.get(currentIndex).getLessonId();
        if (lessons.get(currentIndex).getLessonType().equalsIgnoreCase("video")) {
            Bundle b = new Bundle();
            b.putSerializable("chapter", (Serializable) chapters);
            b.putString("lessonId", lessonId);
            b.putString("courseId", courseId);

            EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, b));
            AppLog.Logger.debug("JC_APP", "Bundle: " + b.toString());
            AppLog.Logger.debug("JC_APP", "chapter: " + chapters.toString());
            AppLog.Logger.debug("JC_APP", "id_LECCION: " + lessonId);

        } else {
            progressBar.setVisibility(View.VISIBLE);
            ApiRequests.requestVideoItem(getActivity(), courseId, lessonId, language, userToken);
        }

    }


    /**
     * Prev is hidden at index 0, and next is hidden once the index reaches the last position.
     * Example: with 3 lessons, index 2 hides next because 3 - 1 <= 2. With an empty list, -1 <= 0
     * hides next as well.
     */
    private void updateNavigationButtons() {

        if (currentIndex == 0) {
            mPrevIB.setVisibility(View.INVISIBLE);
        } else {
            mPrevIB.setVisibility(View.VISIBLE);
        }

        if (lessons.size() - 1 <= currentIndex) {
            //ultimo
            mNextIB.setVisibility(View.INVISIBLE);
        } else {
            mNextIB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the user token to the given bundle and posts it as SHOW_VIDEO_VIEWER; onDestroy is
     * invoked first for its portrait orientation reset.
     */
    public void showVideoPreview(Bundle b) {
        //RequestVideo
        AppLog.Logger.debug("JC_APP5", "MandaVideo: ");
        Bundle args = new Bundle();
        b.putString("userToken", userToken);
        onDestroy();//destroy the htmlFragment
        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_VIDEO_VIEWER, b));

    }


    @Override
    public void onRotationChanged(int orientation) {
        AppLog.Logger.info(TAG, "onOrientationChanged");
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(orientation);
            SharedPrefHelper helper = new SharedPrefHelper(getActivity());
            Locale locale = new Locale(helper.getUserLanguage());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // Configuration.setLocale exists from API 17 onward; older versions set the public
            // locale field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            this.getActivity().getBaseContext().getResources().updateConfiguration(config, this.getActivity().getBaseContext().getResources().getDisplayMetrics());
        }

    }

    /**
     * Keeps the chapters for the later video hand-off and returns, in chapter order, only the
     * lessons whose getIsAccess is true. Example: chapter 1 with [a accessible, b not] and chapter
     * 2 with [c accessible] gives [a, c].
     */
    private ArrayList<Lesson> extractLessons(List<Chapter> chapters) {
        this.chapters = chapters;
        ArrayList<Lesson> lessons = new ArrayList<>();
        for (Chapter chapter : chapters) {
            for (Lesson lesson : chapter.getLessons()) {
                if (lesson.getIsAccess()) {
                    lessons.add(lesson);
                }
            }

        }
        return lessons;
    }
}
