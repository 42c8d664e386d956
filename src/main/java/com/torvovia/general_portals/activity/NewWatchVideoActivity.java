/*
 * Plays course lessons full screen over a player owned by MediaPlayerService, beside a list of
 * lessons built from CourseItemFragment.chapters. onCreate binds the service and builds the list.
 * EventBus messages then supply subtitles, resolutions and lessons, and PLAYER_START_FULL_SCREEN
 * builds a VideoControlView over the service's player and this screen's surface. The activity
 * registers with EventBus in onStart and unregisters in onDestroy only when serviceBound is true.
 * releasePlayer runs on pause, on stop and on several messages, so a control view lives only
 * between one start message and the next release.
 */
package com.torvovia.general_portals.activity;

import app.course.model.lesson.Lesson;
import app.player.controls.SubtitleView;
import app.player.controls.VideoControlView;
import app.subtitle.model.SubtitleEntry;
import app.core.log.AppLog;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonGroup;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonsListForFullModeAdapter;
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.ScreenOrientationListener;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.general_portals.utils.log.DebugLog;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewWatchVideoActivity extends AppCompatActivity implements ScreenOrientationListener.OrientationCallback {
    private static final String TAG = "NewWatchVideoActivity";
    private SharedPrefHelper viewHelper;
    @BindView(R.id.layoutProgressBar)
    LinearLayout layoutProgressBar;
    private LessonsListForFullModeAdapter lessonsAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.videoSurface)
    SurfaceView videoSurface;
    @BindView(R.id.videoSurfaceContainer)
    FrameLayout videoSurfaceContainer;
    /**
     * A new subtitle overlay is made on each PLAYER_START_FULL_SCREEN and handed to the new
     * control view.
     */
    SubtitleView fullScreenDisplay;
    private Handler handler;
    private ScreenOrientationListener orientationListener;
    /**
     * The latest qualities from SET_RESOLUTIONS, kept so a control view built later receives them.
     * Null until that message arrives.
     */
    private Object resolutions;
    /**
     * The subtitles from SET_LIST_SUBTITLES. If none have arrived it is still null, the size()
     * call in PLAYER_START_FULL_SCREEN throws, and the catch skips building the player, leaving
     * the progress overlay shown.
     */
    private List<List<SubtitleEntry>> subtitleEntries;
    /**
     * Read from the launching intent's isRotate extra. It forces the landscape path on the first
     * PLAYER_START_FULL_SCREEN and is cleared after that.
     */
    private boolean rotateRequested = false;
    private int orientation = 0;
    /**
     * Each LESSONS_LIST message appends to this list, so a repeated message adds the same lessons
     * again. The control view's current index is used to look up the playing lesson id here.
     */
    private ArrayList<Lesson> lessons = new ArrayList<>();
    private String videoId = "";
    /**
     * onStop and onRotationChanged check this for null, while PLAYER_START_FULL_SCREEN and
     * adjustVideoSurface use it directly.
     */
    MediaPlayerService mediaPlayerService;
    /**
     * onDestroy stops and unbinds the service and unregisters from EventBus only when this is
     * true.
     */
    boolean serviceBound = false;
    /**
     * Null before the first start message and after each releasePlayer, and the handlers that use
     * it check for that.
     */
    VideoControlView player = null;
    private boolean fullScreenStarted = false;
    /**
     * Set only by CLOSE_FULLSCREEN, and makes onDestroy post FULLSCREEN_CLOSED.
     */
    private boolean fullscreenClosed = false;
    /**
     * onStop removes any pending run of this from handler, so it does not fire after the screen
     * stops.
     */
    private final Runnable hideRunnable = new HideControlsRunnable(this);
    private ServiceConnection serviceConnection = new MediaServiceConnection(this);
    SurfaceHolder surfaceHolder = null;
    /**
     * Set by END_WATCH_VIDEO, and stops onPause from posting a pause message.
     */
    private boolean watchFinished = false;
    private boolean orientationLocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        ButterKnife.bind(this);
        // The listener is a shared instance built from the application context. This activity
        // becomes its callback and passes itself to release in onDestroy.
        this.orientationListener = ScreenOrientationListener.getInstance(getApplicationContext());
        this.orientationListener.setCallback(this);
        this.orientationListener.enable();
        this.handler = new Handler();
        this.viewHelper = new SharedPrefHelper(this);
        // setOnClickListener makes a view clickable even with a null listener, so the progress
        // overlay absorbs touches meant for the views beneath it.
        this.layoutProgressBar.setOnClickListener(null);
        // Keeps the display on while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.surfaceHolder = this.videoSurface.getHolder();
        Intent intent = new Intent(this, MediaPlayerService.class);
        intent.putExtra("FullScreenMode", true);
        // The service is created if not already running. It is not usable until the connection
        // callback fires, and handlers that touch mediaPlayerService rely on that having happened.
        bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.videoSurface.setOnClickListener(new ToggleClickListener(this));
        this.rotateRequested = getIntent().getBooleanExtra("isRotate", false);
        // Builds one group per chapter, in chapter order, each titled by its chapter and holding
        // that chapter's lessons. The static chapter list must be filled before this screen opens.
        List<LessonGroup> lessonGroupsList = new ArrayList<>();
        for (int i = 0; i < CourseItemFragment.chapters.size(); i++) {
            LessonGroup lessonGroupObj = new LessonGroup();
            lessonGroupObj.setTitle(CourseItemFragment.chapters.get(i).getTitle());
            lessonGroupObj.setChildList(CourseItemFragment.chapters.get(i).getLessons());
            lessonGroupsList.add(lessonGroupObj);
        }
        // The chapters are fixed here, so the adapter's list source never delivers a new list.
        this.lessonsAdapter = new LessonsListForFullModeAdapter(lessonGroupsList, this, CourseItemFragment.chapters, null, receiver -> { });
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(this.lessonsAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // If expanding throws, the exception is dropped and the list stays as built.
        try {
            this.lessonsAdapter.expandAllParents();
        } catch (Exception unused) {
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.error(TAG, "onDestroy");
        this.orientationListener.release(this);
        super.onDestroy();
        // The stop, unbind, unregister and close notice all depend on the bound flag. Inside the
        // try they run in order, so an exception from unbindService skips the EventBus steps.
        if (this.serviceBound) {
            this.mediaPlayerService.stopSelf();
            try {
                unbindService(this.serviceConnection);
                EventBus.getDefault().unregister(this);
                this.serviceConnection = null;
                // FULLSCREEN_CLOSED goes out only when a CLOSE_FULLSCREEN message ended this
                // screen, not after back presses, rotation or errors.
                if (this.fullscreenClosed) {
                    EventBus.getDefault().post(new MessageEvent(Messages.FULLSCREEN_CLOSED, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Several branches touch
     * views, so posters must be on the main thread.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + event.message);
        // The default label sits in the middle, but a switch jumps straight to the matching label,
        // so later cases still run for their messages. Unknown messages do nothing.
        switch (event.message) {
            case SET_LIST_SUBTITLES:
                this.subtitleEntries = (List) event.link;
                return;
            default:
                return;
            case OPEN_VIDEO_PREVIEW:
                AppLog.Logger.debug("JC_APP", "openvideopreview..... newwatchact: ");
                this.recyclerView.setVisibility(View.GONE);
                releasePlayer();
                return;
            // onBackPressed only starts finishing, and onPause with its releasePlayer comes later.
            // So player is still set when the lesson id is read below. An index outside lessons
            // throws and is only logged.
            case VIDEO_FULL_SCREEN:
            case HIDE_PREVIEW_VIDEO_SCREEN:
                EventBus.getDefault().post(new MessageEvent(Messages.PAUSE_MEDIA_PLAYEER, null));
                onBackPressed();
                try {
                    if (this.player != null) {
                        EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, this.lessons.get(this.player.getCurrentIndex()).getLessonId()));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case STOP_PLAY_WITH_ERROR:
            case RESPONSE_SERVER_ERROR:
                onBackPressed();
                return;
            case SET_RESOLUTIONS:
                this.resolutions = event.link;
                if (this.player != null) {
                    this.player.setQualities(this.resolutions);
                    return;
                }
                return;
            // The old control view is dropped, and a new one is built when the next
            // PLAYER_START_FULL_SCREEN arrives.
            case VIDEO_NEXT_BUTTON:
            case VIDEO_PREV_BUTTON:
                releasePlayer();
                return;
            case LESSONS_LIST:
                this.lessons.addAll((Collection) event.link);
                return;
            case CLOSE_FULLSCREEN:
                this.fullscreenClosed = true;
                onBackPressed();
                return;
            case VIDEO_LIST_BUTTON:
                // A link of true hides the list and false shows it. The margins are then
                // recomputed from the control view's visibility.
                this.recyclerView.setVisibility(((Boolean) event.link).booleanValue() ? View.GONE : View.VISIBLE);
                updateRecyclerLayout();
                return;
            case PLAYER_START_FULL_SCREEN:
                // The bundle carries lessonId, currentVideoNum, videoCount and newVideo. A missing
                // int reads as 0, a missing boolean as false and a missing string as null.
                Bundle startArgs = (Bundle) event.link;
                this.lessonsAdapter.setPlayingLessonId(startArgs.getString("lessonId"));
                this.lessonsAdapter.notifyDataSetChanged();
                try {
                    this.fullScreenDisplay = new SubtitleView(this, this.videoSurfaceContainer);
                    // An empty subtitle list is passed as null, so the control view gets either
                    // real entries or none.
                    if (this.subtitleEntries.size() > 0) {
                        this.player = new VideoControlView(this, this.videoSurfaceContainer, this.subtitleEntries, this.videoSurface, this.fullScreenDisplay, this.videoId, startArgs.getInt("currentVideoNum"), startArgs.getInt("videoCount"), this.mediaPlayerService.getPlayer(), this.resolutions);
                    } else {
                        this.player = new VideoControlView(this, this.videoSurfaceContainer, null, this.videoSurface, this.fullScreenDisplay, this.videoId, startArgs.getInt("currentVideoNum"), startArgs.getInt("videoCount"), this.mediaPlayerService.getPlayer(), this.resolutions);
                    }
                    this.player.setPlayer(this.mediaPlayerService.getPlayer());
                    this.player.setVideoListVisible(true);
                    // For a new video or a requested rotation, the display is attached at once,
                    // landscape is forced and the surface is resized. Otherwise attaching is left
                    // to a callback on the surface holder.
                    if (startArgs.getBoolean("newVideo") || this.rotateRequested) {
                        AppLog.Logger.info(TAG, "rotate");
                        this.mediaPlayerService.getPlayer().setDisplay(this.surfaceHolder);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        adjustVideoSurface();
                    } else {
                        AppLog.Logger.info(TAG, "no_rotate");
                        this.surfaceHolder.addCallback(new VideoSurfaceCallback(this));
                    }
                    this.player.attach();
                    // Invisible rather than gone, so the overlay keeps its layout space.
                    this.layoutProgressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Cleared even when setup threw, so the intent's rotate request applies to only
                // one start message.
                this.rotateRequested = false;
                return;
            case END_WATCH_VIDEO:
                this.watchFinished = true;
                handleVideoEnd();
                return;
        }
    }

    @Override
    protected void onPause() {
        DebugLog.error(TAG, "onPause");
        super.onPause();
        // After END_WATCH_VIDEO no pause is posted, but the control view is released either way.
        if (!this.watchFinished) {
            EventBus.getDefault().post(new MessageEvent(Messages.PAUSE_MEDIA_PLAYEER, null));
        }
        releasePlayer();
    }

    @Override
    public void onStart() {
        DebugLog.error(TAG, "onStart");
        super.onStart();
        // EventBus throws if an object registers twice. onStart runs again after every stop while
        // unregistering happens only in onDestroy, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        DebugLog.error(TAG, "onStop");
        super.onStop();
        // While this activity stays bound, stopSelf does not end the service; it ends once
        // onDestroy unbinds.
        if (this.mediaPlayerService != null) {
            this.mediaPlayerService.stopSelf();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
        releasePlayer();
    }

    /**
     * Runs after VIDEO_LIST_BUTTON and builds the list's layout from new params each time.
     */
    final void updateRecyclerLayout() {
        // The width is narrowed below.
        FrameLayout.LayoutParams listLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // With the controls showing, the list keeps 56 dp clear at top and bottom. With them
        // hidden, or with no control view, it spans the full height.
        if (this.player != null) {
            if (this.player.isVisible()) {
                listLayoutParams.setMargins(0, (int) Utils.scaleByDensity(56.0f, this), 0, (int) Utils.scaleByDensity(56.0f, this));
            } else {
                listLayoutParams.setMargins(0, 0, 0, 0);
            }
        }
        // Places the list at the right edge.
        listLayoutParams.gravity = Gravity.RIGHT;
        this.recyclerView.setLayoutParams(listLayoutParams);
        // getLayoutParams returns the params just set, so the width below replaces MATCH_PARENT
        // while the margins and gravity stay.
        ViewGroup.LayoutParams params = this.recyclerView.getLayoutParams();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Full width in portrait, half the screen width otherwise, e.g. 1920 px wide in landscape
        // gives a 960 px list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = width;
        } else {
            params.width = width / 2;
        }
        this.recyclerView.setLayoutParams(params);
    }

    private void handleVideoEnd() {
        // Does nothing without a control view, for example when the end arrives after
        // releasePlayer.
        if (this.player == null) {
            return;
        }
        // A visible next button means another lesson follows, so it advances; an invisible one
        // means the last lesson, so the screen closes. GONE does neither.
        if (this.player.nextButton.getVisibility() == View.VISIBLE) {
            releasePlayer();
            EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_NEXT_BUTTON, null));
        } else if (this.player.nextButton.getVisibility() == View.INVISIBLE) {
            finish();
        }
    }

    // Fits the video into the surface while keeping its aspect ratio.
    private void adjustVideoSurface() {
        // Example: a 2000 by 1080 surface and a 1280 by 720 video give ratios 1.5625 against 1.5,
        // so the first branch sets 1920 by 1080, pillarboxed.
        int videoSurfaceWidth = this.videoSurface.getWidth();
        int videoSurfaceHeight = this.videoSurface.getHeight();
        float videoWidth = this.mediaPlayerService.getPlayer().getVideoWidth();
        float videoHeight = this.mediaPlayerService.getPlayer().getVideoHeight();
        float surfaceWidth = videoSurfaceWidth;
        float surfaceHeight = videoSurfaceHeight;
        // With a 0 by 0 video size the proportion is NaN. Both ratios are then infinite and
        // compare equal, so the else branch runs and the height becomes 0.
        float videoProportion = videoWidth / videoHeight;
        ViewGroup.LayoutParams lp = this.videoSurface.getLayoutParams();
        if (surfaceWidth / videoWidth > surfaceHeight / videoHeight) {
            lp.width = (int) (surfaceHeight * videoProportion);
            lp.height = videoSurfaceHeight;
        } else {
            lp.width = videoSurfaceWidth;
            lp.height = (int) (surfaceWidth / videoProportion);
        }
        this.videoSurface.setLayoutParams(lp);
    }

    @Override
    public void onRotationChanged(int orientation) {
        DebugLog.error(TAG, "onOrientationChanged");
        this.orientation = orientation;
        // Any orientation other than landscape leaves full-screen the same way the close events
        // do, but only once the service player exists.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && this.mediaPlayerService != null && this.mediaPlayerService.getPlayer() != null) {
            EventBus.getDefault().post(new MessageEvent(Messages.PAUSE_MEDIA_PLAYEER, null));
            onBackPressed();
            try {
                if (this.player != null) {
                    EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, this.lessons.get(this.player.getCurrentIndex()).getLessonId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the service player before releasing the control view, and nulls the field so
     * repeated calls from onPause, onStop and the message handlers do nothing.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.setPlayer(null);
            this.player.release();
            this.player = null;
        }
    }
}
