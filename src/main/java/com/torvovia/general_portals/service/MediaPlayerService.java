/*
 * Plays a course's video lessons in a bound and started Android service, driving a MediaPlayer
 * from EventBus messages. onStartCommand reads the lesson list, the starting lesson and the access
 * rights from the intent. It then either asks the API for the current lesson's video or loads a
 * direct URL. The API reply arrives as RESPONSE_VIDEO_ITEM, and handleVideoItem picks a resolution
 * and hands the stream and subtitle requests to MediaLoadTask, which parses subtitles off the main
 * thread and then prepares a new player. onPrepared starts playback, onCompletion and onError feed
 * handlePlaybackEnd, and screens steer playback through onMessageEvent, all sharing currentIndex
 * and the pendingRelease and hasError flags.
 */
package com.torvovia.general_portals.service;

import app.api.ApiRequests;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.core.data.model.progress.StartVideoResponse;
import app.core.data.model.rights.Session;
import app.video.model.VideoCaption;
import app.video.model.VideoResponse;
import app.video.model.VideoResponseWrapper;
import app.player.controls.SubtitleParser;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleTranslation;
import app.core.log.AppLog;
import com.google.gson.internal.LinkedTreeMap;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.general_portals.utils.log.DebugLog;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for every MediaPlayer it creates, so the prepare, completion and error
 * callbacks of any lesson land on this one instance and its shared fields.
 */
