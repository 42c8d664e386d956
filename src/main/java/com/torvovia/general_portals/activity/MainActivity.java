package com.torvovia.general_portals.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiRequests;
import portal.catalog.model.CdnChild;
import portal.catalog.model.CdnRoot;
import app.core.log.AppLog;
import app.core.portal.model.session.Session;
import app.course.model.ApiMethodsResponse;
import app.course.model4.ApiResponse;
import app.course.model4.SimpleStats;
import app.course.model4.Student;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.torvovia.general_portals.adapter.NavDrawerAdapter;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.common.menu.MenuObject;
import com.torvovia.general_portals.fragment.ContactFragment;
import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.general_portals.fragment.MessengerChatFragment;
import com.torvovia.general_portals.fragment.MessengerFragment;
import com.torvovia.general_portals.fragment.MyAccountFragment;
import com.torvovia.general_portals.fragment.MyLearningFragment;
import com.torvovia.general_portals.fragment.library.CourseFeedBackFragment;
import com.torvovia.general_portals.fragment.library.FeedBackFragment;
import com.torvovia.general_portals.fragment.library.ReportCourseFragment;
import com.torvovia.general_portals.fragment.myLearning.OtherLearningFragment;
import com.torvovia.general_portals.fragment.myLearning.quiz.IntroQuizFragment;
import com.torvovia.general_portals.fragment.myLearning.quiz.QuizFragment;
import com.torvovia.general_portals.fragment.myLearning.quiz.QuizResultFragment;
import com.torvovia.general_portals.fragment.NoInternetConnectionFragment;
import com.torvovia.general_portals.fragment.SearchFragment;
import com.torvovia.general_portals.fragment.SettingsFragment;
import com.torvovia.general_portals.fragment.library.CategoryFragment;
import com.torvovia.general_portals.fragment.library.ClassItemFragment;
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.fragment.library.CoursesListFragment;
import com.torvovia.general_portals.fragment.library.PreCategoryFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.general_portals.utils.player.PlayerMode;
import com.torvovia.general_portals.utils.player.SyncController;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;
import com.torvovia.general_portals.fragment.library.HtmlLessonViewFragment;
import com.torvovia.nadecation.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen, which the sign-in hands over to with the user's bundle (userToken, accountId,
 * userId): the drawer and the toolbar, the screens that the GO_TO_* messages open in
 * ma_fragment_container, the current user, log out and session expiry, and the course player
 * area above the screens.
 */
public class MainActivity extends BasePlayerActivity {
    String TAG = "MainActivity";

    /** What the sign-in hands over (userToken, accountId, userId), under every name it is read by. */
    public static Bundle userInfoBundle;
    public static Bundle userData;
    public static Bundle userInfo;
    public static Bundle sessionData;
    public static Bundle preferences;
    public static Bundle loginBundle;
    public static Bundle Ma;
    public static boolean isUserLoggedIn;

    /** The signed-in user as the portal describes it (RESPONSE_USER_INFO). */
    public static Student currentUser;
    public static Student student;
    public static Session currentSession;
    public static Session userSession;
    public static Session userSettings;
    public static SharedPrefHelper sharedPrefHelper;
    /** Carries a newly typed national id to the next profile save (see SharedPrefHelper.getPendingNationalId). */
    public static final EventBus nationalIdUpdates = new EventBus();

    /** Whether the screen in front is stopped, under each name the screens set it by. */
    public static boolean isStopped;
    public static boolean isAppStopped;
    public static boolean is_active;
    public static boolean isPaused;
    public static boolean isExoplayerStopped;
    /** The section in front, under each name the screens set it by. */
    public static AppState currentScreen;
    public static AppState appState;
    public static AppState currentState;
    public static AppState activeState;
    private static AppState shownSection;
    public static boolean isMediaServiceIdle = true;
    public static boolean backgroundTaskDone = true;
    /** Sends what was watched offline once the app is online. */
    public static SyncController syncController = new SyncController();
    public static boolean callbackDisabled;

    public static TextView toolbarTitle;
    public static TextView titleView;
    public static ActionBarDrawerToggle drawerToggle;
    public static List<MenuObject> menuItems = new ArrayList<>();
    public static int selectedMenuPosition = -1;
    public static int msgPendingToRead;

