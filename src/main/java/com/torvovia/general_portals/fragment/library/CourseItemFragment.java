/*
 * Shows one course as a preview image with a play button above two tabs, lessons and description,
 * and plays a lesson inline through a bound MediaPlayerService. onResume calls refreshData, which
 * requests the course detail and the new-API access data. The access reply fills the access flags
 * and lesson progress and then calls getAccessCourse; the RESPONSE_GET_COURSE_ACCESS reply is
 * merged with that progress, given per-lesson access, sorted and handed to the pager. Player
 * start, next and previous, full screen and the switch to HTML lessons are all driven by EventBus
 * messages handled in onMessageEvent.
 */
package com.torvovia.general_portals.fragment.library;

import app.core.log.AppLog.Logger;
import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.core.portal.model.course.VideoItem;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import portal.catalog.model.LessonTiming;
import portal.catalog.model.QuizAttemptStatus;
import app.core.data.model.rights.Session;
import app.player.controls.SubtitleView;
import app.player.controls.VideoControlView;
import app.subtitle.model.SubtitleEntry;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.fragment.library.courseItem.DescriptionPagerCourse;
import com.torvovia.general_portals.fragment.library.courseItem.LessonsPagerCourse;
import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.ScreenOrientationListener;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course data lives in public static fields, so every instance of this fragment shares them and
 * the latest parse overwrites what an earlier one stored; playbackArguments gathers the extras
 * that are later sent to the service or to the HTML viewer.
 */
public class CourseItemFragment extends BaseFragment implements ScreenOrientationListener.OrientationCallback {