public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final static String TAG = MediaPlayerService.class.getSimpleName();
    /** The screen that bound the service (its simple class name), as CourseItemFragment sets it. */
    public String currentActivity;
    private static final long DELAY_MILLIS = 5000;
    private final IBinder binder = new LocalBinder();
    /**
     * Replaced for each lesson and each resolution change; null after stopMedia or releasePlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds saved by pauseMedia and used by resumeMedia; it is written only
     * when the player was playing at pause time.
     */
    private int pausePosition;
    private String sourceUrl;
    /**
     * Index into lessonsCourse of the lesson being played; set from a lesson id in the intent or
     * in OPEN_VIDEO_PREVIEW, and stepped by next and previous.
     */
    private int currentIndex = 0;
    /**
     * User language from settings, sent with each video item request.
     */
    private String language = "";
    /**
     * Extras of the last start intent; kept so SHOW_HTML_VIEWER can be posted with the same bundle
     * plus the current lessonId and courseId.
     */
    private Bundle extras;
    private List<Chapter> chapter;
    /**
     * Taken from the intent; when absent, onStartCommand turns every permission off and sets the
     * access type to "none".
     */
    private Session videoRights = new Session();
    private String courseId = "";
    private String assignedState = "";
    private boolean isCourseAssigned;
    /**
     * When non-empty, the service plays this address directly: no lesson is requested from the API
     * and no start or finish progress is reported.
     */
    private String urlVideo = "";
    /**
     * Only lessons whose getIsAccess is true, in chapter order, as flattenLessons builds them.
     */
    private ArrayList<Lesson> lessonsCourse = new ArrayList<>();
    private Handler handler;
    private String userToken = "";
    /**
     * Progress id returned for the start report and sent back with the finish report.
     */
    private String currentProgressId = "";

    private boolean noSubtitles = true;

    private SubtitleTranslation currentSubtitle;

    private List<VideoResponseWrapper> videoItemList = new ArrayList<>();
    private List<VideoResponse> chapterItemList = new ArrayList<>();
    /**
     * One parsed cue list per subtitle track, in request order; replaced when MediaLoadTask
     * finishes and reposted to a screen on READY_BIND_SERVICE.
     */
    public List<List<SubtitleEntry>> subtitleLists = new ArrayList<>();

    /**
     * Last screen mode reported by READY_BIND_SERVICE; chooses which start message onPrepared
     * posts.
     */
    private boolean isFullScreen = false;
    /**
     * Set when playback ends; while set, pause requests are ignored and a non-fullscreen bind
     * frees the player instead of resuming it.
     */
    private boolean pendingRelease = false;
    /**
     * Set by onError and cleared by onPrepared; decides between the finish report and the error
     * message in handlePlaybackEnd.
     */
    private boolean hasError = false;

    private SharedPrefHelper settings;

    /**
     * Resolution name to stream URL for the current lesson; names must be numeric strings, since
     * handleVideoItem compares them with Integer.valueOf.
     */
    private LinkedTreeMap<String, String> resolutions;

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The flags are cleared on every successful prepare, so an earlier error does not mark the
        // next lesson as failed, and a lesson newly prepared is no longer waiting for release.
        hasError = false;
        pendingRelease = false;

        DebugLog.debug(TAG, "onPrepared");

        try {
            mediaPlayer.start();

            // A non-zero seekPosition comes from a resolution change; resetting it keeps the next
            // prepared lesson from starting at that point.
            if (seekPosition > 0) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("currentVideoNum", currentIndex);
            bundle.putInt("videoCount", lessonsCourse.size());
            bundle.putString("lessonId", lessonsCourse.get(currentIndex).getLessonId());

            if (isFullScreen) {
                bundle.putBoolean("newVideo", true);
                EventBus.getDefault().post(new MessageEvent(Messages.PLAYER_START_FULL_SCREEN, bundle));
            } else {
                EventBus.getDefault().post(new MessageEvent(Messages.PLAYER_START, bundle));
            }

            // Only lessons requested from the API report progress; the reply arrives as
            // RESPONSE_PUT_START_VIDEO and sets currentProgressId for the finish report.
            if (urlVideo.isEmpty() && Utils.isNetworkConnected(MediaPlayerService.this))
                ApiRequests.putStartWatchingVideo(MediaPlayerService.this, courseId, userToken, lessonsCourse.get(currentIndex).getLessonId());

        } catch (Exception e) {
        }
    }

    private void handlePlaybackEnd() {
        pendingRelease = true;

        // hasError is set by onError before the player reaches completion, so a failed playback
        // posts STOP_PLAY_WITH_ERROR and sends no finish report.
        // The finish is sent before END_WATCH_VIDEO, whose screens may move on to the next lesson.
        if (!hasError) {
            if (urlVideo.isEmpty() && Utils.isNetworkConnected(MediaPlayerService.this))
                ApiRequests.putFinishWatchingVideo(MediaPlayerService.this, courseId, userToken, lessonsCourse.get(currentIndex).getLessonId(), currentProgressId);
            EventBus.getDefault().post(new MessageEvent(Messages.END_WATCH_VIDEO, null));
        } else {
            EventBus.getDefault().post(new MessageEvent(Messages.STOP_PLAY_WITH_ERROR, null));
        }
    }

    /**
     * Either requests the current lesson's video from the API, whose answer returns as
     * RESPONSE_VIDEO_ITEM and goes to handleVideoItem, or, for any other lesson type, shuts
     * playback down and asks for the HTML viewer. An empty lesson list does nothing.
     */
    private void playCurrentLesson() {
        if (lessonsCourse.size() > 0) {
            // A lesson file is expected as "<courseId>-<videoId>"; for "123-456" the part before
            // the first dash, "123", becomes the course id. A file without a dash keeps the course
            // id the service already has.
            Integer index = lessonsCourse.get(currentIndex).getFile().indexOf("-");

            if (lessonsCourse.get(currentIndex).getLessonType().equalsIgnoreCase("video")) {
                String videoId = lessonsCourse.get(currentIndex).getFile().substring(index + 1);

                // When started from the HTML viewer, the course id passed in the intent is kept
                // instead.
                if (!fromHtml && index >= 0)
                    courseId = lessonsCourse.get(currentIndex).getFile().substring(0, index);

                EventBus.getDefault().post(new MessageEvent(Messages.PLAING_LESSON_ID, lessonsCourse.get(currentIndex).getLessonId()));

                ApiRequests.requestVideoItem(MediaPlayerService.this, courseId, lessonsCourse.get(currentIndex).getLessonId(), language, userToken);
            } else {

                // stopMedia also unregisters from EventBus, so the service receives no further
                // messages after this.
                stopMedia();
                stopSelf();
                if (isFullScreen)
                    EventBus.getDefault().post(new MessageEvent(Messages.CLOSE_FULLSCREEN, null));

                // Reuses the start intent's extras, so every key from that intent travels with the
                // viewer request.
                extras.putString("lessonId", lessonsCourse.get(currentIndex).getLessonId());
                extras.putString("courseId", courseId);
                EventBus.getDefault().post(new MessageEvent(Messages.SHOW_HTML_VIEWER, extras));
            }
        }
    }

    private void pauseMedia() {
        DebugLog.debug(TAG, "pauseMedia");

        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Read after pausing, so the saved position is where playback stopped.
            pausePosition = mediaPlayer.getCurrentPosition();
        }
    }

    private void stopMedia() {
        DebugLog.debug(TAG, "stopMedia");

        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.release();
        mediaPlayer = null;
        // Unlike releasePlayer, this also unsubscribes the service; only onStartCommand registers
        // it again.
        EventBus.getDefault().unregister(MediaPlayerService.this);
    }

    private void resumeMedia() {
        DebugLog.debug(TAG, "resumeMedia");

        if (mediaPlayer == null) return;
        if (!mediaPlayer.isPlaying()) {
            // Example: a player paused at 42000 ms seeks back to 42000 and starts again when a
            // screen binds.
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }
    }

    /**
     * Frees the player but stays subscribed to EventBus, which the lesson switches in
     * onMessageEvent rely on to receive the next RESPONSE_VIDEO_ITEM.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Turns a video's captions into subtitle requests, leaving out any caption labelled "es" in
     * any letter case; a null video gives an empty list. The label becomes the track name passed
     * to SubtitleParser, and the source is a URL online or a bare file name that MediaLoadTask
     * resolves under getFilesDir offline.
     */
    private List<SubtitleTranslation> buildSubtitleRequests(VideoResponse videoItem) {
        List<SubtitleTranslation> requests = new ArrayList<>();

        if (videoItem != null) {

            for (VideoCaption caption : videoItem.getCaptions()) {
                if (!caption.getLabel().equalsIgnoreCase("es")) {

                    SubtitleTranslation request = new SubtitleTranslation();

                    request.setTargetText(caption.getLabel());

                    if (Utils.isNetworkConnected(MediaPlayerService.this)) {
                        request.setSourceText(caption.getFileUrl());
                    } else {
                        // Offline the subtitle file is stored under its file name
                        String fileUrl = caption.getFileUrl();
                        request.setSourceText(fileUrl.substring(fileUrl.lastIndexOf('/') + 1));
                    }

                    requests.add(request);
                }
            }
        }

        return requests;
    }

    /**
     * No range check here: currentIndex must stay within lessonsCourse, because playCurrentLesson
     * reads the lesson at that index.
     */
    public void playNextVideo() {
        currentIndex++;
        playCurrentLesson();
    }

    /**
     * Same precondition as playNextVideo: the decremented index must not drop below zero.
     */
    public void playPreviousVideo() {
        currentIndex--;
        playCurrentLesson();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.debug(TAG, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.debug(TAG, "onUnbind");
        stopMedia();

        // Returning false means onRebind is not called for later binds; every unbind stops and
        // frees any player and unsubscribes.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        DebugLog.debug(TAG, "onCompletion");

        handlePlaybackEnd();

        // The parameter shadows the field; stopMedia then frees the service's own player and
        // unregisters from EventBus.
        if (mediaPlayer != null)
            stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaLoadTask sets this false while it loads and true when it finishes; destruction
        // marks the service idle as well.
        MainActivity.isMediaServiceIdle = true;

        // stopMedia unregisters only when a player exists, so otherwise the bus is unregistered
        // directly; in both paths releasePlayer then finds no player.
        if (mediaPlayer != null)
            stopMedia();
        else if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        releasePlayer();
    }

    /**
     * Position in milliseconds to jump to once the next player is prepared; set by a resolution
     * change and reset by onPrepared.
     */
    private int seekPosition = 0;

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        settings = new SharedPrefHelper(this);

        language = settings.getUserLanguage();

        if (intent != null) {
            extras = intent.getExtras();
        }


        if (extras != null) {
            userToken = extras.getString("userToken");

            if (extras.getSerializable("chapter") != null) {
                chapter = (List<Chapter>) extras.getSerializable("chapter");
                lessonsCourse = flattenLessons(chapter);
            }

            if (extras.containsKey("lessonId")) {
                String lessonId = extras.getString("lessonId");

                // There is no break, so with duplicate ids the last matching lesson wins; an id
                // not in the list leaves currentIndex unchanged.
                for (int i = 0; i < lessonsCourse.size(); i++) {
                    if (lessonId.equals(lessonsCourse.get(i).getLessonId()))
                        currentIndex = i;
                }
                if(extras.containsKey("courseId"))
                {
                    courseId =  extras.getString("courseId");
                    AppLog.Logger.log(TAG,"THIS HAS COURSE ID : MediaPlayerService.java");
                }
                // camefromhtml pins the course id: fromHtml stops playCurrentLesson from taking it
                // from the lesson file name.
                if (extras.containsKey("camefromhtml")) {

                    courseId = extras.getString("courseId");
                    fromHtml = true;
                }
            }

            if (extras.getSerializable("videoRights") != null) {
                videoRights = (Session) extras.getSerializable("videoRights");
            } else {
                videoRights.setWatchAllowed(false);
                videoRights.setPreviewAllowed(false);
                videoRights.setDownloadAllowed(false);
                videoRights.setAccessType("none");
            }

            if (extras.containsKey("IS_COURSE_ASSIGNED"))
                isCourseAssigned = extras.getBoolean("IS_COURSE_ASSIGNED");

            if (extras.containsKey("urlVideo"))
                urlVideo = extras.getString("urlVideo");
        }

        // The direct-URL task is run without subtitle requests, so its player is prepared with no
        // subtitle tracks.
        if (urlVideo.isEmpty()) {
            playCurrentLesson();
        } else {
            new MediaLoadTask(urlVideo).execute();
        }

        // Runs after loading has begun; access types other than the three listed leave
        // assignedState as it was. Example: "assigned" with IS_COURSE_ASSIGNED true gives
        // "assigned_true".
        switch (videoRights.getAccessType()) {
            case "assigned":
                if (isCourseAssigned)
                    assignedState = "assigned_true";
                else
                    assignedState = "assigned_false";
                break;
            case "all":
                assignedState = "all";
                break;
            case "none":
                assignedState = "none";
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressWarnings("unchecked")
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case RESPONSE_VIDEO_ITEM:
                handleVideoItem((VideoResponseWrapper) event.link);
                break;

            case RESPONSE_PUT_START_VIDEO:

                // Kept for the finish report in handlePlaybackEnd.
                currentProgressId  = ((StartVideoResponse)event.link).getResult().getProgressId();
                AppLog.Logger.log("JC_app","mCurrentProgressId_mediapleyerservices: "+currentProgressId);
                break;

            case VIDEO_NEXT_BUTTON:
                // releasePlayer rather than stopMedia, so the service stays registered for the
                // video item reply.
                releasePlayer();
                playNextVideo();
                break;

            case VIDEO_PREV_BUTTON:
                releasePlayer();
                playPreviousVideo();
                break;

            case OPEN_VIDEO_PREVIEW: {

                AppLog.Logger.log("JC_APP", "OPEN_VIDEO_PREVIEW: mediaplayerservice");

                releasePlayer();

                // This local bundle shadows the extras field, which is left unchanged.
                Bundle extras = (Bundle) event.link;

                if (extras.containsKey("lessonId")) {
                    String lessonId = extras.getString("lessonId");

                    for (int i = 0; i < lessonsCourse.size(); i++) {
                        // Stops at the first match, unlike onStartCommand, which keeps the last.
                        if (lessonId.equals(lessonsCourse.get(i).getLessonId())) {
                            currentIndex = i;
                            break;
                        }
                    }
                }


                playCurrentLesson();
                break;
            }

            case READY_BIND_SERVICE:

                // A newly bound screen gets the current subtitles and resolutions even when no
                // player exists.
                EventBus.getDefault().post(new MessageEvent(Messages.SET_LIST_SUBTITLES, subtitleLists));

                EventBus.getDefault().post(new MessageEvent(Messages.SET_RESOLUTIONS, resolutions));

                if (mediaPlayer != null) {
                    // The event's link carries a Boolean telling whether the bound screen is
                    // fullscreen.
                    isFullScreen = (boolean) event.link;

                    if (isFullScreen) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentVideoNum", currentIndex);
                        bundle.putInt("videoCount", lessonsCourse.size());
                        bundle.putString("lessonId", lessonsCourse.get(currentIndex).getLessonId());
                        EventBus.getDefault().post(new MessageEvent(Messages.PLAYER_START_FULL_SCREEN, bundle));
                        resumeMedia();
                        // The break skips the reset below, so in fullscreen pendingRelease keeps
                        // its value.
                        break;

                    } else if (!pendingRelease) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("currentVideoNum", currentIndex);
                        bundle.putInt("videoCount", lessonsCourse.size());
                        EventBus.getDefault().post(new MessageEvent(Messages.PLAYER_START_NOT_FULL_SCREEN, bundle));
                        resumeMedia();
                    } else {
                        // Playback had ended: the finished player is freed instead of resumed,
                        // without being stopped first.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                    // Cleared so a later pause or bind treats the service as live again.
                    pendingRelease = false;
                }
                break;

            case PAUSE_MEDIA_PLAYEER:
                // After playback ended the finished player is not paused.
                if (!pendingRelease)
                    pauseMedia();
                break;

            case STOP_MEDIA_PLAYEER:
                stopMedia();
                stopSelf();
                break;

            case FULLSCREEN_CLOSED:
                // Hands off to the HTML viewer with the start intent's extras and the current
                // lesson, as the non-video path in playCurrentLesson does.
                extras.putString("lessonId", lessonsCourse.get(currentIndex).getLessonId());
                extras.putString("courseId", courseId);
                EventBus.getDefault().post(new MessageEvent(Messages.SHOW_HTML_VIEWER, extras));
                break;

            case CHANGE_VIDEO_RESOLUTION:

                try {

                    Bundle bundle = (Bundle) event.link;
                    // The bundle gives the chosen stream URL as "resolution" and the playback
                    // position in milliseconds as "pos"; offline the same URL names the downloaded
                    // file.
                    String resolution = bundle.getString("resolution");

                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    if (Utils.isNetworkConnected(MediaPlayerService.this))
                        mediaPlayer.setDataSource(MediaPlayerService.this, Uri.parse(resolution));
                    else {
                        // Offline the stream is the downloaded file, stored under the URL's last segment.
                        mediaPlayer.setDataSource(getFilesDir() + "/" + resolution.substring(resolution.lastIndexOf("/") + 1));
                    }

                    // onPrepared seeks here once the new player is ready, so playback continues
                    // from the same point.
                    seekPosition = bundle.getInt("pos");
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);

                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the play order: lessons in chapter order, keeping only those whose getIsAccess is
     * true, so currentIndex counts accessible lessons only.
     */
    private ArrayList<Lesson> flattenLessons(List<Chapter> chapterList) {
        ArrayList<Lesson> lessonsList = new ArrayList<>();

        for (Chapter chapterItem : chapterList) {
            for (Lesson lessonItem : chapterItem.getLessons()) {
                if (lessonItem.getIsAccess())
                    lessonsList.add(lessonItem);
            }
        }

        return lessonsList;
    }

    /**
     * Handles the API's video item: picks a stream, posts the resolutions and starts
     * MediaLoadTask; a null wrapper does nothing.
     */
    private void handleVideoItem(VideoResponseWrapper wrapper) {
        if (wrapper != null) {
            VideoResponse videoItem = wrapper.getResponse();
            // Only the first link is used; with no resolutions map its fileUrl is the stream.
            resolutions = (LinkedTreeMap) videoItem.getLinks().get(0).getResolutions();
            String url = videoItem.getLinks().get(0).getFileUrl();


            if (resolutions != null) {
                Iterator<Map.Entry<String, String>> iterator = resolutions.entrySet().iterator();
                // The first key in map order is the starting candidate for the maximum.
                String maxResolution = iterator.next().getKey();

                // Use the saved resolution if available, otherwise pick the highest one and save it
                if (settings.getVideoResolution().length() > 0 && resolutions.containsKey(settings.getVideoResolution()))
                    maxResolution = settings.getVideoResolution();
                else {
                    // Example: keys "360", "1080", "720" and no saved choice: 360 is first, 1080
                    // beats it, 720 does not, so 1080 is played and saved. A non-numeric key makes
                    // Integer.valueOf throw NumberFormatException.
                    for (String resolutionItem : resolutions.keySet()) {

                        if (Integer.valueOf(resolutionItem) > Integer.valueOf(maxResolution)) {
                            maxResolution = resolutionItem;
                        }
                    }

                    settings.setVideoResolution(maxResolution);
                }

                url = resolutions.get(maxResolution);
            }

            // The last path segment is the name of the downloaded file used offline.
            String filename = url.substring(url.lastIndexOf("/") + 1);

            noSubtitles = videoItem.getCaptions().isEmpty();

            EventBus.getDefault().post(new MessageEvent(Messages.SET_RESOLUTIONS, resolutions));

            // Cleared at once so a screen binding while the task loads gets no tracks from the
            // previous lesson.
            subtitleLists.clear();

            if (Utils.isNetworkConnected(MediaPlayerService.this)) {
                new MediaLoadTask(url).execute(buildSubtitleRequests(videoItem));
            } else {
                // Offline, captions come from chapterItemList at the same index when it holds one,
                // otherwise from the reply.
                VideoResponse videoResponse = currentIndex < chapterItemList.size() ? chapterItemList.get(currentIndex) : videoItem;
                noSubtitles = videoResponse.getCaptions().isEmpty();
                new MediaLoadTask(filename).execute(buildSubtitleRequests(videoResponse));
            }
        }
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, where hasError turns the end of
     * playback into STOP_PLAY_WITH_ERROR.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {

        hasError = true;

        return false;
    }

    /**
     * Set by the camefromhtml extra; while true, playCurrentLesson keeps courseId instead of
     * parsing it from the lesson file.
     */
    boolean fromHtml = false;

    /**
     * Handed to bound clients by onBind; getService gives them the running instance, for example
     * to call getPlayer.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    // Loads the subtitle tracks in the background, then prepares the player with the given source
    class MediaLoadTask extends AsyncTask<List<SubtitleTranslation>, Void, Void> {

        String url = "";
        HttpURLConnection connection;
        private List<String> subtitles = new ArrayList<>();
        /**
         * Parsed tracks, built off the main thread and copied into subtitleLists only in
         * onPostExecute.
         */
        private final List<List<SubtitleEntry>> loadedSubtitles = new ArrayList<>();

        MediaLoadTask(String url) {
            this.url = url;
        }

        @Override
        protected Void doInBackground(List<SubtitleTranslation>... params) {

            // Marks the service busy on MainActivity until onPostExecute sets it back.
            MainActivity.isMediaServiceIdle = false;

            try {

                if (params[0] != null) {

                    List<SubtitleTranslation> requests = params[0];
                    String line = "";

                    if (requests.size() != 0) {
                        for (int i = 0; i < requests.size(); i++) {
                            // Cleared once per track, so each track holds its own cues.
                            subtitles.clear();

                            if (Utils.isNetworkConnected(MediaPlayerService.this)) {
                                URL connhost = new URL(requests.get(i).getSourceText());
                                connection = (HttpURLConnection) connhost.openConnection();
                                connection.setDoInput(true);
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                                        connection.getInputStream()));
                                while ((line = bufferedReader.readLine()) != null) {
                                    subtitles.add(line);
                                }
                            } else {
                                BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(getFilesDir() + "/" + requests.get(i).getSourceText())));

                                while ((line = bufferedReader.readLine()) != null) {
                                    subtitles.add(line);
                                }
                            }

                            subtitles.add("");

                            SubtitleParser parser = new SubtitleParser(subtitles, requests.get(i).getTargetText());
                            loadedSubtitles.add(parser.parse());
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            MainActivity.isMediaServiceIdle = true;

            subtitleLists.clear();
            subtitleLists.addAll(loadedSubtitles);

            try {
                // Any previous player is released without being stopped before the new one is
                // built.
                if (mediaPlayer != null)
                    mediaPlayer.release();
                mediaPlayer = new MediaPlayer();

                if (Utils.isNetworkConnected(MediaPlayerService.this))
                    mediaPlayer.setDataSource(MediaPlayerService.this, Uri.parse(url));
                else
                    mediaPlayer.setDataSource(getFilesDir() + "/" + url);

                mediaPlayer.setOnPreparedListener(MediaPlayerService.this);
                mediaPlayer.setOnCompletionListener(MediaPlayerService.this);
                mediaPlayer.setOnErrorListener(MediaPlayerService.this);
                // Asynchronous: playback starts in onPrepared, and a failure is reported to
                // onError.
                mediaPlayer.prepareAsync();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