    /** The screen opened after sign-in: the first of the drawer's screens that is in the app. */
    private static final Messages FIRST_SCREEN = Messages.GO_TO_MY_ACCOUNT_FRAGMENT;
    private static final int REQUEST_WRITE_STORAGE = 10400;
    private static final int REQUEST_CAMERA = 10200;
    /** How often the messenger is asked for news (DelayedMessageTask). */
    private static final long MESSENGER_POLL_MS = 30_000;

    // Views bound by MainActivity_ViewBinding
    FrameLayout ma_fragment_container;
    ListView navListView;
    TextView profileFirstName;
    LinearLayout navFooterView;
    TextView navFooterTextLine;
    ImageView navFooterIcon;
    TextView navFooterTitle;
    ImageView profileImage;
    CircleImageView mUserPhoto;
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    Toolbar toolbar;
    MotionLayout motionContent;
    ConstraintLayout kcPlayerConstarint;
    ConstraintLayout controllsWebView;
    LinearLayout linearPlayPauseMiniPlayer;
    ConstraintLayout top_image_container;
    ConstraintLayout miniplayer_actions;
    FrameLayout exo_miniplayer_button;
    FrameLayout webView_miniplayer_button;
    ImageButton prevWebView;
    ImageButton nextWebView;
    FrameLayout exo_close_miniplayer;
    FrameLayout exo_normal_player_frame;
    FrameLayout exo_pause_miniplayer_frame;
    FrameLayout exo_play_miniplayer_frame;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView titleText;
    LinearLayout progressBar;
    ConstraintLayout progressBarMedia;
    ConstraintLayout mainMediaFrame;
    ImageButton exoNext;
    ImageButton exoPrev;
    RecyclerView recyclerView;
    FrameLayout videoListFrame;
    ConstraintLayout myPreviewConstraint;
    ImageView mIvPreview;
    ImageView play_video_btn;
    PlayerView myExoPlayer;
    DefaultTimeBar myExoTimeBar;
    SmartRefreshLayout swipeRefreshLayout;
    WebView myWebView;
    ConstraintLayout myWebViewConstraint;
    ConstraintLayout myListConstraint;
    LinearLayout myExoLinearButtons;

    // The player's state; the course player fills it as it plays
    PlayerView playerView;
    DefaultTrackSelector trackSelector;
    View settingsButton;
    View trackButton;
    /** The view a toolbar search hides while it is open (HideOnClickListener, ShowOnCloseListener). */
    View viewHiddenDuringSearch;
    boolean isFullscreen;
    boolean isReadyToPlay;
    boolean isResuming;
    private PlayerMode playerMode = PlayerMode.GONE_PLAYER;

    /** The user's token. */
    String session;
    private NavDrawerAdapter navAdapter;
    /** The message that opened the screen in front. */
    private Messages shownScreen;
    private Timer messengerTimer;

    interface LoadCallback {
        void onLoadComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A restart (a new language) comes without the bundle and keeps the signed-in user.
        Bundle handedOver = getIntent().getBundleExtra("userInfoBundle");
        if (handedOver != null) {
            setUser(handedOver);
        } else if (userInfoBundle == null) {
            // nobody is signed in (a restarted process): the sign-in comes first
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        session = userInfoBundle.getString("userToken");
        sharedPrefHelper = new SharedPrefHelper(this);
        nationalIdUpdates.register(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarTitle = titleText;
        titleView = titleText;
        viewHiddenDuringSearch = titleText;
        toolbar.setBackgroundColor(android.graphics.Color.parseColor(PortalConstants.toolbarColor));
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        buildMenu();
        navAdapter = new NavDrawerAdapter(this);
        navListView.setAdapter(navAdapter);
        navListView.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            EventBus.getDefault().post(new MessageEvent(menuItems.get(position).getMessages(), null));
        });
        navFooterView.setOnClickListener(new PlayerClickListener(this));

        setUpPlayer();
        // A guest exploring the content has no user to ask for
        if (currentSession.isLoggedIn()) {
            ApiRequests.getUserInfo(session, userInfoBundle.getString("accountId"), userInfoBundle.getString("userId"));
        }
        if (Utils.isNetworkConnected(this)) {
            syncController.start(this, userInfoBundle.getString("userId"), session);
        }

