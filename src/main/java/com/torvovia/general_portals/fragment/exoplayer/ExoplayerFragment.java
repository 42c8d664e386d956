package com.torvovia.general_portals.fragment.exoplayer;

import app.api.ApiRequests;
import app.dialog.DialogManager;
import app.course.model.ApiMethodsResponse;
import portal.catalog.model.LessonTiming;
import portal.catalog.model.QuizAttemptStatus;
import app.core.portal.model.course.VideoItem;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.download.model.DownloadCourseItem;
import app.download.model.DownloadCourseModel;
import app.download.model.DownloadLessonViewed;
import app.core.data.model.progress.StartVideoResponse;
import app.video.model.VideoCaption;
import app.video.model.VideoResponse;
import app.video.model.VideoResponseWrapper;
import app.core.log.AppLog;

import android.app.Dialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.torvovia.general_portals.CustomView.TrackSelView;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonGroup;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonsListForFullModeAdapter;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.general_portals.utils.player.DownloadUtil;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import lib.drawable.toolbox.ShapeDrawableBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch callback only logs and returns false, so touches still reach the player view. The
 * controller visibility callback hides the lessons list each time the player controls appear or
 * disappear.
 */
public class ExoplayerFragment extends BaseFragment implements
        View.OnTouchListener,
        View.OnClickListener,
        PlayerControlView.VisibilityListener {
    private static final String TAG = "ExoplayerFragment";

    /**
     * Replaced as a whole by parseChapters and then sorted. Every index held in lessonPositions
     * points into this list, so the two must always be rebuilt together.
     */
    public static List<Chapter> chapters = new ArrayList<>();
    /**
     * Maps a lesson id to its chapter index, lesson index and course-wide index.
     * buildLessonPositions rebuilds it after each parse, and a lookup of an unknown id returns
     * null.
     */
    public static HashMap<String, LessonPosition> lessonPositions = new HashMap<>();
    public static VideoItem courseDetail;
    /**
     * Set from the fragment arguments in onCreateView. The static helpers requestDownloadItem and
     * checkDownloadedLesson read it, so they act on the course last opened here.
     */
    public static String courseId = "";
    /**
     * Read from MainActivity.sessionData in onCreateView, and used as a key in every lookup of
     * downloaded lessons and offline watch records.
     */
    public static String userId;
    // Nothing downloaded and nothing watched ahead until a course says otherwise; the lessons
    // adapter reads both for the library's course page too.
    public static Pair<Boolean, Map<String, String>> courseDownloadInfo = new Pair<>(false, null);
    /**
     * Ids of lessons watched while offline. onCreateView fills it from the stored offline watch
     * records, skipping empty ids, and markAsViewed adds to it in offline mode.
     */
    public static Set<String> preWatchedLessons = new HashSet<>();
    /**
     * parseChapters sets this to true only when the number of lessons with a non-null end time
     * equals the total number of lessons.
     */
    public static boolean allLessonsWatched = true;
    public static String userToken = "";
    /**
     * These three JSON strings are kept so downloadVideo can store them with each downloaded item,
     * and so refreshCourse can replay them from that item in offline mode.
     */
    static String courseDetailJson;
    static String courseAccessNewJson;
    static String courseAccessJson;
    private static String previewUrl;
    /**
     * Row id returned by insertLessonViewed when an offline lesson starts. markAsViewed uses it to
     * write that row's end_time, and sends 0 when no row was inserted.
     */
    private static Long lessonRowId;
    public static String lessonLink = "";
    /**
     * Holds the title from the course detail in the user's language, as set by setDescriptionText,
     * and is shown in titleText.
     */
    public static String lessonTitle = "";
    public static String courseDescription = "";
    /**
     * Id of the lesson now loaded. An empty value means no lesson has been chosen yet, and
     * playPreviewClicked uses that to decide where to start.
     */
    public static String currentLessonId = "";
    ViewGroup.LayoutParams progressBarLayoutParams;
    private CoursePagerAdapter pagerAdapter;
    private boolean isAccess = false;
    private boolean isAssigned = false;
    private ArrayList<LessonTiming> lessonTimings;
    private ServiceConnection serviceConnection;
    /**
     * Assigned in onResume from R.id.exoplayer, the same view as myExoPlayer. While it is null,
     * onResume treats the call as the first resume and sets up the fullscreen dialog and buttons.
     */
    PlayerView playerView; //Acá se cargaran los videos
    private MediaSource mediaSource;
    /**
     * Built by buildMediaSource for streaming or by buildMergingSource for downloads, and prepared
     * in initExoPlayer. When it is null, initExoPlayer creates a player but prepares nothing.
     */
    private MergingMediaSource mergedMediaSource; //Esta es la fuente del video y subtitulos
    /**
     * Set from the stream response, with "16:9" when that is null, or from the downloaded video
     * item's extra key. setLayoutForType("video") compares it against "16:9" and "4:3".
     */
    private String aspectRatio;
    /**
     * URL that HTML_RECEIVED loads. It is either the cached URL of a downloaded lesson or the
     * streamed file URL with the language and token query added.
     */
    private String htmlUrl;
    ConcatenatingMediaSource concatSourceA;
    ConcatenatingMediaSource concatSourceB;
    private LinearLayout linearLayout;
    private FrameLayout exoFullscreenButton;
    private ImageView fullscreenIcon;
    private FrameLayout webViewFullscreenButton;
    /**
     * Created once in initFullscreenDialog on the first resume. In fullscreen it holds the moved
     * player, web and preview views.
     */
    private Dialog fullscreenDialog;
    @BindView(R.id.exo_next_icon)
    ImageButton exoNext;
    @BindView(R.id.exo_prev_icon)
    ImageButton exoPrev;
    /**
     * A new selector is created in every initExoPlayer, so any size limit or override set on it
     * applies only to the current player.
     */
    DefaultTrackSelector trackSelector;
    /**
     * Window and position saved across fullscreen switches and player releases. Each new lesson
     * zeroes the position, and initExoPlayer seeks to the pair whenever resumeWindow is not -1.
     */
    private int resumeWindow;
    private long resumePosition;
    private SharedPrefHelper sharedPrefHelper;
    private int tabIndex;
    /**
     * Scratch position shared by testLesson, getNextLesson, getPrevLesson, isAllowedForSequence
     * and markAsViewed. Each of them overwrites it, so it holds the result of the last lookup, not
     * necessarily the lesson now playing.
     */
    private LessonPosition mCurrentPosition;
    /**
     * Set only when isAllowedForSequence returns false. playPreviewClicked and the
     * NOT_ALLOWED_BY_SEQUENCE dialog read it, so they must follow such a false result.
     */
    private LessonPosition mUnwatchedPosition;


    @BindView(R.id.courses_list_view)
    View mCourseListView;
    @BindView(R.id.course_video_intro_img)
    ImageView mIvPreview;
    private boolean mIsPaused;
    @BindView(R.id.main_media_frame)
    ConstraintLayout mainMediaFrame;
    @BindView(R.id.exoLinearButtons)
    LinearLayout myExoLinearButtons;
    @BindView(R.id.exoplayer)
    PlayerView myExoPlayer;
    @BindView(R.id.exo_progress)
    DefaultTimeBar myExoTimeBar;
    @BindView(R.id.listConstraint)
    ConstraintLayout myListConstraint;
    @BindView(R.id.constraintPreview)
    ConstraintLayout myPreviewConstraint;
    @BindView(R.id.webview)
    WebView myWebView;
    @BindView(R.id.webViewConstraint)
    ConstraintLayout myWebViewConstraint;
    private LessonsListForFullModeAdapter lessonsAdapter;
    /**
     * Receiver that the full-mode lessons adapter hands over through its ListSource. On
     * PLAING_LESSON_ID it gets the current chapters.
     */
    private LessonsListForFullModeAdapter.ListReceiver mListReceiver;

    private boolean controlsVisible;
    @BindView(R.id.play_video_btn)
    ImageView play_video_btn;
    @BindView(R.id.progressBar2)
    LinearLayout progressBar;
    @BindView(R.id.progressBarMedia)
    ConstraintLayout progressBarMedia;
    private long lastTouchTime;
    private float touchStartX;
    private float touchStartY;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean tabsReady;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.titleText)
    TextView titleText;

    View decorView;
    @BindView(R.id.exo_vList_frame)
    FrameLayout videoListFrame;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String language;
    /**
     * Counts the course detail and course access responses. checkResponsesComplete resets it after
     * the second one and stops the refresh spinner.
     */
    private int mResponseCount = 0;
    /**
     * When null, applyAccessFilter returns at once and the access flags set by parseChapters stay
     * as they are.
     */
    private Boolean accessFilter = null;
    /**
     * Counts lessons across all chapters during parseChapters, so the PortalConstants.openLessons
     * limit applies to the whole course rather than to each chapter. It is reset after a
     * successful parse.
     */
    private int lessonCounter = 0;
    /**
     * setupTabs runs after every parse, but the two tabs and their listener are added only on the
     * first run, since adding them again would duplicate the tabs.
     */
    private boolean needsTabSetup = true;
    private boolean firstPlayStarted = false;
    /**
     * Progress id from the start-watching response. markAsViewed sends it with the finish request
     * so the server can close that record.
     */
    private String mCurrentProgressId = "";
    /**
     * Lesson id that REPRODUCE_LESSON reads. Callers set it before they dispatch that action.
     */
    private String lessonToPlay = "";

    // Keys for storing activity state in the Bundle.
    private final String KEY_RESUME_WINDOW = "resumeWindow";
    private final String KEY_RESUME_POSITION = "resumePosition";
    /**
     * onSaveInstanceState writes the window, the rewound position and the fullscreen flag under
     * these keys.
     */
    private final String KEY_PLAYER_FULLSCREEN = "playerFullscreen";

    ImageView ccIcon;
    ImageView resIcon;
    private FrameLayout webViewRotateButton;

    private ImageView webViewFullscreenIcon;
    /**
     * True while the views sit in fullscreenDialog. The fullscreen and rotate buttons and
     * rebuildFullscreenLayout branch on it.
     */
    boolean isFullscreen = false;
    /**
     * Stays true until the first VIDEO_RECEIVED. While it is true, INIT skips
     * setLayoutForType("video"), because aspectRatio may still be null and equals would then
     * throw.
     */
    boolean layoutPending = true;
    volatile long lastSeekTime = 0;
    /**
     * Restoring rewinds by this many milliseconds. For example, a saved 12300 ms resumes at 11800
     * ms, and any saved position of 500 ms or less restarts at 0.
     */
    private static final long REWIND_OFFSET_MS = 500;

    private static final float TEN = 10;
    private static final float FIFTY = 50;

    // Set of the ids of the lessons watched for a given course.
    volatile HashSet<String> watchedLessonIds = new HashSet<>();
    /**
     * Parsed with Gson from the "quiz" string of the access response. If that key is missing,
     * parseCourseAccess stops at that point.
     */
    public static QuizAttemptStatus quizStatus;

    /**
     * Built in onCreateView. It only stores the resolution and subtitle choices in preferences,
     * and they take effect when the next media source or player is built.
     */
    TrackSelView.SelectionListener trackSelectionListener;

    /**
     * initExoPlayer sets this to true when automatic resolution is off and a stored resolution
     * exists.
     */
    boolean resolutionOverride = false;

    /**
     * Restores the subtitles to their default state.
     */
    private void applyDefaultSubtitles() {
        // Subtitles stay on with an empty language. buildMediaSource then falls back to each
        // caption's own default flag, because its language match needs a non-empty language.
        sharedPrefHelper.setSubtitleOn(true);
        sharedPrefHelper.setSubtitleLang("");
    }

    /**
     * Does nothing until the player has mapped its tracks. After that it hands each video renderer
     * that has track groups to applyResolution and skips text renderers. The cast holds because
     * initExoPlayer always installs a SimpleExoPlayer.
     */
    final void applyResolutionToRenderers() {

        SimpleExoPlayer player = (SimpleExoPlayer) playerView.getPlayer();
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        if (mappedTrackInfo == null) return;
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++ ) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
            if (trackGroups.length != 0) {
                int rendererType = player.getRendererType(i);
                switch (rendererType) {
                    case C.TRACK_TYPE_VIDEO:
                        mappedTrackInfo.getRendererType(i);
                        applyResolution(i);
                        break;
                    case C.TRACK_TYPE_TEXT:
                        break;
                }
            }
        }
    }

    /**
     * If the filter is true, every lesson gets access. If it is false, the first three lessons in
     * course order stay open and the rest are closed. For example, with chapters of 2 and 3
     * lessons, both lessons of chapter 1 and the first lesson of chapter 2 stay open.
     */
    private void applyAccessFilter() {
        if (accessFilter == null) return;
        if (accessFilter) {
            for (int i = 0; i < chapters.size(); i++) {
                for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                    chapters.get(i).getLessons().get(j).setIsAccess(accessFilter);
                }
            }
        } else {
            int counter = 0;
            for (int i = 0; i < chapters.size(); i++) {
                for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                    if (counter < 3) {
                        chapters.get(i).getLessons().get(j).setIsAccess(true);
                    } else {
                        chapters.get(i).getLessons().get(j).setIsAccess(accessFilter);
                    }
                    counter++;
                }
            }
        }
    }

    /**
     * Runs after every parse. It applies the access filter, sets a fresh pager adapter, wires the
     * tabs once, and hides both loading views now that the list data exists.
     */
    private void setupTabs() {

        applyAccessFilter();

        pagerAdapter = new CoursePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (needsTabSetup) {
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
            needsTabSetup = false;
        }
        // Both loading overlays are hidden once the chapters are set up, which ends the spinner
        // shown since onCreateView.
        makeGoneView(progressBar);
        makeGoneView(progressBarMedia);
    }

    /**
     * Sets the default locale and the base context's resources to the language stored in
     * preferences. It runs again after configuration changes and on resume, so strings loaded
     * later use that language.
     */
    private void updateLocale() {
        if (getActivity() != null) {
            SharedPrefHelper prefs = new SharedPrefHelper(getActivity());
            Locale myLocale = new Locale(prefs.getUserLanguage());
            Locale.setDefault(myLocale);
            Configuration config = new Configuration();
            config.setLocale(myLocale);
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Runs AutoTapTask once, on a Timer thread, 100 ms after the call. Each call creates a new
     * Timer.
     */
    private void scheduleAutoTap() {
        Timer timerObj = new Timer();
        timerObj.schedule(new AutoTapTask(this), 100L);
    }

    /**
     * Clears every other system UI flag and keeps only the stable layout flag.
     */
    private void applyStableUi() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//default Stable UI
    }

    /**
     * Chooses how to load a lesson from its type and subtype. In offline assigned mode it reads
     * downloaded files; otherwise it requests the media item, whose reply comes back through
     * onMessageEvent. An id missing from lessonPositions only logs and returns, with no change to
     * the screen.
     */
    private void testLesson(String lessonIdForTest) {

        if (lessonPositions != null && lessonPositions.containsKey(lessonIdForTest)) {
            mCurrentPosition = lessonPositions.get(lessonIdForTest);
        } else {
            AppLog.Logger.debug(TAG, "testLesson: ERROR IN mResponseListMap");
            return;
        }

        // The type must be non-null, because a switch on a null String throws
        // NullPointerException.
        String testType = chapters.get(mCurrentPosition.getChapterIndex()).getLessons().get(mCurrentPosition.getLessonIndex()).getLessonType();

        switch (testType) {
                case "html":
                    String htmlSubType = chapters.get(mCurrentPosition.getChapterIndex()).getLessons().get(mCurrentPosition.getLessonIndex()).getLessonSubtype();
                    AppLog.Logger.debug(TAG, "testLesson: EXOPLAYER_LESSON_TYPE_HTML " + testType + "/" + htmlSubType);
                    // Set before the subtype branches so that setupWebView can look up the lesson
                    // type. It is cleared again if the lesson turns out not to be downloaded.
                    currentLessonId = lessonIdForTest;

                    switch (htmlSubType) {
                        case "quiz":
                        case "pdf":
                        case "image":
                            AppLog.Logger.debug(TAG, "EXOPLAYER_LESSON_TYPE_ : " + htmlSubType);

                            // Offline mode applies only when both the title view flag and the
                            // assigned flag are on. In that mode nothing is requested over the
                            // network.
                            if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {

                                AppLog.Logger.debug(TAG,"pairCourseDownloaded " + courseDownloadInfo.toString());
                                // courseDownloadInfo.second maps a lesson id to its downloaded
                                // URL. It must already have been filled by getPlayableUrls or
                                // addDownloadedUrl, since the initial pair holds null.
                                if (courseDownloadInfo.second.containsKey(currentLessonId)) {
                                    DownloadCourseItem courseItem = BaseActivity.sessionHelper.
                                            getHtmlLesson(userId, courseId, lessonIdForTest, getSharedPrefHelper().getUserLanguage());
                                    // The cached page is used only when isExpiringSoon accepts the
                                    // stored expiration, meaning 0 to 30 days. Otherwise the
                                    // dialog asks for a connection.
                                    if (isExpiringSoon(courseItem.getExpirationDate())) {
                                        htmlUrl = courseItem.getUrlOfCache();
                                        handleAction(PlayerAction.HTML_RECEIVED);
                                    } else {
                                        showOfflineDialog(getContext());
                                    }
                                } else {
                                    currentLessonId = "";
                                    resetPreview();
                                    new DialogManager().showDynamicForm(getContext(),
                                            getString(R.string.downloads),
                                            getString(R.string.not_downloaded),
                                            getString(R.string.ok),
                                            PortalConstants.titleColor,
                                            PortalConstants.grayColor,
                                            PortalConstants.textColor,
                                            null,
                                            null);
                                }
                            } else {
                                // The reply arrives as RESPONSE_HTML_ITEM, and that case builds
                                // htmlUrl and dispatches HTML_RECEIVED.
                                ApiRequests.requestMediaItem(
                                        getContext(),
                                        courseId,
                                        lessonIdForTest,
                                        language,
                                        userToken,
                                        Messages.RESPONSE_HTML_ITEM);
                            }
                            break;
                        // SCORM lessons go through their own action, which shows the not-supported
                        // dialog offering the next lesson.
                        case "scorm":
                            AppLog.Logger.debug(TAG, "EXOPLAYER_LESSON_TYPE_SCORM");
                            lessonToPlay = lessonIdForTest;
                            handleAction(PlayerAction.SCORM);
                            break;
                        default:
                            handleAction(PlayerAction.LESSON_NOT_SUPPORTED);
                            break;
                    }
                    break;
            case "video":
                AppLog.Logger.debug(TAG, "testLesson: EXOPLAYER_LESSON_TYPE_VIDEO " + testType);
                myListConstraint.setVisibility(View.VISIBLE);

                if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {

                    AppLog.Logger.debug(TAG,"pairCourseDownloaded " + courseDownloadInfo.toString());
                    if (courseDownloadInfo.second.containsKey(lessonIdForTest)) {
                        currentLessonId = lessonIdForTest;
                        AppLog.Logger.debug(TAG, "Playing a Cached Video");

                        // The video item is inserted at index 0 because buildMergingSource reads
                        // the aspect ratio from the first item and needs the video source in place
                        // before it merges any subtitle onto it.
                        List<DownloadCourseItem> courseItems = new ArrayList<>();
                        DownloadCourseItem mp4Item =
                                BaseActivity.sessionHelper.getMp4Lesson(userId, courseId, lessonIdForTest,getSharedPrefHelper().getUserLanguage());


                        if (isExpiringSoon(mp4Item.getExpirationDate())) {
                            List<DownloadCourseItem> mVttLessons =
                                    BaseActivity.sessionHelper.getVttLessons(userId, courseId, lessonIdForTest, getSharedPrefHelper().getUserLanguage());

                            // For downloaded video rows the extra key holds the aspect ratio. For
                            // subtitle rows, downloadVideo stores the language label there
                            // instead.
                            aspectRatio = mp4Item.getUrlExtraKey();
                            courseItems.add(0, mp4Item);
                            if (mVttLessons != null && mVttLessons.size() > 0) courseItems.addAll(mVttLessons);
                            mergedMediaSource = buildMergingSource(courseItems);

                            handleAction(PlayerAction.VIDEO_RECEIVED);
                        } else {
                            showOfflineDialog(getContext());
                        }
                    } else {
                        currentLessonId = "";
                        resetPreview();
                        new DialogManager().showDynamicForm(getContext(),
                                getString(R.string.downloads),
                                getString(R.string.not_downloaded),
                                getString(R.string.ok),
                                PortalConstants.titleColor,
                                PortalConstants.grayColor,
                                PortalConstants.textColor,
                                null,
                                null);
                    }

                } else {
                    // Set before the request so that VIDEO_RECEIVED, which runs when
                    // RESPONSE_VIDEO_ITEM arrives, records and announces the right lesson.
                    currentLessonId = lessonIdForTest;

                    ApiRequests.requestMediaItem(
                            getContext(),
                            courseId,
                            lessonIdForTest,
                            language,
                            userToken,
                            Messages.RESPONSE_VIDEO_ITEM);
                }
                break;
            default:
                AppLog.Logger.debug(TAG, "testLesson: NOT SUPPORTED YET= " + testType);
                break;
            }
    }

    /**
     * Stores the preferred resolution; an empty value switches back to automatic resolution.
     */
    private void setResolution(String value) {
        sharedPrefHelper.setVideoResolution(value);
        // Automatic resolution is turned off first and turned back on only for an empty value. For
        // example, "720" is stored with auto off, while "" is stored with auto on.
        sharedPrefHelper.setResolutionAuto(false);
        if (value.isEmpty()){ sharedPrefHelper.setResolutionAuto(true); }
    }

    /**
     * An empty language turns subtitles off, and any other value turns them on with that language.
     * For example, "es" stores es with subtitles on.
     */
    private void setSubtitleLanguage(String lang) {
        sharedPrefHelper.setSubtitleLang(lang);
        sharedPrefHelper.setSubtitleOn(true);
        if (lang.isEmpty()){ sharedPrefHelper.setSubtitleOn(false); }
    }

    @SuppressWarnings("deprecation")
    private void parseChapters(String jsonResponses) {
        // The list is replaced before parsing, so malformed JSON leaves it empty. setupTabs and
        // buildLessonPositions still run after the catch.
        chapters = new ArrayList<>();
        try {
            JSONObject ob = new JSONObject(jsonResponses);
            JSONObject response = ob.getJSONObject("response");
            // isAccess and lessonTimings come from parseCourseAccess, which must run first. That
            // order holds because the new access response leads to this one, and the timing loop
            // below needs lessonTimings to be non-null.
            boolean isAccess = this.isAccess;
            AppLog.Logger.debug(TAG, "course success " + isAccess);
            JSONObject chaptersNode = response.getJSONObject("chapters");
            Iterator<String> keys = chaptersNode.keys();
            int counter = 0;
            while (keys.hasNext()) {
                String key = keys.next();
                JsonParser jsonParser = new JsonParser();
                // Each chapter object is turned back into text and read by Gson into a Chapter,
                // lessons included.
                JsonElement jsonElement = jsonParser.parse(String.valueOf(chaptersNode.getJSONObject(key)));
                Chapter chapterResponse = new Gson().fromJson(jsonElement, Chapter.class);
                for (int j = 0;j < chapterResponse.getLessons().size(); j++) {
                    // Copies begin and end times from the progress entry whose lesson id matches,
                    // ignoring case. A lesson with no entry keeps the end time it had in the
                    // chapter JSON.
                    for (LessonTiming lessonTiming : this.lessonTimings) {
                        if (lessonTiming.getLessonId().equalsIgnoreCase(chapterResponse.getLessons().get(j).getLessonId())) {
                            chapterResponse.getLessons().get(j).setBeginTime(lessonTiming.getBeginTime());
                            chapterResponse.getLessons().get(j).setEndTime(lessonTiming.getEndTime());
                            break;
                        }
                    }
                    // isOpen==1 always grants access, isOpen==0 grants it only with course access,
                    // and otherwise the first PortalConstants.openLessons lessons across the
                    // course stay open.
                    if (chapterResponse.getLessons().get(j).getIsOpen() != null) {
                        if (chapterResponse.getLessons().get(j).getIsOpen()==1) {
                            chapterResponse.getLessons().get(j).setIsAccess(true);
                        } else if (chapterResponse.getLessons().get(j).getIsOpen()==0 && isAccess) {
                            chapterResponse.getLessons().get(j).setIsAccess(true);
                        } else if (lessonCounter < PortalConstants.openLessons) {
                            chapterResponse.getLessons().get(j).setIsAccess(true);
                        } else {
                            chapterResponse.getLessons().get(j).setIsAccess(false);
                        }
                    } else if (isAccess) {
                        chapterResponse.getLessons().get(j).setIsAccess(true);
                    } else if (lessonCounter < PortalConstants.openLessons) {
                        chapterResponse.getLessons().get(j).setIsAccess(true);
                    } else {
                        chapterResponse.getLessons().get(j).setIsAccess(false);
                    }
                    // Advances for every lesson, whatever its access, so the open-lessons limit
                    // counts positions in the course and not only open lessons.
                    lessonCounter++;

                    // Counts lessons that have an end time. For example, 5 lessons with 5 end
                    // times make allLessonsWatched true, while 4 end times make it false.
                    if (chapterResponse.getLessons().get(j).getEndTime() != null) {
                        counter++;
                    }
                }

                chapters.add(chapterResponse);
            }

            AppLog.Logger.debug(TAG, "mResponseList: " + chapters.size() + " - " + chapters.toString());
            // Sorting happens after all chapters are read and before the positions are built, so
            // every LessonPosition index refers to the sorted order.
            Collections.sort(chapters, new ItemComparator(this));


            int size = 0;
            for (int i = 0; i < chapters.size(); i++) {
                size = size + chapters.get(i).getLessons().size();
            }
            if (counter==size) {
                allLessonsWatched=true;
            } else {
                allLessonsWatched=false;
            }

            // Reset only after a successful parse, so that the next parse starts counting from
            // zero.
            lessonCounter=0;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tabs are set up first, then the position index is rebuilt for the new list, and
        // UPDATED then stops the refresh spinner.
        setupTabs();
        buildLessonPositions(chapters);
        handleAction(PlayerAction.UPDATED);
    }

    /**
     * Same page settings as setupWebView, but the page is served from the app cache under the
     * files directory with LOAD_CACHE_ONLY, for downloaded lessons. Only HTML lessons show the
     * loading overlay.
     */
    private void setupWebViewWithCache() {

        if(getLessonType(currentLessonId).equals("html"))progressBarMedia.setVisibility(View.VISIBLE);

        WebSettings settings = myWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        settings.setAppCachePath(new File(getContext().getFilesDir(), "kcplayer/downloads").getPath());
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

        myWebView.setWebChromeClient(new ExoplayerWebChromeClientTwo(this));
        myWebView.setWebViewClient(new ExoplayerWebViewErrorClient(this));

    }

    /**
     * Configures the WebView for streamed lessons with the default cache mode and its own pair of
     * clients. The loading overlay appears only when the current lesson is of type html.
     */
    private void setupWebView() {

        if(getLessonType(currentLessonId).equals("html"))progressBarMedia.setVisibility(View.VISIBLE);

        WebSettings settings = myWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        myWebView.setWebChromeClient(new ExoplayerWebChromeClient(this));
        myWebView.setWebViewClient(new ExoplayerWebViewClient2(this));

    }

    /**
     * Always creates a fresh player through initExoPlayer. When fullscreen, it also rebuilds the
     * dialog's content from the moved views. Unlike openFullscreenDialog, it leaves the system UI
     * flags and the lessons list as they are.
     */
    private void rebuildFullscreenLayout() {
        initExoPlayer();
        if (isFullscreen) {
            // Create a new ConstraintLayout
            ViewGroup constraintLayout = new ConstraintLayout(getContext());

            // Move the playerView to the new ConstraintLayout
            ViewGroup.LayoutParams playerLayoutParams = playerView.getLayoutParams();
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            // Each view is removed from its current parent first, because addView throws
            // IllegalStateException for a view that already has a parent.
            constraintLayout.addView(playerView, playerLayoutParams);

            // Move the myWebViewConstraint to the new ConstraintLayout
            ViewGroup.LayoutParams webViewLayoutParams = myWebViewConstraint.getLayoutParams();
            ((ViewGroup) myWebViewConstraint.getParent()).removeView(myWebViewConstraint);
            constraintLayout.addView(myWebViewConstraint, webViewLayoutParams);

            // Move the myPreviewConstraint to the new ConstraintLayout
            ViewGroup.LayoutParams previewLayoutParams = myPreviewConstraint.getLayoutParams();
            ((ViewGroup) myPreviewConstraint.getParent()).removeView(myPreviewConstraint);
            constraintLayout.addView(myPreviewConstraint, previewLayoutParams);

            constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT));

            // The loading overlay is stretched over the whole fullscreen area and added last, so
            // it draws above the media views.
            ViewGroup.LayoutParams params = progressBarMedia.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((ViewGroup) progressBarMedia.getParent()).removeView(progressBarMedia);
            constraintLayout.addView(progressBarMedia, params);

            Objects.requireNonNull(fullscreenDialog.getWindow()).setBackgroundDrawable(
                    new ShapeDrawableBuilder().rectangle().solidColor(Color.BLACK).build());
            // Set the new ConstraintLayout as the content view for the fullscreenDialog
            fullscreenDialog.setContentView(constraintLayout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_skrink));

            fullscreenDialog.show();
        }
    }

    /**
     * Synchronized because responses may be counted from whatever thread posts the event.
     */
    private synchronized void incrementResponses() {
        mResponseCount++;
    }

    private boolean checkResponsesComplete() {
        // Returns true on the second response. For example, the detail response leaves the count
        // at 1 and returns false, and the access response brings it to 2, resets it and stops the
        // spinner.
        if (mResponseCount == 2) {
            mResponseCount = 0;
            swipeRefreshLayout.setRefreshing(false);
            return true;
        } else return false;
    }

    /**
     * Posts the lesson id that was requested so the lists can update, then returns to the preview
     * image, blanks the WebView and stops the player. Any failure while stopping is only logged.
     */
    private void resetPreview() {

        EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, lessonToPlay));

        resumePosition = 0;
        myPreviewConstraint.setVisibility(View.VISIBLE);
        myWebViewConstraint.setVisibility(View.GONE);

        myExoPlayer.setVisibility(View.GONE);
        myWebView.loadUrl("about:blank");

        progressBarMedia.setVisibility(View.GONE);

        try {
            if (playerView != null && playerView.getPlayer() != null) {
                ((ExoPlayer) playerView.getPlayer()).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For video, the position is saved and playback paused before the views move, then restored
     * after the dialog shows. The lessons list frame is shown and the rotate button hidden while
     * fullscreen.
     */
    private void openFullscreenDialog() {

        AppLog.Logger.debug(TAG, "openFullscreenDialog");
        if(getLessonType(currentLessonId).equals("video")) {
            progressBarMedia.setVisibility(View.VISIBLE);
            saveResumeState();
        }
        // Kept before the overlay is moved and resized below.
        progressBarLayoutParams = progressBarMedia.getLayoutParams();

        // The lessons list frame is available in fullscreen, and the rotate button is hidden
        // there.
        videoListFrame.setVisibility(View.VISIBLE);
        webViewRotateButton.setVisibility(View.GONE);
        // Create a new ConstraintLayout
        ViewGroup constraintLayout = new ConstraintLayout(getContext());
        constraintLayout.setBackgroundColor(Color.BLACK);

        // Move the playerView to the new ConstraintLayout
        ViewGroup.LayoutParams playerLayoutParams = playerView.getLayoutParams();
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        constraintLayout.addView(playerView, playerLayoutParams);

        // Move the myWebViewConstraint to the new ConstraintLayout
        ViewGroup.LayoutParams webViewLayoutParams = myWebViewConstraint.getLayoutParams();
        ((ViewGroup) myWebViewConstraint.getParent()).removeView(myWebViewConstraint);
        constraintLayout.addView(myWebViewConstraint, webViewLayoutParams);

        // Move the myPreviewConstraint to the new ConstraintLayout
        ViewGroup.LayoutParams previewLayoutParams = myPreviewConstraint.getLayoutParams();
        ((ViewGroup) myPreviewConstraint.getParent()).removeView(myPreviewConstraint);
        constraintLayout.addView(myPreviewConstraint, previewLayoutParams);

        constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams params = progressBarMedia.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup) progressBarMedia.getParent()).removeView(progressBarMedia);
        constraintLayout.addView(progressBarMedia, params);

        // Set the new ConstraintLayout as the content view for the fullscreenDialog
        fullscreenDialog.setContentView(constraintLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.ic_fullscreen_skrink));
        webViewFullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_skrink));

        isFullscreen = true;
        fullscreenDialog.show();

        // Applied after show() so the flags act on the decor view of the dialog now on screen.
        Objects.requireNonNull(fullscreenDialog.getWindow()).getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        fullscreenDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Seeks back to the saved spot minus REWIND_OFFSET_MS and resumes playback.
        if(getLessonType(currentLessonId).equals("video")) restoreResumeState();
    }



    /**
     * Reverses openFullscreenDialog. The views go back into mainMediaFrame in the order player,
     * web, preview and overlay, so the overlay draws on top. A video keeps its position across the
     * move.
     */
    final void closeFullscreenDialog() {
        AppLog.Logger.debug(TAG, "closeFullscreenDialog");
        if(getLessonType(currentLessonId).equals("video")) saveResumeState();
        myListConstraint.setVisibility(View.VISIBLE);
        webViewRotateButton.setVisibility(View.VISIBLE);
        videoListFrame.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);

        // Move the playerView back to the ViewGroup
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        mainMediaFrame.addView(playerView);

        // Move the myWebViewConstraint back to the ViewGroup
        ((ViewGroup) myWebViewConstraint.getParent()).removeView(myWebViewConstraint);
        mainMediaFrame.addView(myWebViewConstraint);

        // Move the myPreviewConstraint back to the ViewGroup
        ((ViewGroup) myPreviewConstraint.getParent()).removeView(myPreviewConstraint);
        mainMediaFrame.addView(myPreviewConstraint);

        ((ViewGroup) progressBarMedia.getParent()).removeView(progressBarMedia);
        ViewGroup.LayoutParams params = progressBarMedia.getLayoutParams();
        // In mainMediaFrame, a ConstraintLayout, a height of 0 means the height comes from the
        // view's constraints.
        params.height = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainMediaFrame.addView(progressBarMedia,params);

        isFullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_expand));
        webViewFullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_expand));
        if(getLessonType(currentLessonId).equals("video")) restoreResumeState();
    }

    /**
     * Records the window and the position, with a negative position clamped to 0, and pauses. Any
     * exception is only logged.
     */
    private void saveResumeState() {
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                resumeWindow = playerView.getPlayer().getCurrentWindowIndex();
                resumePosition = Math.max(0, playerView.getPlayer().getContentPosition());
                playerView.getPlayer().setPlayWhenReady(false);

                playerView.getPlayer().getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For example, a saved position of 400 ms resumes at 0, and 2000 ms resumes at 1500 ms, in the
     * saved window.
     */
    private void restoreResumeState() {
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                playerView.getPlayer().seekTo(resumeWindow, resumePosition > REWIND_OFFSET_MS ? resumePosition - REWIND_OFFSET_MS : 0);
                playerView.getPlayer().setPlayWhenReady(true);
                playerView.getPlayer().getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires the first chapter to have at least one lesson. The flag is set after the dispatch
     * returns.
     */
    private void playFirstLesson() {
        lessonToPlay = chapters.get(0).getLessons().get(0).getLessonId();
        handleAction(PlayerAction.REPRODUCE_LESSON);
        firstPlayStarted = true;
    }

    /**
     * "video" keeps the media frame at its content height and gives the list the remaining space,
     * fitting the video for 16:9 and 4:3. "html" gives both views weight 1 through one shared
     * params object. "preview" splits the height equally. Any other type changes nothing.
     */
    public void setLayoutForType(String type) {
        switch (type) {
            case "video":
                if (aspectRatio.equals("16:9")) {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    params2.gravity = Gravity.CENTER;
                    mainMediaFrame.setLayoutParams(params2);
                    LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 1.0f);
                    myListConstraint.setLayoutParams(params21);
                    myExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                } else if (aspectRatio.equals("4:3")) {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    params2.gravity = Gravity.CENTER_HORIZONTAL;
                    mainMediaFrame.setLayoutParams(params2);
                    LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 1.0f);
                    myListConstraint.setLayoutParams(params21);
                    myExoPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
                    params2.gravity = Gravity.CENTER;
                    mainMediaFrame.setLayoutParams(params2);
                    LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            0, 1.0f);
                    myListConstraint.setLayoutParams(params21);
                }
                break;
            case "html":
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                mainMediaFrame.setLayoutParams(params1);
                myListConstraint.setLayoutParams(params1);
                break;
            case "preview":
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1.0f);
                mainMediaFrame.setLayoutParams(params);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        0, 1.0f);
                myListConstraint.setLayoutParams(params2);
                break;

            default:
        }
    }

    /**
     * Unlike the sticky flags of the fullscreen dialog, these immersive flags let the bars return
     * on a swipe until they are set again.
     */
    private void hideSystemUi() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Saves the position before release so the next player can resume there, and dismisses the
     * fullscreen dialog. On API 23 and below it runs from onPause; on later APIs it runs from
     * onStop.
     */
    private void releasePlayer() {
        if (playerView != null && playerView.getPlayer() != null) {

            resumeWindow = playerView.getPlayer().getCurrentWindowIndex();
            resumePosition = Math.max(0, playerView.getPlayer().getContentPosition()); //This sometimes returns negative
            playerView.getPlayer().release();
            AppLog.Logger.debug(TAG, "releasePlayer: mResumeWindow/mResumePosition = "+ resumeWindow +"/"+ resumePosition);
        }
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
        }

    }

    /**
     * Like resetPreview, but it also switches the layout to preview and posts no playing-lesson
     * event.
     */
    private void showPreview() {
        resumePosition = 0;
        myWebView.loadUrl("about:blank");
        myWebViewConstraint.setVisibility(View.GONE);
        progressBarMedia.setVisibility(View.GONE);
        myExoPlayer.setVisibility(View.GONE);
        myPreviewConstraint.setVisibility(View.VISIBLE);
        setLayoutForType("preview");

        try {
            if (playerView != null && playerView.getPlayer() != null) {
                ((ExoPlayer) playerView.getPlayer()).stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only when the system auto-rotate setting reads 1 does OrientationResetTask run once, 1200 ms
     * later. A missing setting is logged and nothing is scheduled.
     */
    private void scheduleOrientationReset() {
        boolean isOrientationEnabled = false;
        try {
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1) {
                isOrientationEnabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            AppLog.Logger.error(TAG, "onConfigurationChanged Error - isOrientationEnabled");
        }
        if (isOrientationEnabled) {new Timer().schedule(new OrientationResetTask(this), 1200L);}
    }

    @OnClick(R.id.exo_next_icon)
    public void nextClicked() {
        handleAction(PlayerAction.NEXT);
    }

    @OnClick(R.id.play_video_btn)
    public void playPreviewClicked() {
        // Taps are ignored while the loading overlay is visible, which is how a load already in
        // progress shows.
        if (chapters != null && chapters.size() > 0) {
            if (progressBarMedia.getVisibility() != View.VISIBLE) {
                // With nothing chosen yet and a last chapter that has no lessons, FIRST_PLAY
                // starts from the first lesson of the first chapter.
                if (currentLessonId.equals("") && (chapters.get(chapters.size()-1).getLessons()==null || chapters.get(chapters.size()-1).getLessons().size()<=0)) {
                    progressBarMedia.setVisibility(View.VISIBLE);
                    handleAction(PlayerAction.FIRST_PLAY);
                } else if (currentLessonId.equals("")) {
                    // With nothing chosen yet, it starts from the course's last lesson if every
                    // earlier lesson was watched. Otherwise isAllowedForSequence has recorded the
                    // first unwatched lesson, which plays instead.
                    int lastChapter = chapters.size()-1;
                    int lastLesson = chapters.get(lastChapter).getLessons().size()-1;
                    String lessonId = chapters.get(lastChapter).getLessons().get(lastLesson).getLessonId();

                    // Start from the first unwatched lesson when the sequence requires it
                    if (!isAllowedForSequence(lessonId)) {
                        lessonToPlay = chapters.get(mUnwatchedPosition.getChapterIndex()).getLessons().get(mUnwatchedPosition.getLessonIndex()).getLessonId();
                    } else {
                        lessonToPlay = lessonId;
                    }

                    progressBarMedia.setVisibility(View.VISIBLE);
                    handleAction(PlayerAction.REPRODUCE_LESSON);
                } else {
                    // Once a lesson has been chosen, the play button moves on to the next one.
                    progressBarMedia.setVisibility(View.VISIBLE);
                    handleAction(PlayerAction.NEXT);
                }
            }
        }
    }

    @OnClick(R.id.exo_prev_icon)
    public void prevClicked() {
        handleAction(PlayerAction.PREV);
    }


    @OnClick(R.id.video_list)
    public void videoListClicked() {
        // The toggle itself happens in the VIDEO_LIST_BUTTON case of onMessageEvent, which
        // receives this post.
        EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_LIST_BUTTON, null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.Logger.error(TAG, "onConfigurationChanged" + newConfig);
        // Landscape moves the views into the fullscreen dialog and portrait moves them back. Any
        // other orientation only reschedules the reset and the locale.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                AppLog.Logger.debug(TAG, "CONFIGURATION IS: ORIENTATION_LANDSCAPE");
                openFullscreenDialog();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                AppLog.Logger.debug(TAG, "CONFIGURATION IS: ORIENTATION_PORTRAIT");
                closeFullscreenDialog();
                break;
        }
        scheduleOrientationReset();
        updateLocale();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Orientation is unlocked each time, even when the view is reused.
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // The inflated view is kept and returned as it is on later calls, which skips all the
        // setup below, including clearing currentLessonId.
        if (mView != null) {
            AppLog.Logger.debug(TAG, "VIEW previously created: mView");
            return mView;
        }
        AppLog.Logger.debug(TAG, "VIEW creating: mView");

        sharedPrefHelper = getSharedPrefHelper();

        userId = MainActivity.sessionData.getString("userId");
        Bundle b1 = getArguments();

        if (b1 != null) {
            // Missing arguments leave the ids null. A Bundle without arguments keeps the earlier
            // static values.
            courseId = (String) b1.get("courseId");
            userToken = (String) b1.get("userToken");
        }

        setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_exoplayer, container, false);
        // bind views
        ButterKnife.bind(this, mView);

        language = getSharedPrefHelper().getUserLanguage();
        // The static download state is reset for each new view, so entries from the previous
        // course are not reused.
        courseDownloadInfo = new Pair<>(false,null);
        preWatchedLessons = new HashSet<>();

        // In title view mode the downloaded URLs are loaded. In assigned mode, lessons watched
        // offline are also seeded into preWatchedLessons.
        if (PortalConstants.isStbTitleView && userId != null && courseId != null) {
            //Load downloaded courses so they can be played instead of from streaming
            courseDownloadInfo = BaseActivity.sessionHelper.getPlayableUrls(getContext(), userId, courseId, getSharedPrefHelper().getUserLanguage());

            if (PortalConstants.isCourseAssigned) {
                List<DownloadLessonViewed> downloadLessonViewedList = BaseActivity.sessionHelper.getOfflineWatchedLessons(userId, courseId);
                if (downloadLessonViewedList != null) {
                    for (DownloadLessonViewed lessonViewed : downloadLessonViewedList) {
                        try {
                            String lessonId = lessonViewed.getLessonId();
                            if (!lessonId.equals("")) preWatchedLessons.add(lessonId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The preview image is loaded asynchronously into the preview view, and the play button is
        // tinted with the configured gray.
        previewUrl = ApiRequests.buildPreviewUrl(courseId, (Integer) null);
        Picasso.get().load(previewUrl).into(mIvPreview);
        play_video_btn.setColorFilter(Color.parseColor(PortalConstants.grayColor));
        // Prevent touch propagation to the courses list
        progressBar.setOnClickListener(null);
        makeVisibleView(progressBar);
        // true means that, in offline mode with no downloaded lessons, the EXIT_BY_DOWNLOAD dialog
        // appears.
        refreshCourse(true);

        decorView = getActivity().getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));

        // Turns a track chosen in the selection view into stored preferences. For video, the last
        // character is dropped, so "720p" becomes "720", and values of two characters or fewer
        // store "", which means automatic. For text, default restores subtitles on with no
        // language, disabled turns them off, and anything else stores that language.
        trackSelectionListener = trackSelection -> {
            AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -RECEIVED: " + trackSelection.toString());
            switch (trackSelection.getType()) {
                case C.TRACK_TYPE_VIDEO:
                    AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -VIDEO: " + trackSelection.getValue());
                    if (trackSelection.isDefault()) {
                        AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -DEFAULT:");
                        setResolution("");
                    } else { //1080p <- for High quality.
                        String theVideoSub = "";
                        if (trackSelection.getValue().length() > 2)
                            theVideoSub = trackSelection.getValue();
                        if (!theVideoSub.isEmpty()) {
                            theVideoSub = theVideoSub.substring(0, theVideoSub.length() - 1);
                        }
                        AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -THE SUB: " + theVideoSub);
                        setResolution(theVideoSub);
                    }
                    break;
                case C.TRACK_TYPE_TEXT:
                    AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -SUBS: " + trackSelection.getValue());
                    if (trackSelection.isDefault()) {
                        AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -DEFAULT:");
                        applyDefaultSubtitles();
                    } else if (trackSelection.isDisabled()) {
                        AppLog.Logger.debug(TAG, "InterfaceMediaSelectorJC -DISABLED:");
                        setSubtitleLanguage("");
                    } else {
                        setSubtitleLanguage(trackSelection.getValue());
                    }
                    break;
                default:
                    break;
            }
        };


        // Pulling to refresh reloads the course the same way as opening it, including the
        // no-downloads dialog in offline mode.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            AppLog.Logger.debug(TAG, "onRefresh: Updating List");
            refreshCourse(true);
        });

        // Cleared last, so that the first RESUME and the play button start with no lesson chosen.
        currentLessonId = "";
        lessonToPlay = "";

        return mView;
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + messageEvent.message);
        boolean listVisible;
        // Each message carries a different payload type in link, which each case casts as needed.
        // EventBus calls this on the posting thread, as no thread mode is given.
        switch (messageEvent.message) {

            // Requested from testLesson
            case RESPONSE_VIDEO_ITEM:
                VideoResponseWrapper videoResponse = (VideoResponseWrapper) messageEvent.link;
                // The built source is stored in the field that INIT prepares, and VIDEO_RECEIVED
                // then swaps the preview for the player.
                mergedMediaSource = buildMediaSource(videoResponse.getResponse());
                handleAction(PlayerAction.VIDEO_RECEIVED);
                break;

            case RESPONSE_HTML_ITEM:
                VideoResponseWrapper videoResponse2 = (VideoResponseWrapper) messageEvent.link;
                // Only the first link is used. For example, language es turns the file URL into
                // the same URL followed by ?lang=es&token= and the user token.
                htmlUrl = videoResponse2.getResponse().getLinks().get(0).getFileUrl().concat("?lang=").concat(getSharedPrefHelper().getUserLanguage().concat("&token=").concat(userToken));
                handleAction(PlayerAction.HTML_RECEIVED);
                break;

            case RESPONSE_DOWNLOAD_VIDEO_ITEM:
                VideoResponseWrapper downloadWrapper = (VideoResponseWrapper) messageEvent.link;
                VideoResponse dResponse = downloadWrapper.getResponse();
                // Reply to requestDownloadItem. A video link opens the download dialog, and an
                // HTML link is loaded into an off-screen WebView with the app cache enabled. Only
                // the type of the first link is checked.
                if (dResponse.getLinks().get(0).getType().equals("video")) downloadVideo(dResponse);
                else if (dResponse.getLinks().get(0).getType().equals("html")) {
                    loadHtmlLesson(getContext(), dResponse.getLinks().get(0).getFileUrl(), dResponse.getLessonId());
                }
                break;

            case RESPONSE_COURSE_DETAIL:

                try {
                    ApiMethodsResponse response = (ApiMethodsResponse) messageEvent.link;
                    String detailJson = response.getJSON();
                    // An empty detail leaves the response count unchanged, so the refresh spinner
                    // waits for another detail response.
                    if (detailJson == null || detailJson.equals("")) break;
                    courseDetail = ClassViewerFragment.parseCourseDetail(detailJson);
                    if (detailJson.length() > 0) courseDetailJson = detailJson;
                    AppLog.Logger.debug(TAG, "MYCOURSE: " + courseDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                // Only reached when the detail parsed, so courseDetail here is the new value.
                setDescriptionText(courseDetail);

                incrementResponses();
                if (checkResponsesComplete()) mResponseCount = 0;
                break;

            case RESPONSE_GET_COURSE_ACCESS:

                // Requires the earlier new access response, whose parse supplied isAccess and the
                // lesson timings that parseChapters merges in.
                courseAccessJson = ((ApiMethodsResponse) messageEvent.link).getJSON();
                parseChapters(courseAccessJson);

                incrementResponses();
                if (checkResponsesComplete()) mResponseCount = 0;

                // Announced again after the re-parse so the lists can show the playing lesson with
                // the new chapter data.
                if (!currentLessonId.equalsIgnoreCase(""))
                    EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, currentLessonId));

                break;

            case RESPONSE_GET_COURSE_ACCESS_NEW: {

                ApiMethodsResponse response = (ApiMethodsResponse) messageEvent.link;

                // Parsed before the course access is requested, so the access flag and timings are
                // ready when that response arrives.
                parseCourseAccess(response.getJSON());
                AppLog.Logger.debug(TAG, (quizStatus != null) ? "QUIZ WAS LOADED" : "QUIZ WAS NOT LOADED");
                if(response.getJSON() != null && response.getJSON().length()>0)courseAccessNewJson = response.getJSON();

                if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                    // Offline, the stored course access JSON is replayed as the same event, and
                    // the network request below is skipped.
                    ApiMethodsResponse response2 = new ApiMethodsResponse(200, "response", Messages.RESPONSE_GET_COURSE_ACCESS, courseAccessJson, "", null);
                    EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_GET_COURSE_ACCESS, response2));
                    break;
                }
                ApiRequests.getAccessCourse(getContext(), courseId, language, userToken, AppConfig.appKey);

                break;
            }

            // Sent when a lesson is selected in the lessons list
            case OPEN_VIDEO_PREVIEW:

                // Selecting a lesson closes the full-mode list and plays that lesson. A Bundle
                // without "lessonId" only closes the list.
                Bundle b = (Bundle) messageEvent.link;
                recyclerView.setVisibility(View.GONE);
                myExoLinearButtons.setVisibility(View.VISIBLE);

                if (b.containsKey("lessonId")) {
                    lessonToPlay = b.getString("lessonId");
                    handleAction(PlayerAction.REPRODUCE_LESSON);
                }

                break;

            case RESPONSE_PUT_START_VIDEO:
                StartVideoResponse startResponse = (StartVideoResponse) messageEvent.link;
                // The id is kept for the finish request, and LESSON_STARTED then marks the lesson
                // viewed at once if the messenger mode is enabled.
                mCurrentProgressId = startResponse.getData().getId();
                AppLog.Logger.debug(TAG, "mCurrentProgressId: " + mCurrentProgressId);
                handleAction(PlayerAction.LESSON_STARTED);
                break;

            case VIDEO_LIST_BUTTON:

                // Toggle the visibility of the recyclerview and linear buttons
                listVisible = recyclerView.getVisibility() == View.VISIBLE;
                recyclerView.setVisibility(listVisible ? View.GONE : View.VISIBLE);
                if (!listVisible) {
                    myExoLinearButtons.setVisibility(View.GONE);
                    // The groups and adapter are rebuilt from the current chapters each time the
                    // list opens.
                    List<LessonGroup> lessonGroups = new ArrayList<>();
                    for (int i=0; i<chapters.size(); i++) {
                        LessonGroup partGroup = new LessonGroup();
                        partGroup.setTitle(chapters.get(i).getTitle());
                        partGroup.setChildList(chapters.get(i).getLessons());
                        lessonGroups.add(partGroup);
                    }


                    // mListReceiver is passed to the constructor as it stands at this point; the
                    // adapter supplies its own receiver through listSource, and that receiver is
                    // stored for PLAING_LESSON_ID.
                    final LessonsListForFullModeAdapter.ListSource listSource = listReceiver -> mListReceiver = listReceiver;
                    lessonsAdapter = new LessonsListForFullModeAdapter(lessonGroups, getActivity(), chapters, mListReceiver, listSource);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(lessonsAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    try {
                        // Any exception while expanding the groups is ignored and leaves the list
                        // as built.
                        lessonsAdapter.expandAllParents();
                    } catch (Exception e) {
                    }
                } else {
                    myExoLinearButtons.setVisibility(View.VISIBLE);
                }

                break;

            case PLAING_LESSON_ID:

                String playingLessonId = (String) messageEvent.link;
                // The id is only logged; the receiver gets the full chapter list.
                if (mListReceiver != null) mListReceiver.onListReceived(chapters);
                AppLog.Logger.debug("JC_APP2", "onMessageEvent: PLAING LESSON ID "+ playingLessonId);

                break;

            // This case falls through into IS_ACTIVE on purpose, so after the refresh the portal
            // is also marked active. A reset of the course's progress loads it again the same way.
            case RESPONSE_DELETE_COURSE_FROM_CHOSEN:
            case NO_QUIZ_REQUIRE_UPDATE_FRAGMENT:
                refreshCourse(true);

            case IS_ACTIVE:
                MainActivity.isStopped = false;
                PortalConstants.isPortalLoaded = true;
                break;


            // Marks the portal as stopped and stops the sync controller, the reverse of IS_ACTIVE.
            case IS_STOP:
                MainActivity.isStopped = true;
                PortalConstants.isPortalLoaded = false;
                MainActivity.syncController.stop();
                break;

            case RESPONSE_SERVER_ERROR:
                handleServerError(messageEvent);
                break;

            default:
                break;
        }
    }

    /**
     * Only a 403 on a video item request is acted on: the preview returns and the training-limit
     * dialog appears. Every other failed request is only logged.
     */
    private void handleServerError(MessageEvent messageEvent) {
        ApiMethodsResponse response = (ApiMethodsResponse) messageEvent.link;
        AppLog.Logger.debug(TAG, "ERROR EN: " + response.getRequestMessage());
        DialogManager dialogManager = new DialogManager();
        switch (response.getRequestMessage()) {
            case RESPONSE_VIDEO_ITEM:
                AppLog.Logger.debug(TAG, response.getResponse());
                if (response.getCode()==403) {
                    resetPreview();

                    dialogManager.showDynamicForm(
                            getContext(),
                            getString(R.string.exoplayer_training_limit_title),
                            getString(R.string.exoplayer_training_limit),
                            null,
                            PortalConstants.warningColor,
                            PortalConstants.grayColor,
                            PortalConstants.textColor,
                            null,
                            null);
                }

                break;

            default:
                AppLog.Logger.error(TAG, response.toString());
                break;
        }

    }

    void handleAction(PlayerAction action) {
        AppLog.Logger.debug(TAG, "controlOfCourse: " + action.name());

        switch (action) {
            case INIT: //Rebuild videoPlayer when fullscreen
                // An empty currentLessonId gives an empty type, so the overlay appears only for
                // video lessons.
                String testType = getLessonType(currentLessonId);
                if(testType.equals("video"))progressBarMedia.setVisibility(View.VISIBLE);
                rebuildFullscreenLayout();

                // Guarded so that no layout is applied before a video has set aspectRatio.
                if(!layoutPending)setLayoutForType("video");
                break;


            case SCORM:
                // SCORM lessons are not played; the user gets the not-supported dialog, which
                // offers the next lesson.
                handleAction(PlayerAction.LESSON_NOT_SUPPORTED);
                break;

            case LESSON_NOT_SUPPORTED:
                resetPreview();
                new DialogManager().showDynamicFormWithOptions(
                        getContext(),
                        getString(R.string.exoplayer_lesson_not_supported_title),
                        getString(R.string.exoplayer_lesson_not_supported),
                        getString(R.string.exoplayer_next_lesson),
                        PortalConstants.titleColor,
                        PortalConstants.grayColor,
                        PortalConstants.textColor,
                        null,
                        () -> {
                            handleAction(PlayerAction.NEXT);
                        },
                        false);
                break;

            case EXIT_BY_DOWNLOAD:
                // Reached from refreshCourse when offline mode finds no downloaded lessons. The
                // dialog's button posts an event that opens the library.
                resetPreview();
                new DialogManager().showDynamicForm(getContext(),
                        getString(R.string.downloads),
                        getString(R.string.course_not_have_downloaded_lesson),
                        getString(R.string.library),
                        PortalConstants.titleColor,
                        PortalConstants.grayColor,
                        PortalConstants.textColor,
                        null,
                        () -> {
                            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_LIBRARY_FRAGMENT, null));
                });
                break;


            case NEXT:
                // getNextLesson returns either a lesson id or one of two marker strings. Both
                // markers return to the preview.
                String nextLessonId = getNextLesson(currentLessonId);

                switch (nextLessonId) {
                    case "exoplayerEndOfCourse":
                        AppLog.Logger.debug(TAG, "EXOPLAYER_END_OF_COURSE");
                        showPreview();
                        break;
                    case "exoplayerErrorInLesson":
                        AppLog.Logger.debug(TAG, "EXOPLAYER_ERROR_IN_LESSON: " + currentLessonId);
                        showPreview();
                        break;
                    default:
                        // The next lesson plays only when isLessonPlayable finds it with access;
                        // otherwise the forbidden dialog appears.
                        if (isLessonPlayable(nextLessonId)) {
                            AppLog.Logger.debug(TAG, "EXOPLAYER_ :" + nextLessonId);
                            lessonToPlay = nextLessonId;
                            handleAction(PlayerAction.REPRODUCE_LESSON);
                        } else {
                            handleAction(PlayerAction.NOT_ALLOWED_TO_WATCH);
                            AppLog.Logger.debug(TAG, "A LESSON AUTO PLAYED BUT FORBIDDEN");
                        }
                        break;
                }
                break;

            case PREV:
                // Any earlier lesson found is played without the isLessonPlayable test that NEXT
                // applies. At the start of the course, or on a lookup failure, nothing happens.
                String prevLessonId = getPrevLesson(currentLessonId);
                switch (prevLessonId) {
                    case "exoplayerStartOfCourse":
                        AppLog.Logger.debug(TAG, "EXOPLAYER_START_OF_COURSE");
                        break;
                    case "exoplayerErrorInLesson":
                        AppLog.Logger.debug(TAG, "EXOPLAYER_ERROR_IN_LESSON");
                        break;
                    default:
                        AppLog.Logger.debug(TAG, "EXOPLAYER_ :" + prevLessonId);
                        lessonToPlay = prevLessonId;
                        handleAction(PlayerAction.REPRODUCE_LESSON);
                        break;
                }
                break;

            case FIRST_PLAY:
                playFirstLesson();
                break;

            case REPRODUCE_LESSON:
                String targetLessonId = lessonToPlay;
                // The sequence check runs only while PortalConstants.isDownloading is true;
                // otherwise the lesson loads directly.
                if (!PortalConstants.isDownloading) {
                    testLesson(targetLessonId);
                } else if (isAllowedForSequence(targetLessonId)) testLesson(targetLessonId);
                else {
                    // When refused, the refused id is announced, lessonToPlay is set back to the
                    // current lesson, and the sequence dialog appears. An empty id is dropped
                    // without a dialog.
                    if (!targetLessonId.isEmpty()) {
                        EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, targetLessonId));
                        lessonToPlay = currentLessonId;
                        handleAction(PlayerAction.NOT_ALLOWED_BY_SEQUENCE);
                    }
                }
                break;

            case NOT_ALLOWED_BY_SEQUENCE:
                // Stops whatever was playing and shows the preview before the dialog. Its option
                // plays the first unwatched lesson recorded by the failed isAllowedForSequence
                // call.
                resumePosition = 0;
                myPreviewConstraint.setVisibility(View.VISIBLE);
                myWebViewConstraint.setVisibility(View.GONE);
                myExoPlayer.setVisibility(View.GONE);
                myWebView.loadUrl("about:blank");

                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        ((ExoPlayer) playerView.getPlayer()).stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                new DialogManager().showDynamicFormWithOptions(
                        getContext(),
                        getString(R.string.exoplayer_not_Allowed_Sequence_title),
                        getString(R.string.exoplayer_not_Allowed_Sequence),
                        getString(R.string.exoplayer_unwatched_lesson),
                        PortalConstants.titleColor,
                        PortalConstants.grayColor,
                        PortalConstants.textColor,
                        null,
                        () -> {
                            lessonToPlay = chapters.get(mUnwatchedPosition.getChapterIndex()).getLessons().get(mUnwatchedPosition.getLessonIndex()).getLessonId();
                            handleAction(PlayerAction.REPRODUCE_LESSON);
                        },
                        false);

                break;

            case NOT_ALLOWED_TO_WATCH:
                // The overlay is hidden after the preview is shown, so a pending play tap is no
                // longer blocked.
                showPreview();
                showForbiddenDialog(getContext());
                progressBarMedia.setVisibility(View.GONE);
                break;

            case RESUME:
                // Replays lessonToPlay. On the first resume that id is "", so testLesson only
                // logs, or, while downloading, the refusal branch does nothing for an empty id.
                handleAction(PlayerAction.REPRODUCE_LESSON);
                break;
            case UPDATED:
                swipeRefreshLayout.setRefreshing(false);
                break;
            case VIDEO_COMPLETED:
                // With the messenger mode on, the lesson was already marked at start, so
                // completion only moves on, and only for a logged-in user.
                if (!PortalConstants.isMessengerEnabled) markAsViewed(currentLessonId);
                if (PortalConstants.isLoggedIn) handleAction(PlayerAction.NEXT);
                break;

            case HTML_COMPLETED:
                // HTML lessons are marked on completion under the same rule, but they never
                // advance on their own.
                if (!PortalConstants.isMessengerEnabled) markAsViewed(currentLessonId);
                break;

            case VIDEO_RECEIVED:
                // Starts from zero, since the resume position belongs to the previous lesson.
                resumePosition = 0;
                // the source's aspect ratio is known now, so INIT lays the video out for it
                layoutPending = false;
                myWebView.loadUrl("about:blank");

                myPreviewConstraint.setVisibility(View.GONE);
                myWebViewConstraint.setVisibility(View.GONE);
                myExoPlayer.setVisibility(View.VISIBLE);

                // Offline, a local watch record is inserted and its row id is kept for
                // markAsViewed. Online, a start request is sent, unless syncing, and its response
                // leads to LESSON_STARTED.
                if(PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                    AppLog.Logger.debug(TAG, "STARTING TO WATCH A DOWNLOADED: lang: " + language);
                    lessonRowId = BaseActivity.sessionHelper.insertLessonViewed(new DownloadLessonViewed(
                            userId, courseId,
                            currentLessonId,
                            Utils.nowSeconds(),
                            language,
                            false)
                    );
                }
                else sendStartWatching(getContext(), courseId, userToken, currentLessonId);
                EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, currentLessonId));

                // INIT builds a new player prepared with mergedMediaSource and lays out the video.
                handleAction(PlayerAction.INIT);
                break;

            case HTML_RECEIVED:
                resumePosition = 0;
                myPreviewConstraint.setVisibility(View.GONE);
                myExoPlayer.setVisibility(View.GONE);
                myWebViewConstraint.setVisibility(View.VISIBLE);
                // The WebView is configured before loadUrl, so the cache mode and clients apply to
                // this page. Any running video is stopped after the page starts loading.
                setLayoutForType("html");

                if(PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                    setupWebViewWithCache();
                    AppLog.Logger.debug(TAG, "STARTING TO WATCH A DOWNLOADED: lang: " + language);
                    lessonRowId = BaseActivity.sessionHelper.insertLessonViewed(new DownloadLessonViewed(
                            userId, courseId,
                            currentLessonId,
                            Utils.nowSeconds(),
                            language,
                            false)
                    );
                }
                else {
                    sendStartWatching(getContext(), courseId, userToken, currentLessonId);
                    setupWebView();
                }

                myWebView.loadUrl(htmlUrl);
                EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, currentLessonId));


                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        ((ExoPlayer) playerView.getPlayer()).stop();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case LESSON_STARTED:
                // In messenger mode, starting a lesson counts as watching it.
                if (PortalConstants.isMessengerEnabled) markAsViewed(currentLessonId);
                break;

            default:
                break;
        }
    }

    private String getNextLesson(String lessonId) {
        AppLog.Logger.debug(TAG, "nextLesson:");

        // An empty id means nothing has played yet, so the first lesson of the course is next.
        if (lessonId.isEmpty() && chapters != null && chapters.size() > 0 && chapters.get(0).getLessons() != null && chapters.get(0).getLessons().size() > 0) {
            return chapters.get(0).getLessons().get(0).getLessonId();
        }

        try {

            // An unknown id gives a null position, and the resulting exception is caught and
            // returned as the error marker.
            mCurrentPosition = lessonPositions.get(lessonId);

            int chapterIndex = mCurrentPosition.getChapterIndex();
            int lessonIndex = mCurrentPosition.getLessonIndex();
            int nextLesson;
            // For example, with chapters of 3 and 2 lessons, position (0,2) moves to (1,0), and
            // (1,1) returns the end-of-course marker.
            if (lessonIndex < chapters.get(mCurrentPosition.getChapterIndex()).getLessons().size() - 1) {
                nextLesson = lessonIndex + 1;
            } else if (chapterIndex < chapters.size() - 1) {
                chapterIndex++;
                nextLesson = 0;
            } else {
                AppLog.Logger.debug(TAG, "nextLesson: THE END OF THE COURSE");
                return ("exoplayerEndOfCourse");
            }

            return chapters.get(chapterIndex).getLessons().get(nextLesson).getLessonId();

        } catch (Exception e) {
            e.printStackTrace();
            return ("exoplayerErrorInLesson");
        }
    }

    private void parseCourseAccess(String jsonResponses) {
        // Both collections are replaced before parsing, so a failure leaves them empty rather than
        // holding the previous course's data.
        lessonTimings = new ArrayList<>();
        watchedLessonIds = new HashSet<>();
        try {
            JSONObject ob = new JSONObject(jsonResponses);
            JSONObject response = ob.getJSONObject("response");
            // These flags are read before "quiz". A missing quiz key throws and skips the progress
            // entries, but the flags keep the values already read.
            isAccess = response.getBoolean("is_access");
            isAssigned = response.getBoolean("is_assigned");
            AppLog.Logger.debug("isCourseAssigned","isCourseAssigned:PUT "+ isAssigned);
            quizStatus = new Gson().fromJson(response.getString("quiz"), QuizAttemptStatus.class);
            // Progress is optional. Each entry becomes a LessonTiming, and its lesson id is
            // counted as watched.
            JSONObject progressNode = response.optJSONObject("progress");
            if (progressNode != null) {
                Iterator<String> keys = progressNode.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(String.valueOf(progressNode.getJSONObject(key)));
                    LessonTiming obj = new Gson().fromJson(jsonElement, LessonTiming.class);

                    lessonTimings.add(obj);
                    watchedLessonIds.add(obj.getLessonId());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getPrevLesson(String lessonId) {
        AppLog.Logger.debug(TAG, "prevLesson:");

        try {
            mCurrentPosition = lessonPositions.get(lessonId);
            int chapterIndex = mCurrentPosition.getChapterIndex();
            int lessonIndex = mCurrentPosition.getLessonIndex();
            int prevLesson;
            // For example, with chapters of 3 and 2 lessons, (1,0) moves back to (0,2), and (0,0)
            // returns the start-of-course marker.
            if (lessonIndex > 0) {
                prevLesson = lessonIndex - 1;
            } else if (chapterIndex > 0) {
                chapterIndex--;
                prevLesson = chapters.get(chapterIndex).getLessons().size() - 1;
            } else {
                AppLog.Logger.debug(TAG, "nextLesson: THE END OF THE COURSE");
                return ("exoplayerStartOfCourse");
            }
            return chapters.get(chapterIndex).getLessons().get(prevLesson).getLessonId();

        } catch (Exception e) {
            e.printStackTrace();
            return ("exoplayerErrorInLesson");
        }

    }

    /**
     * Maps every lesson id to its chapter, lesson and global position.
     *
     * @param chapters - The chapters and lessons
     */

    private void buildLessonPositions(List<Chapter> chapters) {
        // The course-wide index counts lessons in order. For example, chapters of 3 and 2 lessons
        // give the second chapter's first lesson index 3.
        lessonPositions = new HashMap<>();
        int globalCounter = 0;
        for (int i = 0; i < chapters.size(); i++) {
            for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                LessonPosition mTempPosition = new LessonPosition(i, j, globalCounter);
                lessonPositions.put(chapters.get(i).getLessons().get(j).getLessonId(), mTempPosition);

                globalCounter++;
            }
        }
    }


    /**
     * Returns the lesson type for a given lesson
     *
     * @param lessonId The lesson id
     * @return The lesson type or an empty string if not found
     */

    final String getLessonType(String lessonId) {
        // An unknown id, including "", gives an empty type, which no type branch matches.
        LessonPosition position = lessonPositions.get(lessonId);
        if (position == null) return ("");
        return chapters.get(position.getChapterIndex()).getLessons().get(position.getLessonIndex()).getLessonType();
    }

    private void checkChapters() {
        List<Chapter> chapterList = chapters;
        if (chapterList != null) {
            chapterList.size();
        }
    }


    /**
     * Determines whether the user is allowed to watch a specific lesson based on the past completed lessons
     *
     * @param lessonId : The lesson to check permission for
     * @return : true if every previous lesson was watched
     */
    private boolean isAllowedForSequence(String lessonId) {


        // Walks the lessons in course order up to the target. An unknown id returns false without
        // setting mUnwatchedPosition.
        if (lessonPositions != null && lessonPositions.containsKey(lessonId)) {

            mCurrentPosition = lessonPositions.get(lessonId);

        } else {
            AppLog.Logger.debug(TAG, "isAllowedForSequence: ERROR IN mResponseListMap");
            return false;
        }

        if (mCurrentPosition.getChapterIndex() == 0 && mCurrentPosition.getLessonIndex() == 0) {
            AppLog.Logger.debug(TAG, "isAllowedForSequence: POSITION 0");
            return true;
        } else {
            for (int i = 0; i < chapters.size(); i++) {
                for (int j = 0; j < chapters.get(i).getLessons().size(); j++) {
                    Lesson tmpLesson = chapters.get(i).getLessons().get(j);

                    boolean isWatched;

                    // A lesson counts as watched only with an end time above 0. markAsViewed
                    // writes 1, so a lesson finished in this session passes.
                    isWatched = tmpLesson.getEndTime() != null && tmpLesson.getEndTime() > 0;

                    // The target is checked before its own watched state, so only earlier lessons
                    // decide. For example, with (0,0) watched and (0,1) unwatched, a target of
                    // (1,0) is refused and (0,1) is recorded.
                    if (i == mCurrentPosition.getChapterIndex() && (j == mCurrentPosition.getLessonIndex())) {
                        AppLog.Logger.debug(TAG, "isAllowedForSequence: ALL PREV WATCHED CHAPTER/LESSON: " + i + "/" + j);
                        return true;
                    }

                    if (!isWatched) {
                        AppLog.Logger.debug(TAG, "isAllowedForSequence: UNWATCHED CHAPTER/LESSON: " + i + "/" + j);
                        mUnwatchedPosition = new LessonPosition(i, j, 0);
                        return false; //Found the first unwatched
                    }
                }
            }
        }
        AppLog.Logger.debug(TAG, "isAllowedForSequence: NONE UNWATCHED");
        return true; //or none unwatched found
    }

    /**
     * Static so that other screens can show the same offline message with only a Context.
     */
    public static void showOfflineDialog(Context context) {
        DialogManager dialogManager = new DialogManager();
        dialogManager.showDynamicForm(context,
                context.getString(R.string.offline),
                context.getString(R.string.internet_requiered_to_re_enable),
                context.getString(R.string.ok),
                PortalConstants.titleColor,
                PortalConstants.grayColor,
                PortalConstants.textColor,
                null,
                null);
    }

    /**
     * Determines whether a lesson is known and open to be played.
     *
     * @param lessonId : The Lesson id
     * @return : true if the lesson can be played
     */
    static boolean isLessonPlayable (String lessonId) {
        boolean isPlayable = false;
        try {
            // An empty id, an unknown id, or any exception while reading the lesson counts as not
            // playable.
            if (lessonId.isEmpty()) return isPlayable;
            if (chapters != null && chapters.size() >=1 && lessonPositions.containsKey(lessonId)) {
                LessonPosition mCurrentPosition = lessonPositions.get(lessonId);
                int chapterIndex = mCurrentPosition.getChapterIndex();
                int lessonIndex = mCurrentPosition.getLessonIndex();
                if (lessonPositions.containsKey(lessonId) && chapters.get(chapterIndex).getLessons().get(lessonIndex).getIsAccess()) {
                    isPlayable = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlayable;
    }


    /**
     * Marks a lesson as watched so lessons that depend on this one can now be watched. Also informs lessons watched to the api
     *
     * @param lessonId : The lesson id
     */

    private void markAsViewed(String lessonId) {

        try {

            if (lessonPositions != null && lessonPositions.containsKey(lessonId)) {
                mCurrentPosition = lessonPositions.get(lessonId);
                // Setting the end time locally lets sequence checks pass at once, without
                // reloading the course.
                chapters.get(mCurrentPosition.getChapterIndex()).getLessons().get(mCurrentPosition.getLessonIndex()).setEndTime(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Offline, the stored watch row gets its end time, using row 0 when none was inserted, and
        // the current lesson joins preWatchedLessons. Online, the finish request carries the
        // progress id, unless syncing is on.
        if(PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
            BaseActivity.sessionHelper.updateLessonViewed2(
                    userId, courseId, String.valueOf(lessonRowId == null ? 0L : lessonRowId.longValue()), "end_time", String.valueOf(Utils.nowSeconds()));
            preWatchedLessons.add(currentLessonId);
            AppLog.Logger.debug(TAG, "markAsViewed: preWatchedLessons: "+preWatchedLessons.toString());
        } else if (!PortalConstants.isSyncing) {
            ApiRequests.putFinishWatchingVideo(getContext(), courseId, userToken, currentLessonId, mCurrentProgressId);
        } else  {
            AppLog.Logger.debug(TAG, "Video finished by Explorer");
        }
        watchedLessonIds.add(lessonId);
    }

    private void initFullscreenButton() {
        AppLog.Logger.debug(TAG, "initFullscreenButton");
        // Every lookup needs playerView, so this runs only after onResume assigns it. The
        // fullscreen button locks the orientation before moving the views either way.
        FrameLayout controlView = (PlayerControlView) playerView.findViewById(R.id.exo_controller);
        fullscreenIcon = (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);
        exoFullscreenButton = (FrameLayout) controlView.findViewById(R.id.exo_fullscreen_button);
        webViewFullscreenIcon = (ImageView) myWebViewConstraint.findViewById(R.id.webView_fullScreen_icon);
        webViewFullscreenButton = (FrameLayout) myWebViewConstraint.findViewById(R.id.webView_fullScreen_button);
        webViewRotateButton = (FrameLayout) myWebViewConstraint.findViewById(R.id.webView_rotateScreen_button);
        ccIcon = (ImageView) controlView.findViewById(R.id.exo_cc_icon);
        resIcon = (ImageView) controlView.findViewById(R.id.exo_res_icon);
        // Subtitle icon clicks go to this fragment as its OnClickListener. The resolution icon
        // gets its listener in updateButtonVisibilities.
        ccIcon.setOnClickListener(this);
        exoFullscreenButton.setOnClickListener(view -> {
            if (!isFullscreen) {
                Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                openFullscreenDialog();
            } else {
                Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                closeFullscreenDialog();
            }
        });
    }

    private void initFullscreenDialog() {
        AppLog.Logger.debug(TAG, "initFullscreenDialog");
        // Uses a fullscreen theme with no title bar, with the window filling the screen and
        // centered.
        fullscreenDialog = new FullscreenBackDialog(this, getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = fullscreenDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
    }

    // Limits the video size to the stored preferred resolution when the renderer supports it.
    private void applyResolution(int rendererIndex) {
        // The stored resolution is compared with each track's height as a string, so "720" matches
        // a 720-pixel track. A match caps the maximum video size at that track's width and height.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                this.trackSelector == null ? null : this.trackSelector.getCurrentMappedTrackInfo();
        if (this.trackSelector != null && mappedTrackInfo != null) {
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            DefaultTrackSelector.SelectionOverride selectionOverride = this.trackSelector.getParameters()
                    .getSelectionOverride(rendererIndex, trackGroups);
            for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                TrackGroup group = trackGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    if (String.valueOf(group.getFormat(trackIndex).height).equals(sharedPrefHelper.getVideoResolution())) {
                        // A track that is not fully handled stops the search for the whole
                        // renderer, so a matching height that cannot be played leaves the size
                        // limits unchanged.
                        if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex) != C.FORMAT_HANDLED) {
                            return;
                        }
                        DefaultTrackSelector.ParametersBuilder builder = this.trackSelector.buildUponParameters();
                        builder.setRendererDisabled(rendererIndex, false);
                        builder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
                        DefaultTrackSelector.Parameters parameters = this.trackSelector.getParameters().buildUpon()
                                .setMaxVideoSize(group.getFormat(trackIndex).width, group.getFormat(trackIndex).height).build();
                        this.trackSelector.setParameters(parameters);
                        AppLog.Logger.debug(TAG, "RESOLUTION SELECTED : " + group.getFormat(trackIndex).height + "p");
                    }
                }
            }
        }
    }

    private void initExoPlayer() {
        AppLog.Logger.debug(TAG, "initExoPlayer");
        // The old player is released before the new one replaces it, which frees its decoders.
        if (playerView.getPlayer() != null) {
            playerView.getPlayer().release();
        }
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext()))
                .setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
        myExoPlayer.setControllerVisibilityListener(this);
        playerView.setPlayer(player);
        playerView.setOnTouchListener(this);
        boolean fastForwardDisabled = false;
        // True whenever resumeWindow is not -1, in which case the new player seeks to the saved
        // window and position before it starts.
        boolean haveResumePosition = resumeWindow != -1;
        if (mergedMediaSource != null) {
            ((ExoPlayer) playerView.getPlayer()).prepare(mergedMediaSource);
            if (haveResumePosition) {
                AppLog.Logger.debug(TAG, "haveResumePosition");
                playerView.getPlayer().seekTo(resumeWindow, resumePosition);
                AppLog.Logger.debug(TAG, "haveResumePosition: mResumeWindow/mResumePosition = " + resumeWindow + "/" + resumePosition);
            }
            playerView.getPlayer().addListener(new PlayerEventListener(this));
            // resolutionOverride is set only when automatic resolution is off and a resolution is
            // stored.
            if (!sharedPrefHelper.isResolutionAuto() && !sharedPrefHelper.getVideoResolution().isEmpty()) {
                resolutionOverride = true;
            }
            playerView.getPlayer().setPlayWhenReady(true);
            // && binds tighter than ||, so seeking ahead is blocked for the mode "all", or for
            // "assigned" only when the course is assigned. For example, "assigned" with an
            // unassigned course leaves it allowed.
            if (PortalConstants.connectionType.equals("all") || PortalConstants.connectionType.equals("assigned") && isAssigned) {
                fastForwardDisabled = true;
            }
            AppLog.Logger.debug(TAG, "FASTFORWARD_DISABLED: " + fastForwardDisabled);
            myExoTimeBar.addListener(new ScrubListener(this, fastForwardDisabled));
        }
    }

    /**
     * Both buttons are hidden first, then the text or video button is shown again for each
     * renderer with tracks. The tag holds the renderer index for the click listener.
     */
    void updateButtonVisibilities(SimpleExoPlayer player, DefaultTrackSelector selector, View textButton, View videoButton) {
        ccIcon.setVisibility(View.GONE);
        resIcon.setVisibility(View.GONE);
        if (player == null) {
            AppLog.Logger.debug(TAG, "updateButtonVisibilities");
            return;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                int rendererType = player.getRendererType(i);
                boolean isText;
                View button;
                int titleRes;
                if (rendererType != C.TRACK_TYPE_VIDEO) {
                    if (rendererType != C.TRACK_TYPE_TEXT) {
                        continue;
                    }
                    isText = true;
                    button = textButton;
                    titleRes = R.string.exo_track_selection_title_text;
                } else {
                    button = videoButton;
                    isText = false;
                    titleRes = R.string.exo_track_selection_title_video;
                }
                button.setTag(Integer.valueOf(i));
                button.setOnClickListener(new TrackSelectionClickListener(this, selector, titleRes, isText));
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Setting disabled to true turns the renderer off, for example hiding subtitles. A null
     * override clears the renderer's overrides, so adaptive selection takes over again.
     */
    private void applyTrackSelection(int rendererIndex, boolean disabled, DefaultTrackSelector.SelectionOverride override, TrackGroupArray trackGroups) {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        builder.setRendererDisabled(rendererIndex, disabled);
        if (override != null) {
            builder.setSelectionOverride(rendererIndex, trackGroups, override);
        } else {
            builder.clearSelectionOverrides(rendererIndex);
        }
        trackSelector.setParameters(builder);
    }

    /**
     * Builds a source from downloaded items. Items are classed by ".mp4" or ".vtt" in their cached
     * URL, and any other item is skipped. A subtitle is marked default only when subtitles are on
     * and its label equals the stored language.
     */
    private MergingMediaSource buildMergingSource(List<DownloadCourseItem> courseItems) {
        String userAgent = Util.getUserAgent(getContext(),
                Objects.requireNonNull(getActivity()).getApplicationContext().getApplicationInfo().packageName);
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Objects.requireNonNull(getContext()), null,
                httpDataSourceFactory);
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(DownloadUtil.getCache(getContext()),
                dataSourceFactory);
        AppLog.Logger.debug(TAG, DownloadUtil.getCache(getContext()).toString());
        aspectRatio = courseItems.get(0).getUrlExtraKey();
        boolean subtitlesOn = sharedPrefHelper.isSubtitleOn();
        String subtitleLang = sharedPrefHelper.getSubtitleLang();
        // The field is reset and filled here and also returned, and the caller stores the result
        // in the same field again.
        mergedMediaSource = null;
        for (DownloadCourseItem item : courseItems) {
            if (item.getUrlOfCache().contains(".mp4")) {
                mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(item.getUrlOfCache()));
                mergedMediaSource = mergedMediaSource != null ? new MergingMediaSource(mergedMediaSource, mediaSource) : new MergingMediaSource(mediaSource);
                continue;
            }
            if (item.getUrlOfCache().contains(".vtt")) {
                Format format = Format.createTextSampleFormat(null, "text/vtt",
                        subtitlesOn && subtitleLang.equals(item.getUrlExtraKey()) && !subtitleLang.isEmpty() ? C.SELECTION_FLAG_DEFAULT : 0, item.getUrlExtraKey());
                SingleSampleMediaSource source = new SingleSampleMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(Uri.parse(item.getUrlOfCache()), format, Long.MIN_VALUE);
                mergedMediaSource = new MergingMediaSource(mergedMediaSource, source);
            }
        }
        return mergedMediaSource;
    }

    @SuppressWarnings("unchecked")
    private MergingMediaSource buildMediaSource(VideoResponse videoResponse) {
        String userAgent = Util.getUserAgent(getContext(),
                Objects.requireNonNull(getActivity()).getApplicationContext().getApplicationInfo().packageName);
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(Objects.requireNonNull(getContext()), null,
                httpDataSourceFactory);
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(DownloadUtil.getCache(getContext()),
                dataSourceFactory);
        AppLog.Logger.debug(TAG, DownloadUtil.getCache(getContext()).toString());
        LinkedTreeMap resolutions = (LinkedTreeMap) videoResponse.getLinks().get(0).getResolutions();
        String defaultUrl = videoResponse.getLinks().get(0).getFileUrl();
        if (resolutions != null) {
            String key = (String) ((Map.Entry) resolutions.entrySet().iterator().next()).getKey();
            if (sharedPrefHelper.getVideoResolution().length() > 0 && resolutions.containsKey(sharedPrefHelper.getVideoResolution())) {
                key = sharedPrefHelper.getVideoResolution();
            } else {
                for (String resolution : (Set<String>) resolutions.keySet()) {
                    if (Integer.valueOf(resolution).intValue() > Integer.valueOf(key).intValue()) {
                        key = resolution;
                    }
                }
            }
            String selectedUrl = (String) resolutions.get(key);
        }
        // Each resolution URL becomes its own source merged into one, so every resolution appears
        // as a video track that applyResolution can cap by height. Without resolutions, the single
        // file URL is used.
        mergedMediaSource = null;
        if (resolutions != null) {
            for (String resolution : (Set<String>) resolutions.keySet()) {
                Uri uri = Uri.parse((String) resolutions.get(resolution));
                mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
                mergedMediaSource = mergedMediaSource != null ? new MergingMediaSource(mergedMediaSource, mediaSource) : new MergingMediaSource(mediaSource);
            }
        } else {
            Uri uri = Uri.parse(defaultUrl);
            mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri);
            mergedMediaSource = new MergingMediaSource(mediaSource);
        }
        String ratio = videoResponse.getLinks().get(0).getAspectRatio();
        aspectRatio = ratio == null ? "16:9" : ratio;
        boolean subtitlesOn = sharedPrefHelper.isSubtitleOn();
        String subtitleLang = sharedPrefHelper.getSubtitleLang();
        // Labels are collected first so each caption can check whether the stored language exists
        // among all captions. For example, with captions en (default) and es and the stored
        // language es, only es is default; with fr stored, en is default through its own flag;
        // with subtitles off, none is.
        List<String> labels = new ArrayList<>();
        for (VideoCaption caption : videoResponse.getCaptions()) {
            labels.add(caption.getLabel());
        }
        for (VideoCaption caption : videoResponse.getCaptions()) {
            Uri uri = Uri.parse(caption.getFileUrl());
            int selectionFlags;
            if (subtitlesOn) {
                if (labels.size() > 0 && labels.contains(subtitleLang) && !subtitleLang.isEmpty()) {
                    selectionFlags = caption.getLabel().equals(subtitleLang) ? C.SELECTION_FLAG_DEFAULT : 0;
                } else if (caption.getIsDefault()) {
                    selectionFlags = C.SELECTION_FLAG_DEFAULT;
                } else {
                    selectionFlags = 0;
                }
            } else {
                selectionFlags = 0;
            }
            Format format = Format.createTextSampleFormat(null, "text/vtt", selectionFlags, caption.getLabel());
            // Caption files are read through the plain data source factory, without the download
            // cache that the video uses.
            SingleSampleMediaSource source = new SingleSampleMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri, format, Long.MIN_VALUE);
            mergedMediaSource = new MergingMediaSource(mergedMediaSource, source);
        }
        return mergedMediaSource;
    }

    @SuppressWarnings("unchecked")
    private void downloadVideo(VideoResponse vResponse2) {

        String vRes = getSharedPrefHelper().getVideoResolution();
        String vid;
        String previewVideo;
        String mDefaultUrl;
        LinkedTreeMap<String, String> mResolutionList;

        List<String> vUrl = new ArrayList<>();
        List<Pair> vSubUrl = new ArrayList<>();

        mResolutionList = (LinkedTreeMap<String, String>) vResponse2.getLinks().get(0).getResolutions();
        mDefaultUrl =vResponse2.getLinks().get(0).getFileUrl();

        // Chooses the stored resolution if offered, otherwise the highest resolution below it. For
        // example, a stored 720 with 360, 480 and 1080 offered picks 480. With no stored
        // resolution or no resolution map, the default file URL is downloaded.
        if (!vRes.isEmpty() && mResolutionList != null && mResolutionList.size() > 0) {
            if (mResolutionList.containsKey(vRes)) {
                vid = mResolutionList.get(vRes);
            } else {
                vid = "";
                int curRes = 0;
                // Pick the highest resolution below the preferred one
                for (String key : mResolutionList.keySet()) {
                    // Every resolution key and the stored value must be numeric, since
                    // Integer.valueOf throws NumberFormatException otherwise.
                    if (Integer.valueOf(key) > curRes && Integer.valueOf(key) < Integer.valueOf(vRes)) {
                        curRes = Integer.valueOf(key);
                        vid = mResolutionList.get(key);
                    }
                }
            }
        } else {
            vid = "";
        }

        if (vid == null || vid.equals("")) {
            previewVideo = mDefaultUrl;
        } else {
            previewVideo = vid;
        }

        AppLog.Logger.debug(TAG, "The video to download is: " + previewVideo);


        for (VideoCaption caption : vResponse2.getCaptions()) {
            vSubUrl.add(new Pair<>(caption.getFileUrl(), caption.getLabel()));
        }
        vUrl.add(previewVideo);

        DialogManager dialogManager = new DialogManager();
        String videoAspectRatio = vResponse2.getLinks().get(0).getAspectRatio();
        // The message adds the subtitle count. Downloads start only when the user confirms.
        dialogManager.showDynamicFormWithOptions(
                getContext(),
                "Downloads",
                getString(R.string.this_download_includes_video)+ ((vSubUrl.size()>0)? " "+getString(R.string.and)+" "+vSubUrl.size()+" " + getString(R.string.subtitles) +"." : "."),
                null,
                null,
                null,
                null,
                null,
                () -> {
                    DownloadCourseModel downloadCourseModel = BaseActivity.sessionHelper;
                    for (String videoUrl : vUrl) {
                        BaseActivity.getDownloadTracker(getContext()).startDownload(getActivity(), vResponse2.getLessonId(), Uri.parse(videoUrl), "mp4");
                        // Each stored row keeps the three course JSON strings, so that
                        // refreshCourse can rebuild the course later without a connection.
                        downloadCourseModel.insertCourse(new DownloadCourseItem(userId, courseId, vResponse2.getLessonId(),
                                courseDetailJson,
                                courseAccessJson,courseAccessNewJson,  videoUrl,  videoAspectRatio, vResponse2.getPreviewImage(), "a date", getSharedPrefHelper().getUserLanguage(), false));
                        //Force the update of spinners from downloads fragment
                        EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_DATA_SET, null));
                        //this adds pairs of <lessonId videoUrl> to courseDownloadInfo.second
                        addDownloadedUrl(vResponse2.getLessonId(), videoUrl);
                    }


                    for (Pair sub: vSubUrl) {
                        BaseActivity.getDownloadTracker(getContext()).startDownload(getActivity(), vResponse2.getLessonId(), Uri.parse((String)sub.first), "vtt");
                        downloadCourseModel.insertCourse(new DownloadCourseItem(userId, courseId, vResponse2.getLessonId(),
                                courseDetailJson,
                                courseAccessJson, courseAccessNewJson, (String) sub.first, (String) sub.second, vResponse2.getPreviewImage(), "a date", getSharedPrefHelper().getUserLanguage(), false));
                    }
                },
                true);
    }

    public static void removeDownloadedUrl(String lessonId) {
        // Requires a non-null map, since the copy constructor throws on null. A new Pair replaces
        // the old one, because Pair fields cannot be changed.
        Map<String, String> urls = new HashMap<>(courseDownloadInfo.second);
        urls.remove(lessonId);
        courseDownloadInfo = Pair.create(true, urls);
    }

    public static void requestDownloadItem(Context context, String lessonId, String lang) {
        // Uses the static course id and token of the course last opened here. The reply comes back
        // as RESPONSE_DOWNLOAD_VIDEO_ITEM.
        ApiRequests.requestMediaItem(context, courseId, lessonId, lang, userToken, Messages.RESPONSE_DOWNLOAD_VIDEO_ITEM);
    }

    private void sendStartWatching(Context context, String course, String token, String lessonId) {
        // While syncing, no request is sent, so no RESPONSE_PUT_START_VIDEO and no LESSON_STARTED
        // follow.
        if (!PortalConstants.isSyncing) {
            ApiRequests.putStartWatchingVideo(context, course, token, lessonId);
        } else {
            AppLog.Logger.debug(TAG, "STARTING TO WATCH in explore mode");
        }
    }

    public static void showForbiddenDialog(Context context) {
        new DialogManager().showDynamicForm(context,
                context.getString(R.string.exoplayer_403_forbidden_Title),
                context.getString(R.string.exoplayer_403_forbidden),
                context.getString(R.string.ok),
                PortalConstants.titleColor,
                PortalConstants.grayColor,
                PortalConstants.textColor,
                null,
                null);
    }

    /**
     * A null list gives false, and an empty list gives true. A single lesson with no end time, or
     * an end time of 0, gives false.
     */
    public static boolean areAllLessonsWatched(List<Chapter> chapterList) {
        if (chapterList == null) {
            return false;
        }
        for (int i = 0; i < chapterList.size(); i++) {
            for (int j = 0; j < chapterList.get(i).getLessons().size(); j++) {
                Lesson lesson = chapterList.get(i).getLessons().get(j);
                if (!(lesson.getEndTime() != null && lesson.getEndTime() > 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    // True when the day count for the given timestamp lies between 0 and 30.
    public static boolean isExpiringSoon(String timestamp) {
        // The timestamp must be a numeric string, because Long.valueOf throws
        // NumberFormatException otherwise.
        int days = Utils.daysUntil(Long.valueOf(timestamp).longValue());
        return days >= 0 && days <= 30;
    }

    private void setDescriptionText(VideoItem item) {
        SpannableString titleSpannable = new SpannableString(getString(R.string.description_colon));
        titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For es and ar, the localized text is used when present; otherwise the previous title and
        // description stay. Every other language reads the English details.
        switch (language) {
            case "es":
                if (item.getResponse().getDetails().getEs() != null) {
                    courseDescription = item.getResponse().getDetails().getEs().getDescription();
                    lessonTitle = item.getResponse().getDetails().getEs().getTitle();
                }
                break;
            case "ar":
                if (item.getResponse().getDetails().getAr() != null) {
                    courseDescription = item.getResponse().getDetails().getAr().getDescription();
                    lessonTitle = item.getResponse().getDetails().getAr().getTitle();
                }
                break;
            default:
                courseDescription = item.getResponse().getDetails().getEn().getDescription();
                lessonTitle = item.getResponse().getDetails().getEn().getTitle();
                break;
        }

        titleText.setText(lessonTitle);
    }

    private void refreshCourse(boolean mHttpRequest) {
        // Offline, the stored JSON from the first downloaded item is posted as the same two events
        // that the network replies would produce. When nothing is downloaded, the exit dialog
        // appears only if mHttpRequest is true, and onResume passes false.
        if(PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {

            List<DownloadCourseItem> courseItems = BaseActivity.sessionHelper.getLessonsOfCourse2(userId, courseId, getSharedPrefHelper().getUserLanguage());

            if (courseItems != null && courseItems.size() > 0) {
                courseDetailJson = courseItems.get(0).getJsonOfCourseDetail();
                courseAccessNewJson = courseItems.get(0).getJsonOfCourseAccessNew();
                courseAccessJson = courseItems.get(0).getJsonOfCourseAccess();

                ApiMethodsResponse response = new ApiMethodsResponse(200, "response", Messages.RESPONSE_COURSE_DETAIL, courseDetailJson, "", null);
                ApiMethodsResponse response2 = new ApiMethodsResponse(200, "response", Messages.RESPONSE_GET_COURSE_ACCESS_NEW, courseAccessNewJson, "", null);
                EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_COURSE_DETAIL, response));
                EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_GET_COURSE_ACCESS_NEW, response2));

            } else if (mHttpRequest) {
                handleAction(PlayerAction.EXIT_BY_DOWNLOAD);
            }

        } else {

            //Getting the Course Overview
            ApiRequests.requestCourseItemDetail(getContext(), courseId);

            //Getting the Chapters Overview with Quizes Info
            ApiRequests.getAccessCourseNewApi(getContext(), courseId, language, userToken, AppConfig.appKey);

        }
    }

    public static void addDownloadedUrl(String lessonId, String url) {
        // Starts from an empty map when none exists yet, and marks the pair's flag true.
        Map<String, String> urls = courseDownloadInfo.second == null
                ? new HashMap<String, String>() : new HashMap<>(courseDownloadInfo.second);
        urls.put(lessonId, url);
        courseDownloadInfo = Pair.create(true, urls);
    }

    public void loadHtmlLesson(Context context, String url, String lessonId) {
        // The WebView is never attached to the screen. It only loads the page with the app cache
        // enabled, and its client receives the lesson id.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setAppCachePath(new File(context.getFilesDir(), "kcplayer/downloads").getPath());
        settings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new ExoplayerWebChromeClient2(this));
        webView.setWebViewClient(new ExoplayerWebViewClient(this, lessonId));
        webView.loadUrl(url);
    }

    /**
     * Looks up a downloaded lesson; stale video entries whose file is missing are removed.
     */
    public static Pair<Boolean, Pair<String, String>> checkDownloadedLesson(Context context, String lessonId) {
        // Returns (true, ("video", url)) when a video row exists and the tracker reports it
        // downloaded. An HTML row is returned as (true, ("html", url)) only when there is no video
        // row, and without checking the file. A video row that is not downloaded is marked as
        // garbage and gives (false, ("", url)); with no row at all the result is (false, ("",
        // "")).
        SharedPrefHelper prefs = new SharedPrefHelper(context);
        DownloadCourseModel downloadCourseModel = BaseActivity.sessionHelper;
        DownloadCourseItem mp4Item = downloadCourseModel.getMp4Lesson(userId, courseId, lessonId, prefs.getUserLanguage());
        DownloadCourseItem htmlItem = downloadCourseModel.getHtmlLesson(userId, courseId, lessonId, prefs.getUserLanguage());
        Boolean found = true;
        String url;
        if (mp4Item != null) {
            url = mp4Item.getUrlOfCache();
            Uri uri = Uri.parse(url);
            if (BaseActivity.getDownloadTracker(context).isDownloaded(uri)) {
                AppLog.Logger.debug(TAG, "IT WAS PREVIOUSLY DOWNLOADED: " + url);
                return new Pair<>(found, new Pair<>("video", url));
            }
        } else {
            if (htmlItem != null) {
                String htmlUrl = htmlItem.getUrlOfCache();
                Uri.parse(htmlUrl);
                return new Pair<>(found, new Pair<>("html", htmlUrl));
            }
            url = "";
        }
        if (mp4Item != null) {
            AppLog.Logger.debug(TAG, "IT WAS NOT PREVIOUSLY DOWNLOADED (garbage): " + url);
            downloadCourseModel.markCourseAsGarbage(userId, lessonId, prefs.getUserLanguage());
        }
        return new Pair<>(false, new Pair<>("", url));
    }

    /**
     * Always two pages, lessons then description. Any other position returns null.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {

        public CoursePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LessonsPagerCourse();
                case 1:
                    return new DescriptionPagerCourse();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * An inner class, so each instance needs a fragment, even inside the static isLessonPlayable.
     * The course-wide index counts lessons across chapters in order.
     */
    public class LessonPosition {
        int chapterIndex;
        int lessonIndex;
        int globalIndex;

        public LessonPosition(int chapterIndex, int lessonIndex, int globalIndex) {
            this.chapterIndex = chapterIndex;
            this.lessonIndex = lessonIndex;
            this.globalIndex = globalIndex;
        }


        public int getChapterIndex() {
            return chapterIndex;
        }

        public int getLessonIndex() {
            return lessonIndex;
        }

        public int getGlobalIndex() {
            return globalIndex;
        }
    }

    /**
     * Values without a case in handleAction, such as PLAY or PAUSE, fall to its default and do
     * nothing.
     */
    enum PlayerAction {INIT, END, VIDEO, PDF, QUIZZ, EXAM, SCORM, LESSON_NOT_SUPPORTED, EXIT_BY_DOWNLOAD, PLAY, PAUSE, STOP, NEXT, PREV, FW, RW,
        FIRST_PLAY, REPRODUCE_LESSON, NOT_ALLOWED_BY_SEQUENCE, NOT_ALLOWED_TO_WATCH, RESUME, UPDATED, VIDEO_COMPLETED, HTML_COMPLETED, VIDEO_RECEIVED, HTML_RECEIVED, LESSON_STARTED}

    @Override
    public void onPause() {
        super.onPause();
        AppLog.Logger.debug(TAG, "onPause");
        // On API 23 and below the player is released on pause; later APIs wait for onStop.
        if (Util.SDK_INT  <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        AppLog.Logger.debug(TAG, "onPrepareOptionsMenu");
        // This is to call menu in the specific fragment
        menuOptionsSearch(menu, "MENU_PREPARE_REPORT_COURSE", true, courseId);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.Logger.debug(TAG, "onResume");

        // Reloads the course on every resume, passing false so that offline mode shows no dialog
        // when nothing is downloaded.
        refreshCourse(false);
        MainActivity.toolbarTitle.setText("");

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keeps the screen on when this fragment is being used

        // The first resume looks up the player view and sets up the dialog and buttons. Later
        // resumes rebuild the player when needed and then run INIT.
        if ((playerView == null) && mView!= null) {
            playerView = (PlayerView) mView.findViewById(R.id.exoplayer);
            initFullscreenDialog();
            initFullscreenButton();
            handleAction(PlayerAction.RESUME);
        } else {
            if (Util.SDK_INT <= 23 || (playerView.getPlayer()) == null) {rebuildFullscreenLayout();}
            handleAction(PlayerAction.INIT);
        }
        updateLocale();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        AppLog.Logger.debug(TAG, "onSaveInstanceState");
            outState.putInt(KEY_RESUME_WINDOW, resumeWindow);
            // For example, a position of 9000 ms is saved as 8500 ms, and positions of 500 ms or
            // less are saved as 0.
            outState.putLong(KEY_RESUME_POSITION,  (resumePosition>REWIND_OFFSET_MS)? resumePosition-REWIND_OFFSET_MS : 0 );
            outState.putBoolean(KEY_PLAYER_FULLSCREEN, isFullscreen);
            AppLog.Logger.debug(TAG, "onSaveInstanceState: mResumeWindow/mResumePosition = "+ resumeWindow +"/"+ resumePosition);
            super.onSaveInstanceState(outState);
        AppLog.Logger.debug(TAG, "onSaveInstanceState: mResumeWindow/mResumePosition = "+  resumeWindow +"/"+  resumePosition);

    }

    @Override
    public void onStart() {

        super.onStart();
        AppLog.Logger.debug(TAG, "onStart");
        // Unlocks the orientation, marks the player screen as running, and may schedule an
        // orientation reset.
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        MainActivity.isExoplayerStopped = false;
        scheduleOrientationReset();
    }

    @Override
    public void onStop() {
        AppLog.Logger.debug(TAG, "onStop");
        // Stopping clears keep-screen-on, locks portrait, and on API 24 and above releases the
        // player.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MainActivity.isExoplayerStopped = true;
        if (Util.SDK_INT > 23) releasePlayer();
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AppLog.Logger.debug(TAG, "onTouch");
        // Returning false leaves the touch unconsumed, so the player view still handles it.
        return false;
    }


    @OnClick(R.id.nextWebView)
    public void nextWebvClicked() {
        // The web lesson's own buttons use the same navigation as the player buttons.
        handleAction(PlayerAction.NEXT);
    }

    @OnClick(R.id.prevWebView)
    public void prevWebvClicked() {
        handleAction(PlayerAction.PREV);
    }

    @OnClick(R.id.webView_rotateScreen_button)
    public void webViewRotatescreenClicked() {
        // Rotating forces landscape and enters fullscreen. Leaving fullscreen forces portrait and
        // may then restore free rotation.
        if (!isFullscreen) {
            Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            openFullscreenDialog();
        } else {
            Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            closeFullscreenDialog();
            scheduleOrientationReset();
        }
    }

    @OnClick(R.id.webView_fullScreen_button)
    public void webViewFullscreenClicked() {
        // Fullscreen with the list hidden exits fullscreen. In every other case the list is
        // toggled: hiding it shows the shrink icon, and showing it shows the expand icon.
        boolean listVisible = (myListConstraint.getVisibility() == View.VISIBLE);
        if (isFullscreen && !listVisible) {
            webViewFullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_expand));
            Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            closeFullscreenDialog();
            scheduleOrientationReset();
        } else {
            webViewFullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_skrink));
            if (myListConstraint.getVisibility() == View.VISIBLE) {
                myListConstraint.setVisibility(View.GONE);
            } else {
                myListConstraint.setVisibility(View.VISIBLE);
                webViewFullscreenIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_fullscreen_expand));
            }

        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // Each time the controls appear or disappear, the lessons list closes and the navigation
        // buttons return.
        controlsVisible = visibility == View.VISIBLE;

        recyclerView.setVisibility(View.GONE);
        myExoLinearButtons.setVisibility(View.VISIBLE);
    }

    /**
     * The public empty constructor lets the system recreate the fragment.
     */
    public ExoplayerFragment() {}

}