    /**
     * Replaced by a new list on each parseCourseChapters call and sorted by each chapter's view
     * order; onClick takes the first lesson of chapters.get(0) as the one to open.
     */
    public static List<Chapter> chapters = new ArrayList<>();
    /**
     * Set from the RESPONSE_COURSE_DETAIL body and passed to updateDescription; a parse exception
     * leaves the previous value in place.
     */
    public static VideoItem courseDetail;
    public static String courseId = "";
    public static String userToken = "";
    /**
     * True when every lesson across all chapters has an end time; with zero lessons the counts are
     * both 0, so it is also true.
     */
    public static boolean allLessonsCompleted = true;
    /**
     * Parsed from the "quiz" entry of the access response; if an earlier key in that response is
     * missing, parsing stops before this and the old value stays.
     */
    public static QuizAttemptStatus quiz;
    /**
     * Written by updateDescription in the user's language; for "es" or "ar" with no translation,
     * the previous text is kept.
     */
    public static String descriptionText = "";
    public static String descriptionTitle = "";
    private final String logTag = CourseItemFragment.class.getSimpleName();
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layoutProgressBar)
    LinearLayout layoutProgressBar;
    @BindView(R.id.progressBar2)
    LinearLayout progressBar;
    @BindView(R.id.courses_list_view)
    View mCourseListView;
    @BindView(R.id.course_video_intro_img)
    ImageView mIvPreview;
    /**
     * Both flags come from the new-API access response; isAccess opens lessons whose free value is
     * 0 or absent, and isAssigned is copied into playbackArguments as IS_COURSE_ASSIGNED.
     */
    private boolean isAccess;
    private boolean isAssigned;
    /**
     * Raw JSON of the RESPONSE_GET_COURSE_ACCESS reply, kept after it has been parsed into
     * chapters.
     */
    private String courseJson;
    /**
     * Counts the detail and access replies; allResponsesReceived treats 2 as complete and resets
     * the count to 0.
     */
    private int responseCount = 0;

    /**
     * Synchronized so two increments cannot lose a count.
     */
    private synchronized void countResponse() {
        responseCount++;
    }

    /**
     * Returns true only when the count is exactly 2. For example, the detail reply raises it to 1
     * and returns false; the access reply raises it to 2, returns true and sets it back to 0.
     */
    private boolean allResponsesReceived() {
        if (responseCount == 2) {
            responseCount = 0;
            return true;
        }
        return false;
    }

    private LessonsDescriptionPagerAdapter pagerAdapter;
    private boolean firstLaunch = true;

    /**
     * Created once in onCreateView and reused for every play. Keys set over time: language,
     * chapter, lessonId, courseId, camefromhtml, userToken, videoRights and IS_COURSE_ASSIGNED.
     * Keys are never removed, so a lessonId from an earlier click stays until it is overwritten.
     */
    private Bundle playbackArguments;
    /**
     * Lesson timings from the access response; parseCourseChapters copies begin and end times from
     * here into matching lessons. It is reset to an empty list before parsing, so it is non-null
     * even when parsing fails.
     */
    private ArrayList<LessonTiming> progressList;
    /**
     * Supplied by SET_LIST_SUBTITLES; PLAYER_START passes the list to the controls when it is
     * non-empty and passes null otherwise.
     */
    private List<List<SubtitleEntry>> subtitles;
    private String userLanguage;
    /**
     * When true, onResume presses the play button itself, and startPlayback restarts and rebinds
     * the service even if it is already bound.
     */
    private Boolean autoPlay = false;
    @BindView(R.id.play_video_btn)
    ImageView play_video_btn;
    /**
     * Set by the service connection; PLAYER_START reads its player to drive the controls and the
     * surface.
     */
    MediaPlayerService playerService;

    /**
     * Changed only by the connection callbacks and by SHOW_HTML_VIEWER; onDestroy, handleVideoEnd
     * and HIDE_PREVIEW_VIDEO_SCREEN check it before stopping the service.
     */
    boolean serviceBound = false;
    /**
     * Added to playbackArguments only for video lessons, and only while non-null.
     */
    private Session videoRights = new Session();
    /**
     * Language handed to the video controls for subtitle selection.
     */
    private String videoLanguage = "";
    VideoControlView videoPlayer;
    private SubtitleView subtitleView;
    private SurfaceHolder surfaceHolder;
    private ServiceConnection serviceConnection;
    private ScreenOrientationListener orientationListener;
    @BindView(R.id.videoSurfaceContainer)
    FrameLayout videoSurfaceContainer;
    @BindView(R.id.videoSurface)
    SurfaceView videoSurface;

    /**
     * Opaque value from SET_RESOLUTIONS, passed unchanged to new controls and to setQualities on
     * the current ones.
     */
    private Object resolutions;
    /**
     * Set when full screen opens; every later onResume then posts READY_BIND_SERVICE with false.
     */
    boolean fullScreenActive = false;
    /**
     * Set by PLAING_LESSON_ID or by HTML-origin arguments, and re-posted after the chapters are
     * parsed so listeners can mark the playing lesson.
     */
    private String currentLessonId = "";

    /**
     * Swaps the preview image and play button for the video surface, then starts the service with
     * playbackArguments as extras and binds to it.
     */
    private void startPlayback() {
        videoSurfaceContainer.setVisibility(View.VISIBLE);
        mIvPreview.setVisibility(View.INVISIBLE);
        play_video_btn.setVisibility(View.INVISIBLE);
        // If the service is already bound and autoPlay is false, only the views change and the
        // running playback continues.
        if (!serviceBound || autoPlay) {
            Intent playerIntent = new Intent(getActivity(), MediaPlayerService.class);
            playerIntent.putExtras(playbackArguments);
            getActivity().startService(playerIntent);
            // Drops the previous connection before making a new one, so only one connection from
            // this fragment is bound at a time.
            if (serviceConnection != null) {
                getActivity().unbindService(serviceConnection);
                serviceConnection = null;
            }
            // A fresh connection object per bind; the bind then delivers the service to it.
            createServiceConnection();
            getActivity().bindService(playerIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Tri-state: null leaves the access set by parseCourseChapters untouched, true opens every
     * lesson, and false opens only the first three lessons.
     */
    private Boolean allowAllLessons = null;
    /**
     * Running lesson number across all chapters during one parse, compared with
     * PortalConstants.openLessons.
     */
    private int lessonIndex = 0;

    /**
     * Runs from setupViewPager, after parseCourseChapters has set access per lesson, so a non-null
     * allowAllLessons overrides those results.
     */
    private void applyLessonLocks() {
        if (allowAllLessons != null) {
            if (allowAllLessons) {
                for (int i = 0; i < chapters.size(); i++) {
                    for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                        ((Lesson) chapters.get(i).getLessons().get(j)).setIsAccess(allowAllLessons);
                    }
                }
            } else {
                // The first three lessons always stay available
                int index = 0;
                // index runs across chapters in list order (already sorted by view order). For
                // example, with chapters of 2 and 3 lessons, lessons 1 and 2 of chapter one and
                // lesson 1 of chapter two stay open.
                for (int i = 0; i < chapters.size(); i++) {
                    for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                        if (index < 3) {
                            ((Lesson) chapters.get(i).getLessons().get(j)).setIsAccess(true);
                        } else {
                            ((Lesson) chapters.get(i).getLessons().get(j)).setIsAccess(allowAllLessons);
                        }
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Called at the end of each chapters parse, so the pager always reflects the latest chapters
     * list.
     */
    private void setupViewPager() {
        applyLessonLocks();
        // A new adapter on every call makes the pager build fresh lesson and description pages for
        // the new data.
        pagerAdapter = new LessonsDescriptionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tabs and their listener are added only on the first call; later refreshes would
        // otherwise add duplicate tabs. Tab 0 is Lessons and tab 1 is Description, matching the
        // adapter's positions.
        if (firstLaunch) {
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.lessons)));
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.description)));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            firstLaunch = false;
        }
        // Hides the loading view that onResume made visible.
        makeGoneView(progressBar);
    }

    /**
     * Only play_video_btn gets this listener in the shown code; the prev case only logs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prev:
                Logger.info("JC_APP6", "onClick: BACK");
                break;
            case R.id.play_video_btn:
                Logger.info("JC_APP2", "onClick: PLAY:");
                // With no chapters parsed yet, a play press does nothing.
                if (chapters.size() > 0) {
                    Logger.info("JC_APP2", "onClick: PLAY:VIDEO");
                    // The whole chapter list goes to the service or viewer so it can step through
                    // lessons.
                    playbackArguments.putSerializable("chapter", (Serializable) chapters);
                    autoPlay = false;

                    // A lessonId in the fragment arguments means a specific lesson was requested.
                    // That forces autoPlay and the video path, and also passes courseId and the
                    // camefromhtml marker.
                    if (getArguments().containsKey("lessonId")) {
                        autoPlay = true;
                        String lid = getArguments().getString("lessonId");
                        Logger.info("JC_APP3", "recibe: " + lid);
                        playbackArguments.putString("lessonId", lid);
                        playbackArguments.putString("courseId", courseId);
                        playbackArguments.putString("camefromhtml", "camefromhtml");
                        Integer.valueOf(chapters.get(0).getLessons().get(0).getFile().indexOf("-"));
                    }
                    // Only the first lesson of the first chapter decides the path: a "video" type,
                    // compared case-insensitively, or a requested lessonId starts the service, and
                    // anything else opens the HTML viewer.
                    if (chapters.get(0).getLessons().get(0).getLessonType().equalsIgnoreCase("video") || autoPlay) {
                        Logger.info("JC_APP5", "onClick: IS VIDEO -FROM COURSEITEMFRAGMENT");
                        playbackArguments.putString("userToken", userToken);
                        // videoRights starts as a new Session, so this adds it unless something
                        // has set it to null.
                        if (videoRights != null) {
                            playbackArguments.putSerializable("videoRights", videoRights);
                        }
                        // The service receives playbackArguments as intent extras.
                        startPlayback();
                    } else {
                        Logger.info("JC_APP2", "onClick: HTML:");
                        playbackArguments.putString("lessonId", chapters.get(0).getLessons().get(0).getLessonId());
                        // contentId is expected to contain a dash. The course id is the part
                        // before the first one, so "123-45" gives "123"; without a dash the
                        // page's course id is used.
                        Integer index = chapters.get(0).getLessons().get(0).getFile().indexOf("-");
                        playbackArguments.putString("courseId", index < 0 ? courseId : chapters.get(0).getLessons().get(0).getFile().substring(0, index));
                        // Posting SHOW_HTML_VIEWER also reaches this fragment's own handler, which
                        // stops and unbinds the service; the HTML viewer shows the lesson.
                        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_HTML_VIEWER, playbackArguments));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is reused across view recreation, so inflation and binding happen once. On reuse,
        // only HTML-origin arguments are read again, to pick up the lesson to resume and set
        // autoPlay.
        if (mView != null) {
            // A camefromhtml argument means the user came back from an HTML lesson. courseId,
            // lessonId and userToken are refreshed from it, and autoPlay makes onResume press
            // play.
            if (getArguments() != null && getArguments().containsKey("camefromhtml")) {
                courseId = getArguments().getString("courseId");
                currentLessonId = getArguments().getString("lessonId");
                userToken = getArguments().getString("userToken");
                Logger.info("jc_app3", "CAME FROM HTML/*//*/**/*/*");
                autoPlay = true;
            } else {
                Logger.info("jc_app3", "NO-----CAME FROM HTML*/***/*/*\"");
            }
            return mView;
        }
        // Lets onCreateOptionsMenu and onPrepareOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        playbackArguments = new Bundle();

        mView = inflater.inflate(R.layout.fragment_course_item, container, false);
        // ButterKnife fills the @BindView fields; they stay null until this runs.
        ButterKnife.bind(this, mView);
        userLanguage = getSharedPrefHelper().getUserLanguage();
        // HtmlLessonViewFragment reads the lesson's language from these arguments.
        playbackArguments.putString("language", userLanguage);
        if (getArguments() != null) {
            // courseId and userToken are stored in static fields, so later requests and playback
            // use these values.
            courseId = (String) getArguments().get("courseId");
            userToken = (String) getArguments().get("userToken");
            if (getArguments().containsKey("camefromhtml")) {
                Logger.info("jc_app3", "CAME FROM HTML");
                autoPlay = true;
            } else {
                Logger.info("jc_app3", "NO-----CAME FROM HTML");
            }
        }
        Logger.info("JC_APP", "COURSEITEMFRAGMET: " + AppConfig.contentUrl + "/opencontent/courses/" + "previews/" + courseId + "/" + PortalConstants.videoMaxHeight + PortalConstants.buildVersion + ".jpg");

        // The preview image URL is built from the content base, courseId, the video height
        // constant and the build version.
        Picasso.get()
                .load(AppConfig.contentUrl + "/opencontent/courses/" + "previews/" + courseId + "/" + PortalConstants.videoMaxHeight + PortalConstants.buildVersion + ".jpg")
                .into(mIvPreview);

        play_video_btn.setOnClickListener(this);
        play_video_btn.setColorFilter(Color.parseColor(PortalConstants.grayColor));
        // Clears any click listener on the loading view.
        progressBar.setOnClickListener(null);
        return mView;
    }

    /**
     * On teardown, a bound service is stopped and unbound. STOP_MEDIA_PLAYEER is posted in every
     * case so any remaining player also stops.
     */
    @Override
    public void onDestroy() {
        Logger.debug(logTag, "onDestroy");
        super.onDestroy();
        // The view resets before unbinding mirror startPlayback, returning the preview layout.
        if (serviceBound) {
            videoSurfaceContainer.setVisibility(View.INVISIBLE);
            mIvPreview.setVisibility(View.VISIBLE);
            play_video_btn.setVisibility(View.VISIBLE);
            playerService.stopSelf();
            Logger.debug(logTag, "unbindService");
            getActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
        EventBus.getDefault().post(new MessageEvent(Messages.STOP_MEDIA_PLAYEER, null));
    }

    /**
     * Every case runs on the EventBus delivery thread; view changes here assume the poster uses
     * the main thread.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        Logger.info(logTag, "onMessageEvent: " + event.message);
        Bundle mBundle;
        switch (event.message) {
            // A null or empty body is skipped before parsing, so updateDescription never sees an
            // unset detail from this reply.
            case RESPONSE_COURSE_DETAIL:
                try {
                    ApiMethodsResponse amr = (ApiMethodsResponse) event.link;
                    String model = amr.getJSON();
                    // Any exception while parsing logs and breaks out, leaving courseDetail and
                    // the title unchanged.
                    if (model == null || model.equals("")) {
                        break;
                    }
                    courseDetail = ClassViewerFragment.parseCourseDetail(model);
                    Logger.info(logTag, "MYCOURSE: " + courseDetail);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
                updateDescription(courseDetail);
                // Counts this reply toward the pair that allResponsesReceived checks.
                countResponse();
                if (allResponsesReceived()) {
                    responseCount = 0;
                }
                break;

            // The chapters reply; parseCourseChapters relies on progressList and isAccess, which
            // the earlier access reply set.
            case RESPONSE_GET_COURSE_ACCESS:
                ApiMethodsResponse apiMethodsResponse = (ApiMethodsResponse) event.link;
                courseJson = apiMethodsResponse.getJSON();
                // Also rebuilds the pager, through setupViewPager.
                parseCourseChapters(courseJson);
                countResponse();
                if (allResponsesReceived()) {
                    responseCount = 0;
                }

                // After new chapters arrive, the lesson being played is re-announced so the
                // lessons list can highlight it.
                if (!currentLessonId.equalsIgnoreCase("")) {
                    EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, currentLessonId));
                }

                break;
            // Order matters here: access flags and progress are parsed first, then the chapters
            // request is sent, so parseCourseChapters can merge them.
            case RESPONSE_GET_COURSE_ACCESS_NEW: {
                ApiMethodsResponse amr2 = (ApiMethodsResponse) event.link;
                parseAccessResponse(amr2.getJSON());
                // The reply to this request is not handled here.
                ApiRequests.getAccessCourse(getContext(), courseId, userLanguage, userToken, AppConfig.appKey);
                break;
            }
            // Hides the player overlay only; the tab loading view keeps its state.
            case RESPONSE_SERVER_ERROR:

                layoutProgressBar.setVisibility(View.INVISIBLE);
                break;

            // Any of these messages re-requests both the course detail and the access data.
            case UPDATE_BUTTON_PRESS:
                refreshData(true);
                break;

            // Both cases fall through to the same re-fetch, so new quiz status and reset progress
            // appear in the lists.
            case RESPONSE_QUIZZES_LIST:
            case RESPONSE_DELETE_COURSE_FROM_CHOSEN: // the course's progress was reset
                refreshData(true);
                break;
            // Builds the inline controls once the service has a player. initMediaPlayer must run
            // first so surfaceHolder is set before setDisplay.
            case PLAYER_START:
                initMediaPlayer();

                // The bundle carries currentVideoNum and videoCount for the controls' position
                // display.
                mBundle = (Bundle) event.link;
                try {
                    subtitleView = new SubtitleView(getActivity(), videoSurfaceContainer);

                    // The try block also covers a null subtitles list, so any failure leaves the
                    // overlay visible and no controls attached.
                    if (subtitles.size() > 0) {

                        videoPlayer = new VideoControlView(getActivity(), videoSurfaceContainer, subtitles, videoSurface, subtitleView, videoLanguage, mBundle.getInt("currentVideoNum"), mBundle.getInt("videoCount"), playerService.getPlayer(), resolutions);
                    } else {

                        videoPlayer = new VideoControlView(getActivity(), videoSurfaceContainer, null, videoSurface, subtitleView, videoLanguage, mBundle.getInt("currentVideoNum"), mBundle.getInt("videoCount"), playerService.getPlayer(), resolutions);
                    }
                    videoPlayer.setVideoListVisible(false);
                    videoPlayer.setBackVisible(false);
                    videoPlayer.setPlayer(playerService.getPlayer());
                    // Routes video output to this fragment's surface, then resizes the surface to
                    // the video's shape.
                    playerService.getPlayer().setDisplay(surfaceHolder);
                    fitVideoSurface();

                    // The overlay is hidden only after the controls are attached.
                    videoPlayer.attach();

                    layoutProgressBar.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Same build as PLAYER_START, but without setDisplay or resizing; the surface only
            // gets a callback that detaches the player display when the surface is destroyed.
            case PLAYER_START_NOT_FULL_SCREEN:
                initMediaPlayer();
                mBundle = (Bundle) event.link;
                try {
                    subtitleView = new SubtitleView(getActivity(), videoSurfaceContainer);
                    if (subtitles.size() > 0) {
                        videoPlayer = new VideoControlView(getActivity(), videoSurfaceContainer, subtitles, videoSurface, subtitleView, videoLanguage, mBundle.getInt("currentVideoNum"), mBundle.getInt("videoCount"), playerService.getPlayer(), resolutions);
                    } else {
                        videoPlayer = new VideoControlView(getActivity(), videoSurfaceContainer, null, videoSurface, subtitleView, videoLanguage, mBundle.getInt("currentVideoNum"), mBundle.getInt("videoCount"), playerService.getPlayer(), resolutions);
                    }
                    videoPlayer.setVideoListVisible(false);
                    videoPlayer.setBackVisible(false);
                    videoPlayer.setPlayer(playerService.getPlayer());
                    // Only surfaceDestroyed acts; once the surface is gone, the player must stop
                    // drawing into it.
                    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {

                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder holder) {
                            // Clearing the display here keeps the player from holding a destroyed
                            // surface.
                            playerService.getPlayer().setDisplay(null);
                        }
                    };
                    surfaceHolder.addCallback(surfaceCallback);
                    videoPlayer.attach();
                    layoutProgressBar.setVisibility(View.INVISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // The incoming lessonId is placed in playbackArguments, and the play button is pressed
            // programmatically so the normal onClick path runs. onClick overwrites this lessonId
            // when the fragment arguments also carry one.
            case OPEN_VIDEO_PREVIEW:
                Logger.info("JC_APP", "OPEN_VIDEO_PREVIEW: " + "CourseItemFragment" + "+serviceBOUND: " + serviceBound);
                Bundle myBundle;
                if (((Bundle) event.link).containsKey("lessonId")) {
                    myBundle = (Bundle) event.link;
                    String lid = myBundle.getString("lessonId");
                    playbackArguments.putString("lessonId", lid);

                }
                // performClick calls onClick synchronously, within this event delivery.
                play_video_btn.performClick();
                break;

            case OPEN_VIDEO_PREVIEW_fromHTML:
                Logger.info("JC_APP", "onMessageEvent: SI ACCEDE");
                break;
            // This fragment also posts SHOW_HTML_VIEWER itself in onClick. Stopping the service
            // here makes sure the video does not keep playing behind the HTML viewer.
            case SHOW_HTML_VIEWER:
                if (playerService != null)
                    playerService.stopSelf();

                if (serviceConnection != null) {

                    getActivity().unbindService(serviceConnection);
                }
                serviceConnection = null;
                // Set by hand because unbindService does not call onServiceDisconnected, so the
                // connection callbacks would not clear it.
                serviceBound = false;


                break;
            // Returns to the preview layout and releases the controls; the service is only told to
            // stop while still bound.
            case HIDE_PREVIEW_VIDEO_SCREEN:
                releasePlayer();
                videoSurfaceContainer.setVisibility(View.INVISIBLE);
                mIvPreview.setVisibility(View.VISIBLE);
                play_video_btn.setVisibility(View.VISIBLE);
                if (serviceBound) {
                    EventBus.getDefault().post(new MessageEvent(Messages.STOP_MEDIA_PLAYEER, null));
                }
                break;

            // Both directions, and a resolution change, show the overlay and drop the current
            // controls. A later PLAYER_START builds new ones.
            case CHANGE_VIDEO_RESOLUTION:
            case VIDEO_NEXT_BUTTON:
            case VIDEO_PREV_BUTTON:
                layoutProgressBar.setVisibility(View.VISIBLE);
                releasePlayer();
                break;

            // Hands playback to a separate full-screen screen. The fragment unregisters first, so
            // it handles no events, including its own posts below, until registration happens
            // again.
            case VIDEO_FULL_SCREEN:
                // The registration check avoids the exception EventBus throws when unregistering a
                // subscriber that is not registered.
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }


                // Makes the next onResume post READY_BIND_SERVICE.
                fullScreenActive = true;
                // The payload is a Boolean, true when sent from onRotationChanged. It is passed on
                // as isRotate.
                boolean isRotate = (boolean) event.link;
                EventBus.getDefault().post(new MessageEvent(Messages.PAUSE_MEDIA_PLAYEER, null));

                releasePlayer();

                Bundle bundle = new Bundle();
                bundle.putBoolean("isRotate", isRotate);
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_WATCH_VIDEO_ACTIVITY, bundle));
                break;

            // Advances to the next video or stops playback, then hides the overlay either way.
            case END_WATCH_VIDEO:
                handleVideoEnd();
                layoutProgressBar.setVisibility(View.INVISIBLE);
                break;
            // Stored for the next PLAYER_START; controls that are already built keep their
            // subtitles.
            case SET_LIST_SUBTITLES:
                subtitles = (List) event.link;
                break;
            case PLAING_LESSON_ID:
                currentLessonId = (String) event.link;
                Logger.info("JC_APP2", "onMessageEvent: PLAING LESSON ID" + currentLessonId);
                break;
            // Stored so controls built later start with these qualities, and pushed to the current
            // controls if any exist.
            case SET_RESOLUTIONS:

                resolutions = event.link;

                if (videoPlayer != null) {
                    videoPlayer.setQualities(resolutions);
                }

                break;
            // Keeps MainActivity.isStopped in step with the app's active or stopped state.
            case IS_ACTIVE: {
                MainActivity.isStopped = false;
                break;
            }
            case IS_STOP: {
                MainActivity.isStopped = true;
                break;
            }
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", true, null);
    }

    /**
     * Each resume forces portrait, reloads both data requests and resets to the preview layout, so
     * playback never survives a pause inline.
     */
    @Override
    public void onResume() {
        Logger.debug(logTag, "onResume");
        super.onResume();
        // Portrait is locked here; landscape is detected by the orientation listener, and rotation
        // opens full screen instead.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        makeVisibleView(progressBar);
        MainActivity.titleView.setText("");
        // The requests go out before the auto-play click below, so that click uses whatever
        // chapters holds at this point.
        refreshData(true);
        videoSurfaceContainer.setVisibility(View.INVISIBLE);
        mIvPreview.setVisibility(View.VISIBLE);
        play_video_btn.setVisibility(View.VISIBLE);
        // After a full-screen visit, READY_BIND_SERVICE with false is posted to whoever listens
        // for it.
        if (fullScreenActive) {
            EventBus.getDefault().post(new MessageEvent(Messages.READY_BIND_SERVICE, false));
        }
        // The listener is a shared instance; setting the callback makes this fragment the one told
        // about rotation.
        orientationListener = ScreenOrientationListener.getInstance(getActivity());
        orientationListener.setCallback(this);
        orientationListener.enable();

        applyLocale();
        // autoPlay is set by HTML-origin arguments, so returning from an HTML lesson resumes
        // playback without a tap.
        if (autoPlay) {
            Logger.info("APP_JC5", "onResume: CLICK-AUTOMATICO");
            play_video_btn.performClick();
        } else {
            Logger.info("APP_JC5", "onResume: NO*****CLICK-AUTOMATICO");
        }
    }

    /**
     * Chooses the action at the end of a video from the next button's visibility.
     */
    private void handleVideoEnd() {
        // Without controls or a next button, nothing happens.
        if (videoPlayer != null && videoPlayer.nextButton != null) {
            if (videoPlayer.nextButton.getVisibility() == View.VISIBLE) {
                releasePlayer();
                EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_NEXT_BUTTON, null));
            } else if (videoPlayer.nextButton.getVisibility() == View.INVISIBLE && serviceBound) {
                EventBus.getDefault().post(new MessageEvent(Messages.STOP_MEDIA_PLAYEER, null));
            }
        }
    }

    /**
     * Applies the saved user language to the default locale and to the base context's resources,
     * so strings loaded later use it.
     */
    private void applyLocale() {
        String lang = new SharedPrefHelper(getActivity()).getUserLanguage();
        Locale myLocale = new Locale(lang);
        // Locale.setDefault changes the process-wide default, affecting formatting everywhere in
        // the app.
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
        } else {
            //noinspection deprecation
            config.locale = myLocale;
        }
        // updateConfiguration replaces the resources configuration with one that has only the
        // locale set.
        getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Prepares the inline video layout; the PLAYER_START cases call it before building controls.
     */
    private void initMediaPlayer() {
        Logger.debug(logTag, "initMediaPlayer");

        videoSurfaceContainer.setVisibility(View.VISIBLE);
        mIvPreview.setVisibility(View.INVISIBLE);
        play_video_btn.setVisibility(View.INVISIBLE);

        // Moves the course list below the video container so the video does not cover it.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCourseListView.getLayoutParams();
        params.topToBottom = R.id.videoSurfaceContainer;

        mCourseListView.setLayoutParams(params);

        surfaceHolder = videoSurface.getHolder();

        // A tap on the video switches the current controls to full-screen mode.
        videoSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.setFullScreenMode(true);
            }
        });
        layoutProgressBar.setOnClickListener(null);
    }

    /**
     * Only landscape triggers full screen, and only while controls with a player are
     * attached. Exceptions are swallowed.
     */
    @Override
    public void onRotationChanged(int orientation) {
        Logger.debug(logTag, "onOrientationChanged");
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (videoPlayer != null && videoPlayer.getPlayer() != null) {
                    // The true payload reaches VIDEO_FULL_SCREEN as isRotate.
                    EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_FULL_SCREEN, true));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The bound state is tracked in serviceBound, which is set only in the connection's callbacks.
     */
    private void createServiceConnection() {
        // The connection also tells the service that this screen is bound, and the service sends
        // back the subtitles and resolutions that PLAYER_START reads.
        serviceConnection = new MediaServiceConnection(this);
    }

    /**
     * Detaches the player before releasing the controls, so release does not act on the service's
     * player. The null check makes repeated calls harmless.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.setPlayer(null);
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Scales the surface to fill the screen in one dimension while keeping the video's aspect
     * ratio.
     */
    void fitVideoSurface() {
        float videoWidth = playerService.getPlayer().getVideoWidth();
        float videoHeight = playerService.getPlayer().getVideoHeight();

        // Aspect ratio as width over height; for example, 1280x720 gives about 1.778.
        float videoProportion = videoWidth / videoHeight;

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        float screenProportion = (float) screenWidth / (float) screenHeight;

        ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();

        // A video wider than the screen fills the width: on a 1080x1920 screen (ratio 0.5625),
        // 1.778 gives a width of 1080 and a height of 1080/1.778, about 607. A taller video, for
        // example ratio 0.5, fills the height: a width of 960 and a height of 1920.
        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) ((float) screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * (float) screenHeight);
            lp.height = screenHeight;
        }
        videoSurface.setLayoutParams(lp);
    }

    /**
     * Sends both data requests. Their replies arrive as RESPONSE_COURSE_DETAIL and
     * RESPONSE_GET_COURSE_ACCESS_NEW.
     */
    private void refreshData(boolean forceRefresh) {
        ApiRequests.requestCourseItemDetail(getContext(), courseId);
        ApiRequests.getAccessCourseNewApi(getContext(), courseId, userLanguage, userToken, AppConfig.appKey);
    }

    /**
     * Reads response.is_access, response.is_assigned, each entry of response.progress and
     * response.quiz. A missing key throws JSONException and stops at that point, keeping whatever
     * was already read.
     */
    private void parseAccessResponse(String body) {
        // Reset first, so a failed parse leaves an empty list rather than the previous timings.
        progressList = new ArrayList<>();
        try {
            JSONObject resultObject = new JSONObject(body);
            JSONObject responseObject = resultObject.getJSONObject("response");
            isAccess = responseObject.getBoolean("is_access");
            isAssigned = responseObject.getBoolean("is_assigned");
            JSONObject progressObject = responseObject.getJSONObject("progress");
            Iterator<String> keys = progressObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each progress entry is converted to text and read by Gson into a LessonTiming;
                // the progress map's keys are not used.
                JsonElement element = new JsonParser().parse(String.valueOf(progressObject.getJSONObject(key)));
                LessonTiming lesson_progress = new Gson().fromJson(element, LessonTiming.class);
                progressList.add(lesson_progress);
            }
            // The quiz value is read as a string and then parsed by Gson into QuizAttemptStatus.
            String strQuiz = responseObject.getString("quiz");
            quiz = new Gson().fromJson(strQuiz, QuizAttemptStatus.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chapter list from response.chapters, merges lesson progress, sets each lesson's
     * access and computes allLessonsCompleted. It ends by rebuilding the pager even when parsing
     * failed.
     */
    private void parseCourseChapters(String apiLog) {
        // Replaced before parsing, so a failure part way leaves only the chapters read so far.
        chapters = new ArrayList<>();
        try {
            JSONObject resultObject = new JSONObject(apiLog);
            JSONObject responseObject = resultObject.getJSONObject("response");
            Logger.info(logTag, "course success " + isAccess);
            // isAssigned comes from the earlier access response and goes to the player and the
            // HTML viewer.
            playbackArguments.putBoolean("IS_COURSE_ASSIGNED", isAssigned);
            JSONObject chapterObject = responseObject.getJSONObject("chapters");
            Iterator<String> keys = chapterObject.keys();
            int progressCount = 0;
            // lessonIndex counts lessons in the response's key order, before sorting. The
            // openLessons limit therefore follows that order, not the chapter order field.
            while (keys.hasNext()) {
                String key = keys.next();
                JsonElement element = new JsonParser().parse(String.valueOf(chapterObject.getJSONObject(key)));
                Chapter chapter = new Gson().fromJson(element, Chapter.class);
                // For each lesson, times come from the first progress entry whose lesson id
                // matches, ignoring case; a lesson with no match keeps the times Gson read.
                for (int i = 0; i < chapter.getLessons().size(); i++) {
                    // The inner break stops at the first match, so a duplicate progress entry for
                    // the same lesson is ignored.
                    for (LessonTiming item : progressList) {
                        if (item.getLessonId().equalsIgnoreCase(chapter.getLessons().get(i).getLessonId())) {
                            chapter.getLessons().get(i).setBeginTime(item.getBeginTime());
                            chapter.getLessons().get(i).setEndTime(item.getEndTime());
                            break;
                        }
                    }
                    // free == 1 is always available. free == 0 needs course access. Any other case
                    // is available only within the first openLessons lessons.
                    if (((Lesson) chapter.getLessons().get(i)).getIsOpen() != null) {
                        if (((Lesson) chapter.getLessons().get(i)).getIsOpen() == 1) {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(true);
                        } else if (((Lesson) chapter.getLessons().get(i)).getIsOpen() == 0 && isAccess) {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(true);
                        } else if (lessonIndex < PortalConstants.openLessons) {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(true);
                        } else {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(false);
                        }
                    } else {
                        if (isAccess) {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(true);
                        } else if (lessonIndex < PortalConstants.openLessons) {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(true);
                        } else {
                            ((Lesson) chapter.getLessons().get(i)).setIsAccess(false);
                        }
                    }
                    // Counts every lesson, locked or open, toward the openLessons limit.
                    lessonIndex++;
                    // An end time marks the lesson as completed for the allLessonsCompleted check.
                    if (chapter.getLessons().get(i).getEndTime() != null) {
                        progressCount += 1;
                    }
                }
                chapters.add(chapter);
            }
            // Sorting happens after access is assigned, so the view order changes display order
            // but not which lessons were counted as the first ones.
            Collections.sort(chapters, new Comparator<Chapter>() {
                @Override
                public int compare(Chapter left, Chapter right) {
                    return Integer.compare(left.getViewOrder(), right.getViewOrder());
                }
            });
            int totalLessons = 0;
            for (int i = 0; i < chapters.size(); i++) {
                totalLessons += chapters.get(i).getLessons().size();
            }
            // Compares completed lessons with the total across all chapters. For example, 5 of 5
            // gives true and 4 of 5 gives false.
            if (progressCount == totalLessons) {
                allLessonsCompleted = true;
            } else {
                allLessonsCompleted = false;
            }
            // Reset after a successful parse so the next response counts from zero.
            lessonIndex = 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebuilds the tabs' content from the new chapters, applying applyLessonLocks first.
        setupViewPager();
    }

    /**
     * Picks the title and description in userLanguage and shows the title. English is used for
     * "en" and any unlisted language.
     */
    private void updateDescription(VideoItem item) {
        SpannableString s1 = new SpannableString(getString(R.string.description_colon));
        s1.setSpan(new StyleSpan(Typeface.BOLD), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "es" or "ar" without a translation, the previous title and text stay; for example,
        // switching to "ar" on a course with only English keeps the old values.
        switch (userLanguage) {
            case "en":
                descriptionTitle = item.getResponse().getDetails().getEn().getTitle();
                descriptionText = item.getResponse().getDetails().getEn().getDescription();
                break;
            case "es":
                if (item.getResponse().getDetails().getEs() != null) {
                    descriptionTitle = item.getResponse().getDetails().getEs().getTitle();
                    descriptionText = item.getResponse().getDetails().getEs().getDescription();
                }
                break;
            case "ar":
                if (item.getResponse().getDetails().getAr() != null) {
                    descriptionTitle = item.getResponse().getDetails().getAr().getTitle();
                    descriptionText = item.getResponse().getDetails().getAr().getDescription();
                }
                break;
            default:
                descriptionTitle = item.getResponse().getDetails().getEn().getTitle();
                descriptionText = item.getResponse().getDetails().getEn().getDescription();
                break;
        }
        // Only the title is shown here; descriptionText is kept in the static field.
        titleText.setText(descriptionTitle);
    }


    /**
     * Two fixed pages, with positions matching the tab order from setupViewPager.
     */
    class LessonsDescriptionPagerAdapter extends FragmentPagerAdapter {

        public LessonsDescriptionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a new page on each call; FragmentPagerAdapter asks for an item only when it has
         * no fragment for that position.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LessonsPagerCourse();
                case 1:
                    return new DescriptionPagerCourse();
            }
            // getCount returns 2, so only positions 0 and 1 are requested.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Static, so it can be called without a fragment instance; it passes a null context to the
     * request.
     */
    public static void replayVideo(String videoId, String userId, String orgId, String userName) {
        Logger.info("jc_app", "ReplayinVideo: SI----LLEGA");
        ApiRequests.requestVideoItem(null, videoId, userId, orgId, userName);
    }
}