        if (savedInstanceState == null) {
            onMessageEvent(new MessageEvent(firstScreen(), getIntent().getStringExtra("msgconversationid")));
            if (shownScreen == null) {
                onMessageEvent(new MessageEvent(firstScreenOfUser(), null));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        messengerTimer = new Timer();
        if (currentSession.isLoggedIn()) {
            messengerTimer.schedule(new DelayedMessageTask(), MESSENGER_POLL_MS, MESSENGER_POLL_MS);
        }
    }

    @Override
    protected void onStop() {
        messengerTimer.cancel();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        nationalIdUpdates.unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps the hand-over under all of its names, and the session that goes with it; the user's
     * description comes anew (RESPONSE_USER_INFO).
     */
    private static void setUser(Bundle bundle) {
        userInfoBundle = userData = userInfo = sessionData = preferences = loginBundle = Ma = bundle;
        isUserLoggedIn = true;
        currentUser = student = null;
        PortalConstants.pendingDeepLink = ""; // the licence is the new user's, once described
        currentSession = userSession = userSettings = new Session(!"explorer".equals(bundle.getString("userId")));
    }

    private Messages firstScreen() {
        if (!Utils.isNetworkConnected(this)) {
            return Messages.SHOW_DISABLE_INTERNET_ERROR;
        }
        if (getIntent().getBooleanExtra("gotomessengerchat", false)) {
            return Messages.GO_TO_MESSENGER_CHAT_FRAGMENT;
        }
        return getIntent().getBooleanExtra("gotomessenger", false) ? Messages.GO_TO_MESSENGER_FRAGMENT : firstScreenOfUser();
    }

    /** A guest's first screen is the library, the content the guest link names. */
    private static Messages firstScreenOfUser() {
        return currentSession.isLoggedIn() ? FIRST_SCREEN : Messages.GO_TO_LIBRARY_FRAGMENT;
    }

    /** The drawer's rows; offline (the portal's offline mode on) only some of them work. */
    private void buildMenu() {
        menuItems.clear();
        addMenuItem(R.string.menu_my_learning, R.drawable.ic_menu_my_learning, Messages.GO_TO_MY_LEARNING_FRAGMENT, false);
        addMenuItem(R.string.menu_library, R.drawable.ic_menu_library, Messages.GO_TO_LIBRARY_FRAGMENT, true);
        addMenuItem(R.string.menu_messenger, R.drawable.ic_menu_messenger, Messages.GO_TO_MESSENGER_FRAGMENT, false);
        AppState.notificationsPosition = menuItems.size() - 1;
        if (PortalConstants.isStbTitleView) {
            addMenuItem(R.string.menu_downloads, R.drawable.ic_menu_downloads, Messages.GO_TO_DOWNLOADS_FRAGMENT, true);
        }
        addMenuItem(R.string.menu_my_account, R.drawable.ic_menu_my_account, Messages.GO_TO_MY_ACCOUNT_FRAGMENT, false);
        addMenuItem(R.string.menu_search, R.drawable.ic_menu_search, Messages.GO_TO_SEARCH_FRAGMENT, false);
        addMenuItem(R.string.menu_settings, R.drawable.ic_menu_settings, Messages.GO_TO_SETTINGS_FRAGMENT, true);
        addMenuItem(R.string.menu_contact, R.drawable.ic_menu_contact, Messages.GO_TO_CONTACT_FRAGMENT, false);
        navFooterTextLine.setBackgroundColor(android.graphics.Color.parseColor(PortalConstants.secondaryColor));
        navFooterTitle.setTextColor(android.graphics.Color.parseColor(PortalConstants.secondaryColor));
        navFooterIcon.setColorFilter(android.graphics.Color.parseColor(PortalConstants.secondaryColor));
    }

    private void addMenuItem(int title, int icon, Messages message, boolean activeInOffline) {
        menuItems.add(new MenuObject(title, icon, menuItems.size(), message, activeInOffline));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);
        switch (event.message) {
            // The screens; each opens in ma_fragment_container with what it reads
            case GO_TO_MY_ACCOUNT_FRAGMENT:
                showScreen(new MyAccountFragment(), null, event.message);
                break;
            case GO_TO_CONTACT_FRAGMENT:
                showScreen(new ContactFragment(), contactArguments(), event.message);
                break;
            case GO_TO_SEARCH_FRAGMENT:
            case GO_TO_SEARCH_ACTIVITY:
                showScreen(new SearchFragment(), argument("query", (String) event.link), Messages.GO_TO_SEARCH_FRAGMENT);
                break;
            // LEARNING: my learning, a category's courses, the quiz, feedback and course reports
            case GO_TO_MY_LEARNING_FRAGMENT:
                showScreen(new MyLearningFragment(), null, event.message);
                break;
            case GO_TO_OTHER_LEARNING_FRAGMENT:
                showScreen(new OtherLearningFragment(), (Bundle) event.link, event.message);
                break;
            case GO_TO_INTRO_QUIZ_FRAGMENT:
                showScreen(new IntroQuizFragment(), courseArguments(event.link), event.message);
                break;
            case GO_TO_QUIZ_FRAGMENT:
                showScreen(new QuizFragment(), withUser((Bundle) event.link), event.message);
                break;
            case GO_TO_QUIZ_RESULT_FRAGMENT:
                showScreen(new QuizResultFragment(), withUser((Bundle) event.link), event.message);
                break;
            case GO_TO_FEEDBACK_FRAGMENT:
                // With a course id: the course's questionnaire; without: a message about the course in front
                showScreen(event.link instanceof Bundle ? new CourseFeedBackFragment() : new FeedBackFragment(),
                        (Bundle) event.link, event.message);
                break;
            case GO_TO_REPORT_COURSE:
                showScreen(new ReportCourseFragment(), courseArguments(event.link), event.message);
                break;
            case SET_ZERO_TO_PROGRESS_COURSE:
                // The course's progress, and with it its quiz attempts, starts again from zero (list "0": no list)
                ApiRequests.deleteCourseFromChosenList((String) event.link, "0", session, userInfoBundle.getString("userId"), true);
                break;
            case GO_TO_COURSE_ITEM_FRAGMENT:
                showScreen(courseScreen(event.link), courseArguments(event.link), event.message);
                break;
            case GO_TO_WATCH_VIDEO_ACTIVITY:
                // The course page's inline player goes full screen (isRotate) in NewWatchVideoActivity;
                // a chapter list opens WatchVideoActivity.
                Bundle video = (Bundle) event.link;
                startActivity(new Intent(this, video.containsKey("isRotate") ? NewWatchVideoActivity.class
                        : WatchVideoActivity.class).putExtras(video));
                break;
            case SHOW_HTML_VIEWER:
                showScreen(new HtmlLessonViewFragment(), (Bundle) event.link, event.message);
                break;
            case SHOW_DISABLE_INTERNET_ERROR:
                showScreen(new NoInternetConnectionFragment(), null, event.message);
                break;
            case GO_TO_SETTINGS_FRAGMENT:
                showScreen(new SettingsFragment(), null, event.message);
                break;
            // The library: its pages, a category's sub-areas, a sub-area's courses, a class course
            case GO_TO_LIBRARY_FRAGMENT:
                showScreen(new LibraryFragment(), null, event.message);
                break;
            case GO_TO_DOWNLOADS_FRAGMENT:
                showDownloads(new CdnChild("DownloadCoursesId", "none", "variable", 0, "DownloadJsonFileName", 1, "", null, 0, 0, null), event.message);
                break;
            case NAVIGATE_TO_PRECATEGORY:
                showLibraryPage(LibraryFragment.categories.get((Integer) event.link));
                break;
            case GO_TO_PRECATEGORY_FRAGMENT:
                showScreen(new PreCategoryFragment(), argument("category response", (Serializable) event.link), event.message);
                break;
            case GO_TO_PRECATEGORY_FRAGMENT2:
                showScreen(new PreCategoryFragment(), argument("precategory response", (Serializable) event.link), event.message);
                break;
            case GO_TO_CATEGORY_FRAGMENT:
                showScreen(new CategoryFragment(), argument("children", (Serializable) event.link), event.message);
                break;
            case GO_TO_COURSES_LIST_FRAGMENT:
                showScreen(new CoursesListFragment(), (Bundle) event.link, event.message);
                break;
            case SHOW_VIDEO_VIEWER:
                // From an HTML lesson to a video one: the course page plays it (camefromhtml)
                Bundle videoLesson = new Bundle((Bundle) event.link);
                videoLesson.putString("camefromhtml", "camefromhtml");
                showScreen(new CourseItemFragment(), videoLesson, event.message);
                break;
            case GO_TO_MESSENGER_FRAGMENT:
                showScreen(new MessengerFragment(), null, event.message);
                break;
            case GO_TO_MESSENGER_CHAT_FRAGMENT:
                showScreen(new MessengerChatFragment(), chatArguments(event.link), event.message);
                break;

            // The messenger's unread count: asked for on the timer and when a chat was read or
            // written in, shown on the drawer's messenger row
            case RESPONSE_MESSENGER_TIMER_DELAYED:
            case RESPONSE_MESSENGER_NEW:
            case RESPONSE_MESSENGER_CHAT:
            case RESPONSE_MESSENGER_CHAT2:
            case RESPONSE_MESSENGER_SEND:
                requestUnreadCount();
                break;
            case RESPONSE_MESSENGER_BADGEUPDATE:
                onUnreadCount((okhttp3.ResponseBody) event.link);
                break;

            case SHOW_TOOLBAR:
                toolbar.setVisibility(View.VISIBLE);
                break;
            case HIDE_TOOLBAR:
                toolbar.setVisibility(View.GONE);
                break;
            case RESPONSE_USER_INFO:
                onUserInfo((ApiMethodsResponse) event.link);
                break;
            case UPDATE_USER_PHOTO_LEFT_MENU:
                showUserInDrawer();
                break;
            case REQUEST_WRITE_STORAGE_PERMISSION:
                androidx.core.app.ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                break;
            case RE_AUTH_LOGIN_ACTIVITY:
                returnToLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the screens' own handlers: whichever of its names a screen set the stopped flag
     * and the section by, all the names then hold that value; the drawer marks the screen's row.
     */
    @Subscribe(priority = -1)
    public void onScreenState(MessageEvent event) {
        if (event.message != Messages.IS_ACTIVE && event.message != Messages.IS_STOP) {
            return;
        }
        isStopped = isAppStopped = is_active = isPaused = isExoplayerStopped = event.message == Messages.IS_STOP;
        AppState section = shownSection;
        for (AppState name : new AppState[]{currentScreen, appState, currentState, activeState}) {
            if (name != shownSection) {
                section = name;
            }
        }
        shownSection = currentScreen = appState = currentState = activeState = section;
        if (event.message == Messages.IS_ACTIVE && event.link != null) {
            // A chat counts as the messenger's row
            String row = Messages.GO_TO_MESSENGER_CHAT_FRAGMENT.name().equals(event.link) ? Messages.GO_TO_MESSENGER_FRAGMENT.name() : (String) event.link;
            for (MenuObject item : menuItems) {
                if (item.getMessages().name().equals(row)) {
                    titleText.setText(item.getTitle());
                    selectMenuRow(item.getPosition());
                }
            }
        }
    }

    @Subscribe
    public void onNationalIdChanged(String nationalId) {
        sharedPrefHelper.setPendingNationalId(nationalId);
    }

    /** Opens a screen in ma_fragment_container, tagged with the message that opens it. */
    private void showScreen(Fragment fragment, Bundle args, Messages message) {
        fragment.setArguments(args);
        // CategoryFragment only hands on to the course list: Back from the list skips it
        if (getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container) instanceof CategoryFragment) {
            getSupportFragmentManager().popBackStack();
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.ma_fragment_container, fragment, message.name());
        if (shownScreen != null) {
            transaction.addToBackStack(message.name());
        }
        transaction.commitAllowingStateLoss();
        shownScreen = message;
        for (MenuObject item : menuItems) {
            if (item.getMessages() == message) {
                titleText.setText(item.getTitle());
                selectMenuRow(item.getPosition());
            }
        }
    }

    /**
     * A class opens in the class viewer when it comes with its category (the library's course
     * list) or its event (my learning), else on its class page; a course from the library's course
     * list (it names its category) opens in the library's course page, any other (and one from the
     * downloads page) in the course player, which plays the stored copy.
     */
    private static Fragment courseScreen(Object link) {
        Bundle course = link instanceof Bundle ? (Bundle) link : new Bundle();
        boolean fromLibrary = course.containsKey("categoryId") && !"DownloadCoursesId".equals(course.get("categoryId"));
        if ("class".equals(course.getString("course_format"))) {
            return fromLibrary || course.containsKey("classEventId") ? new ClassViewerFragment() : new ClassItemFragment();
        }
        return fromLibrary ? new CourseItemFragment() : new ExoplayerFragment();
    }

    /** The course's screen gets the course (a plain id or the opener's bundle) and the user's token. */
    private Bundle courseArguments(Object link) {
        Bundle args = link instanceof Bundle ? new Bundle((Bundle) link) : new Bundle();
        if (!(link instanceof Bundle)) {
            args.putString("courseId", (String) link);
        } else {
            args.putString("courseId", String.valueOf(((Bundle) link).get("courseId")));
        }
        args.putString("userToken", session);
        return args;
    }

    private void selectMenuRow(int position) {
        selectedMenuPosition = position;
        navAdapter.updateSelection(position);
    }

    /**
     * A library page's category: its sub-areas, or for the downloads (title view) the downloaded
     * courses, which the course list builds from the local store.
     */
    private void showLibraryPage(CdnRoot category) {
        if (!"DownloadCoursesId".equals(category.getId())) {
            showScreen(new PreCategoryFragment(), argument("category response", category), Messages.GO_TO_PRECATEGORY_FRAGMENT);
            return;
        }
        showDownloads(new CdnChild(category.getId(), category.getParentId(),
                category.getCourseListId(), category.getOrder(), category.getJsonFileName(), category.getIsFeatured(),
                category.getRecordCreationDate(), null, category.getCeId(), 0, category.getChildren()), Messages.GO_TO_COURSES_LIST_FRAGMENT);
    }

    /** The downloads page (a library page, or the drawer's row): the course list's downloads variant. */
    private void showDownloads(CdnChild category, Messages message) {
        Bundle downloads = argument("category response", category);
        downloads.putBoolean("DownloadCoursesId", true);
        showScreen(new CoursesListFragment(), downloads, message);
    }

    private static Bundle argument(String key, Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    /** A chat opens with the conversation row's bundle, or with a notification's conversation id. */
    private static Bundle chatArguments(Object link) {
        if (link instanceof Bundle) {
            return (Bundle) link;
        }
        Bundle args = new Bundle();
        args.putString("msgconversationid", (String) link);
        return args;
    }

    private void requestUnreadCount() {
        if (PortalConstants.isNotificationsEnabled && currentSession.isLoggedIn()) {
            ApiRequests.getMsgPendingToRead(session, 0, sharedPrefHelper.getUserLanguage(),
                    Messages.RESPONSE_MESSENGER_BADGEUPDATE);
        }
    }

    private void onUnreadCount(okhttp3.ResponseBody body) {
        try {
            JsonObject reply = new Gson().fromJson(body.string(), JsonObject.class);
            msgPendingToRead = reply.getAsJsonObject("response").get("unread_messages").getAsInt();
        } catch (java.io.IOException | RuntimeException e) {
            AppLog.Logger.log(TAG, "onUnreadCount: " + e);
            return;
        }
        navAdapter.notifyDataSetChanged();
    }

    /** The quiz screens also read the signed-in user's id and token, which their senders leave out. */
    private static Bundle withUser(Bundle args) {
        args = args == null ? new Bundle() : args;
        if (!args.containsKey("userToken")) {
            args.putString("userToken", userInfoBundle.getString("userToken"));
        }
        if (!args.containsKey("userId")) {
            args.putString("userId", userInfoBundle.getString("userId"));
        }
        return args;
    }

    /** The contact form is filled in with the user's name, e-mail and employee id. */
    private static Bundle contactArguments() {
        Bundle args = new Bundle();
        if (currentUser != null) {
            args.putString("userName", currentUser.getFirstName() + " " + currentUser.getLastName());
            args.putString("userEmail", currentUser.getEmail());
            args.putString("empoyee_id", currentUser.getEmployeeId() == null ? null : String.valueOf(currentUser.getEmployeeId()));
        }
        return args;
    }

    /**
     * The portal's description of the user: the student, and from its statistics the first and
     * last logins and the licence's length, which the account screen shows.
     */
    private void onUserInfo(ApiMethodsResponse reply) {
        ApiResponse parsed = new Gson().fromJson(reply.getJSON(), ApiResponse.class);
        if (parsed == null || parsed.getResponse() == null || parsed.getResponse().getStudent() == null) {
            return;
        }
        Student user = parsed.getResponse().getStudent();
        SimpleStats stats = parsed.getResponse().getSimpleStats();
        if (stats != null) {
            user.setNote(stats.getFirstLoginTime());
            user.setHint(stats.getLastLoginTime());
            user.setComment(stats.getLicenseDuration() == null ? null : String.valueOf(stats.getLicenseDuration()));
        }
        currentUser = student = user;
        // No download outlives the licence (DownloadCourseModel caps each expiry with it)
        Object licenceEnd = user.getLicense() == null ? null : user.getLicense().getExpireDate();
        PortalConstants.pendingDeepLink = licenceEnd == null ? "" : String.valueOf(licenceEnd);
        showUserInDrawer();
        // The account screen shows the user as it was when it opened: it is shown anew.
        Fragment front = getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
        if (front instanceof MyAccountFragment && front.getView() != null) {
            ((MyAccountFragment) front).loadAccountSections();
        }
        PortalConstants.isNotificationsEnabled = user.getMessenger();
        requestUnreadCount();
    }

    private void showUserInDrawer() {
        if (currentUser == null) {
            return;
        }
        profileFirstName.setText(currentUser.getFirstName());
        String avatar = currentUser.getAvatar();
        if (avatar != null && !avatar.isEmpty()) {
            Picasso.get().load(avatar).placeholder(R.drawable.avatar_placehoolder).into(mUserPhoto);
        }
    }

    public void onUserPhotoClick() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_MY_ACCOUNT_FRAGMENT, null));
    }

    /** The log out (drawer footer), after its request went out. */
    public void finishLogOut() {
        returnToLogin();
    }

    /** Back to the sign-in, the signed-in user forgotten (log out, or an expired session). */
    private void returnToLogin() {
        isUserLoggedIn = false;
        currentUser = student = null;
        sharedPrefHelper.setPendingNationalId(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /** The answers to the avatar's permission requests, which the account screen waits for. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_STORAGE) {
            EventBus.getDefault().post(new MessageEvent(Messages.PERMISSION_WRITE_STORAGE_OK, null));
        } else if (requestCode == REQUEST_CAMERA) {
            EventBus.getDefault().post(new MessageEvent(Messages.PERMISSION_CAMERA_OK, null));
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (playerMode == PlayerMode.NORMAL_PLAYER && miniPlayerEnabled) {
            setPlayerMode(PlayerMode.MINI_PLAYER);
        } else {
            super.onBackPressed();
        }
    }

    // Dates

    /**
     * Rewrites a date from one of the DATE_INPUT_* layouts into one of the DATE_FORMAT_* layouts,
     * in the given language; a date that does not match comes back as it is ("" for none).
     */
    public static String formatDate(String date, String language, Messages outFormat, Messages inFormat) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat(datePattern(inFormat), Locale.US);
            return new SimpleDateFormat(datePattern(outFormat), new Locale(language == null ? "en" : language)).format(in.parse(date));
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    public static String getDate(String date, String language, Messages outFormat, Messages inFormat) {
        return formatDate(date, language, outFormat, inFormat);
    }

    public static String formatDateText(String date, String language, Messages outFormat, Messages inFormat) {
        return formatDate(date, language, outFormat, inFormat);
    }

    private static String datePattern(Messages format) {
        switch (format) {
            case DATE_FORMAT_TEXT_US:
                return "MMM d, yyyy";
            case DATE_FORMAT_TEXT_US_PLUS_HR_AM:
                return "MMM d, yyyy hh:mm a";
            case DATE_FORMAT_TEXT_US_PLUS_HR_AM_SHORT:
                return "MMM d, hh:mm a";
            case DATE_FORMAT_FULL_PLUS_HR_AM:
                return "dd/MM/yyyy hh:mm:ss a";
            case DATE_FORMAT_FULL_PLUS_HR_WOS_AM:
                return "dd/MM/yyyy hh:mm a";
            case DATE_FORMAT_FULL:
                return "dd/MM/yyyy";
            case DATE_FORMAT_AMPM:
                return "hh:mm:ss a";
            case DATE_FORMAT_AMPM_HH_MM:
                return "hh:mm a";
            case DATE_INPUT_SHORT:
                return "yyyy-MM-dd";
            case DATE_INPUT_24HOUR:
                return "HH:mm:ss";
            case DATE_INPUT_24HOUR_HH_MM:
                return "HH:mm";
            case DATE_INPUT_FULL:
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    /**
     * Shows a notification on the given channel (made with the given name and description where
     * the system has channels); a tap opens NotificationActivity.
     */
    public static void showNotification(Context context, String channelId, String text, String title, String channelName, String channelDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDescription);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        PendingIntent tap = PendingIntent.getActivity(context, 0, new Intent(context, NotificationActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.logo2)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(channelId.hashCode(), notification.build());
    }

    // The course player above the screens. Opening a course's lessons in it (preview, the end of a
    // lesson, refresh) is the course player's; until one is open it stays out of sight.

    private void setUpPlayer() {
        playerView = myExoPlayer;
        myWebView.setWebViewClient(new MainWebViewClient2(this));
        myWebView.setWebChromeClient(new ActivityWebChromeClient(this));
        kcPlayerConstarint.setOnTouchListener(new MiniPlayerOverlay(this, this));
        motionContent.setTransitionListener(new TransitionLogListener(this));
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        setPlayerMode(PlayerMode.GONE_PLAYER);
    }

    /** Moves the player to full size, the mini-player, or out of sight. */
    public void setPlayerMode(PlayerMode mode) {
        playerMode = mode;
        int state = mode == PlayerMode.NORMAL_PLAYER ? R.id.start : mode == PlayerMode.MINI_PLAYER ? R.id.end : R.id.gone;
        motionContent.transitionToState(state);
        miniplayer_actions.setVisibility(mode == PlayerMode.MINI_PLAYER ? View.VISIBLE : View.GONE);
    }

    public void miniPlayerClicked() {
        setPlayerMode(PlayerMode.NORMAL_PLAYER);
    }

    public void miniPlayerWebViewClicked() {
        setPlayerMode(PlayerMode.NORMAL_PLAYER);
    }

    public void nextClicked() {
        EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_NEXT_BUTTON, null));
    }

    public void prevClicked() {
        EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_PREV_BUTTON, null));
    }

    public void nextWebvClicked() {
        nextClicked();
    }

    public void prevWebvClicked() {
        prevClicked();
    }

    /** Shows or hides the lesson list over the player. */
    public void videoListClicked() {
        myListConstraint.setVisibility(myListConstraint.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(myListConstraint.getVisibility());
    }

    public void playPreviewClicked() {
        AppLog.Logger.debug(TAG, "playPreviewClicked: " + lessonId);
    }

    public void webViewFullscreenClicked() {
        if (isFullscreen) {
            exitFullscreen();
        } else {
            isFullscreen = true;
            Utils.hideSystemUi(this);
        }
    }

    public void webViewRotatescreenClicked() {
        setRequestedOrientation(isFullscreen ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        webViewFullscreenClicked();
    }

    public void exitFullscreen() {
        isFullscreen = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void setPlayerReady(boolean ready) {
        exo_normal_player_frame.setVisibility(ready ? View.VISIBLE : View.GONE);
    }

    /** The lesson's type ("video" or "html"): a lesson in the web view is an html one. */
    public String getLessonTitle(String lessonId) {
        return myWebViewConstraint.getVisibility() == View.VISIBLE ? "html" : "video";
    }

    public void onMediaStarted(String type) {
        progressBarMedia.setVisibility(View.GONE);
    }

    public void handlePlayerState(PlayerState state) {
        AppLog.Logger.debug(TAG, "handlePlayerState: " + state + " " + lessonId);
    }

    /** Shows the subtitle and resolution buttons for the track types that the media has. */
    public void updateButtonVisibilities(SimpleExoPlayer player, DefaultTrackSelector selector, View textButton, View videoButton) {
        MappingTrackSelector.MappedTrackInfo tracks = player == null || selector == null ? null : selector.getCurrentMappedTrackInfo();
        for (int i = 0; tracks != null && i < tracks.getRendererCount(); i++) {
            View button = player.getRendererType(i) == C.TRACK_TYPE_TEXT ? textButton
                    : player.getRendererType(i) == C.TRACK_TYPE_VIDEO ? videoButton : null;
            if (button != null && tracks.getTrackGroups(i).length != 0) {
                button.setVisibility(View.VISIBLE);
            }
        }
    }

    public void selectVideoRenderers() {
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides());
        }
    }

    public void handleLoadComplete() {
        progressBar.setVisibility(View.GONE);
    }

    public void refresh(boolean fromUser) {
        swipeRefreshLayout.finishRefresh();
    }
}
