/*
 * Plays a course's video lessons one after another with downloaded subtitles. onCreate reads the
 * chapters, starting lesson and rights from the intent, keeps only video lessons and requests the
 * current lesson's video record; the RESPONSE_VIDEO_ITEM event passes that record to
 * handleVideoItem, which starts SubtitleLoadTask to fetch and parse the caption files in the
 * background. The task's onPostExecute builds the subtitle overlay and prepares the shared
 * MediaPlayer, and onPrepared creates the VideoControlView and reports the start to the server.
 * Next, previous and completion stop playback, move currentIndex and run this chain again.
 */
package com.torvovia.general_portals.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.core.log.AppLog;
import app.api.ApiRequests;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.core.portal.model.progress.ProgressResponse;
import app.core.portal.model.rights.Session;
import app.video.model.VideoCaption;
import app.video.model.VideoResponse;
import app.video.model.VideoResponseWrapper;
import app.player.controls.SubtitleParser;
import app.player.controls.SubtitleView;
import app.player.controls.VideoControlView;
import app.subtitle.model.SubtitleEntry;
import app.subtitle.model.SubtitleTranslation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchVideoActivity extends AppCompatActivity
	implements
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener 
{
	private final String TAG = WatchVideoActivity.class.getSimpleName();
	/**
	 * Time the controls stay up after the finger lifts: 5000 ms, that is 5 seconds.
	 */
	private static final long HIDE_DELAY_MS = 5000;
	@BindView(R.id.videoSurface) SurfaceView videoSurface; //videosurface
	@BindView(R.id.videoSurfaceContainer) FrameLayout videoSurfaceContainer; //controller parent view
	@BindView(R.id.layoutProgressBar) LinearLayout layoutProgressBar; //progressbar
	SurfaceHolder surfaceHolder;
	/**
	 * Static, so one player field is shared by every instance of this activity; SubtitleLoadTask
	 * assigns a new player for each video and stopPlayback releases it and sets it to null.
	 */
	public static MediaPlayer mediaPlayer;
	/**
	 * Built anew in onPrepared for each video; stopPlayback releases it but keeps the reference.
	 */
	VideoControlView playerController;
	/**
	 * Position in videoItems of the lesson being played, 0 unless the intent names a matching
	 * lessonId.
	 */
	private int currentIndex=0;
	private String language="";
	private Bundle extras;
	private String moduleId="";
	private List<Chapter> chapters;
	/**
	 * Only the lessons of type video, in chapter order, as built by buildVideoList.
	 */
	private ArrayList<Lesson> videoItems= new ArrayList<>();
	private SubtitleTranslation lastItem;
	private String userToken="";
	/**
	 * Progress record id read from the start-watching response and sent back with the
	 * finish-watching request.
	 */
	private String progressId="";
	/**
	 * When the intent carries no rights, onCreate fills this default with no controls and access
	 * type none.
	 */
	private Session videoRights =new Session();
	private boolean courseAssigned;
	/**
	 * Set in onCreate from the access type to assigned_true, assigned_false, all or none; stays
	 * empty for any other type.
	 */
	private String courseMode = "";
	/**
	 * True when the video record lists no captions at all; the subtitle task then hides the
	 * controller.
	 */
	private boolean isResourcesEmpty = true;
	/**
	 * While true, dispatchTouchEvent neither shows the controls nor schedules hiding them; it is
	 * cleared at the end of every gesture.
	 */
	boolean suppressTouch;
	/**
	 * Replaced in SubtitleLoadTask.onPostExecute for each video.
	 */
	SubtitleView overlay;
	/** The parsed caption tracks of the current video, or null when it has none. */
	private List<List<SubtitleEntry>> subtitles;
	/**
	 * Source of the user language, read in onCreate and again on every configuration change.
	 */
	private SharedPrefHelper localeHelper;
	/**
	 * Created in onCreate on the main thread, so posted hides run on the main thread.
	 */
	private Handler handler;
	/**
	 * One instance is kept because removeCallbacks only cancels posts of the same object that
	 * postDelayed queued.
	 */
	private final Runnable hideControlsRunnable = new WatchVideoControlsRunnable(this);


	//Overrides
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Runs when prepareAsync finishes. Any exception is only printed; if it comes before the
		// progress bar line, the bar stays visible.
		try {
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.start();
			// The controller gets the subtitles and overlay set by the subtitle task, the course
			// mode, and the current index with the list size.
			playerController = new VideoControlView(this, videoSurfaceContainer, subtitles, videoSurface, overlay, courseMode, currentIndex, videoItems.size(), mediaPlayer, null);
			playerController.attach();
			layoutProgressBar.setVisibility(View.INVISIBLE);
			// progressId, which the finish request needs, is read from the
			// RESPONSE_PUT_START_VIDEO event in onMessageEvent.
			ApiRequests.putStartWatchingVideo(this,moduleId,userToken, videoItems.get(currentIndex).getLessonId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_watch_video);
		// Fills the @BindView fields, which are null before this line.
		ButterKnife.bind(this);

		handler = new Handler();

		localeHelper = new SharedPrefHelper(this);
		language = localeHelper.getUserLanguage();
		// setOnClickListener makes the view clickable even with a null listener, so the progress
		// layout takes taps instead of letting them reach the views under it.
		layoutProgressBar.setOnClickListener(null);
		// The flag lasts while this window is shown, so the screen does not dim during playback.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		surfaceHolder = videoSurface.getHolder();

		// video list
		extras = getIntent().getExtras();
		if (extras != null) {
			userToken = extras.getString("userToken");//user token

			if (extras.getSerializable("chapter")!=null){  // chapter
				chapters = (List<Chapter>) extras.getSerializable("chapter");
				// Other lesson types never enter videoItems.
				videoItems = buildVideoList(chapters);
			}
			if (extras.containsKey("lessonId")){
				String lessonId = extras.getString( "lessonId" );
				// The whole list is scanned, so if the id occurs twice the last match wins; with
				// no match currentIndex stays 0.
				for ( int i = 0 ; i < videoItems.size() ; i++ )
				{
					if(lessonId.equals( videoItems.get( i ).getLessonId() )){
						currentIndex = i;
					}
				}
			}
			if (extras.getSerializable("videoRights")!=null){  // videoRights
				videoRights = (Session) extras.getSerializable("videoRights");
			}else{
				// Missing rights mean no finish, rewind or forward control and access type none,
				// which later gives course mode none.
				videoRights.setFinishControl(false);
				videoRights.setRewindControl(false);
				videoRights.setForwardControl(false);
				videoRights.setAccessType("none");
			}
			if(extras.containsKey( "IS_COURSE_ASSIGNED" )){
				// Left false when the extra is absent.
				courseAssigned = extras.getBoolean( "IS_COURSE_ASSIGNED" );
			}
		}

		// Only requests the video record; playback starts after the response reaches
		// onMessageEvent and the subtitle task has run.
		loadCurrentVideo();


		// courseMode is first read in onPrepared, which only comes after the network and subtitle
		// steps, so setting it after loadCurrentVideo is early enough. Example: access type
		// assigned with IS_COURSE_ASSIGNED true gives assigned_true.
		if (videoRights.getAccessType().equals("assigned")) {
			if (courseAssigned) courseMode = "assigned_true";
			else {
				courseMode = "assigned_false";
			}
		} else if (videoRights.getAccessType().equals("all")) {
			courseMode = "all";
		} else if (videoRights.getAccessType().equals("none")) {
			courseMode = "none";
		}

	}

	/**
	 * EventBus delivers events here only while registered, between onStart and onStop.
	 */
	@Subscribe
	public void onMessageEvent(MessageEvent event){
		AppLog.Logger.log(TAG,"onMessageEvent: "+event.message );
		switch (event.message){
			case RESPONSE_VIDEO_ITEM:
				handleVideoItem((VideoResponseWrapper)event.link);
				break;
			case RESPONSE_PUT_START_VIDEO:
				progressId=((ProgressResponse)event.link).getProgress().getId();
				AppLog.Logger.log("JC_app", "mCurrentProgressId_watchvideoactivity: " + progressId);
				break;
			case VIDEO_NEXT_BUTTON:
				// The old player and controller are released before the index moves and the next
				// player is created.
				stopPlayback();
				playNext();
				break;
			case VIDEO_PREV_BUTTON:
				stopPlayback();
				playPrevious();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EventBus.getDefault().register(this);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		EventBus.getDefault().unregister(this);
		// Leaving the screen releases the player; onStart does not restart it.
		stopPlayback();
		if(handler!=null){
			// Drops a pending hide so it cannot run after the activity has stopped.
			handler.removeCallbacks(hideControlsRunnable);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) { onPlaybackCompleted(); }
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();

		// Views get the event before the controls logic below, and their result is returned
		// unchanged, so this override never consumes an event on its own.
		boolean handled = super.dispatchTouchEvent(ev);

		if (!suppressTouch) {
			// On down, switch the controller to full-screen mode and lower the overlay panel.
			if (action == MotionEvent.ACTION_DOWN) {
				if ( playerController != null )
					playerController.setFullScreenMode(true);
				if (overlay != null)
					overlay.setPanelRaised(false);
			}

			// Schedule a delayed hide on up or cancel; a down removes the pending hide.
			if (action != MotionEvent.ACTION_DOWN) {
				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_CANCEL) {
					// Each up posts another hide without removing earlier ones; the next down
					// clears every pending copy at once.
					handler.postDelayed(hideControlsRunnable,
							HIDE_DELAY_MS);
				}
			} else {

				handler.removeCallbacks(hideControlsRunnable);
			}
		}

		// Reset the suppress flag on up or cancel.
		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL)
			suppressTouch = false;

		return handled;
	}

	/**
	 * Builds a Configuration that holds only the user's saved locale, applies it to the default
	 * Locale and the base context resources, then resizes the video if a controller exists.
	 */
	@Override
	public void onConfigurationChanged( android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Locale locale = new Locale( localeHelper.getUserLanguage() );
		Locale.setDefault(locale);
		android.content.res.Configuration config = new android.content.res.Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		if(playerController!=null)
		{
			playerController.resizeVideo();
		}
	}


	/**
	 * Reports the finished lesson with the progressId from the start response, then uses the
	 * controller's next-button visibility to choose between playing the next lesson and closing
	 * the screen.
	 */
	private void onPlaybackCompleted() {
		ApiRequests.putFinishWatchingVideo(this,moduleId,userToken,videoItems.get(currentIndex).getLessonId(), progressId);
		// Without a controller only the finish report is sent.
		if (this.playerController == null) return;
		if (this.playerController.nextButton.getVisibility() == View.VISIBLE){
			stopPlayback();
			playNext();
		}
		// A next button that is GONE matches neither check, so nothing further happens.
		if (this.playerController.nextButton.getVisibility() == View.INVISIBLE){
			finish();
		}
	}

	/**
	 * Splits the lesson file name at its first dash: "12-abc" gives module id "12" and video id
	 * "abc"; with no dash the module id is empty and the video id is the whole name.
	 */
	private void loadCurrentVideo(){
		Integer dashIndex=videoItems.get(currentIndex).getFile().indexOf("-");
		String videoId=videoItems.get(currentIndex).getFile().substring(dashIndex+1);
		moduleId=dashIndex < 0 ? "" : videoItems.get(currentIndex).getFile().substring(0,dashIndex);
		ApiRequests.requestVideoItem(this,moduleId,videoItems.get(currentIndex).getLessonId(),language,userToken);
	}

	/**
	 * Walks the chapters in order and keeps lessons whose type equals video ignoring case;
	 * chapters holding [video, quiz] and [Video] give a list of those two video lessons.
	 */
	private ArrayList<Lesson> buildVideoList(List<Chapter> chapters){
		ArrayList<Lesson> items = new ArrayList<>();
		Iterator<Lesson> mainIterator = null;
		for( Chapter chapter: chapters
		) {
			mainIterator = chapter.getLessons().iterator();
			while(mainIterator.hasNext())
			{
				Lesson lesson = mainIterator.next();
				if ("video".equalsIgnoreCase(lesson.getLessonType()))
				{
					items.add(lesson);
				}

			}
		}
		return items;
	}

	/**
	 * Shows the progress bar, moves one lesson forward and requests that lesson's record; the
	 * callers here stop the current playback first.
	 */
	public void playNext(){
		layoutProgressBar.setVisibility(View.VISIBLE);
		currentIndex++;
		this.loadCurrentVideo();
	}

	private void handleVideoItem(VideoResponseWrapper item){
		// A null wrapper is ignored.
		if (item != null){
			VideoResponse videoResponse = item.getResponse();
			// Only the first link's file URL is played.
			String url = videoResponse.getLinks().get(0).getFileUrl();
			// Taken before the filter in buildSubtitleRequests, so a video whose only captions are
			// labeled es still counts as having captions.
			isResourcesEmpty = videoResponse.getCaptions().isEmpty();
			SubtitleLoadTask subtitleLoadTask=new SubtitleLoadTask(url);
			// The download runs off the main thread and ends in onPostExecute, which prepares the
			// player.
			subtitleLoadTask.execute(buildSubtitleRequests(videoResponse));
		}
	}

	/**
	 * Makes one request per caption whose label is not es, ignoring case, reusing
	 * SubtitleTranslation: the target text holds the label and the source text the caption file
	 * URL.
	 */
	private List<SubtitleTranslation> buildSubtitleRequests(VideoResponse videoResponse){
		List<SubtitleTranslation> links = new ArrayList<>();
		for (VideoCaption subtitle:videoResponse.getCaptions()) {
			if (!subtitle.getLabel().equalsIgnoreCase("es")) {
				SubtitleTranslation subtitleTranslation=new SubtitleTranslation();
				subtitleTranslation.setTargetText(subtitle.getLabel());
				subtitleTranslation.setSourceText(subtitle.getFileUrl());
				links.add(subtitleTranslation);
			}
		}
		return links;
	}

	/**
	 * Stops and releases the shared player and nulls it, so a repeated call skips that part; the
	 * controller is released but stays referenced.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(this.playerController!=null){
			this.playerController.release();
		}
	}

	/**
	 * Shows the progress bar, moves one lesson back and requests that lesson's record.
	 */
	public void playPrevious(){
		layoutProgressBar.setVisibility(View.VISIBLE);
		currentIndex--;
		this.loadCurrentVideo();
	}
	// Downloads and parses the subtitles, then starts the video.
	class SubtitleLoadTask extends AsyncTask<List<SubtitleTranslation>,Void,Void>
	{
		final WatchVideoActivity activity = WatchVideoActivity.this;
		/**
		 * Holds the latest connection so the finally block can disconnect it.
		 */
		HttpURLConnection connection;
		String url="";
		/**
		 * One parsed list per downloaded track, in request order; a failing track ends the loop
		 * and keeps the tracks parsed before it.
		 */
		private List<List<SubtitleEntry>> subtitleLists=new ArrayList<>();

		SubtitleLoadTask (String url)
		{
			this.url=url;
		}
		@Override
		protected Void doInBackground (List<SubtitleTranslation>... params){
			// Stays false while the download runs and is set true in onPostExecute.
			MainActivity.backgroundTaskDone =false;
			try
			{
				// A null or empty request list skips downloading and leaves subtitleLists empty.
				if (params[0]!= null && params[0].size()!=0)
				{
					for( int i=0 ; i< params[0].size(); i++)
					{
						connection = (HttpURLConnection) new URL(params[0].get(i).getSourceText()).openConnection(); //subtitle url
						connection.setDoInput(true);
						BufferedReader bufferedReader = new BufferedReader (new InputStreamReader(connection.getInputStream()));
						List<String> subtitleLines = new ArrayList<>();
						String line;
						while ((line = bufferedReader.readLine()) != null) {
							subtitleLines.add(line);
						}
						// An empty line is added after the file, so the parser always sees the
						// text end with a blank line.
						subtitleLines.add("");
						SubtitleParser subtitleParser = new SubtitleParser(subtitleLines,params[0].get(i).getTargetText());
						subtitleLists.add(subtitleParser.parse());
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			} finally {
				if (connection != null) connection.disconnect();
			}
			return null;
		}

		/**
		 * Runs on the main thread; if the activity has fallen below STARTED in the meantime, no
		 * overlay or player is set up.
		 */
		@Override
		protected void onPostExecute (Void result)
		{
			super.onPostExecute(result);
			MainActivity.backgroundTaskDone =true;
			if (!WatchVideoActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

			// A new overlay is created for each video; the controller built in onPrepared shows
			// the parsed tracks on it.
			overlay = new SubtitleView( WatchVideoActivity.this, videoSurfaceContainer);
			// An empty result becomes null, the field's value for a video without captions.
			subtitles = subtitleLists.isEmpty() ? null : subtitleLists;

			try {
				// playerController here is whatever onPrepared last built, or null before the
				// first video.
				if (isResourcesEmpty && playerController != null) playerController.hideControls();

				// Touching the subtitle panel cancels a pending hide; returning false lets the
				// panel handle the touch as usual.
				overlay.panel.setOnTouchListener( new View.OnTouchListener()
				{

					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						handler.removeCallbacks(hideControlsRunnable);
						return false;
					}
				});

				// These listeners consume nothing, so the arrow buttons keep their normal touch
				// handling.
				overlay.leftButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});

				overlay.rightButton.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				// prepareAsync returns at once and onPrepared continues the setup once the stream
				// is ready.
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(WatchVideoActivity.this, Uri.parse(url));
				mediaPlayer.setOnPreparedListener(WatchVideoActivity.this);
				mediaPlayer.setOnCompletionListener(WatchVideoActivity.this);
				mediaPlayer.prepareAsync();

			} catch (Exception e) {
				e.printStackTrace();
				// On failure the progress bar is hidden so the screen does not stay in its loading
				// state.
				layoutProgressBar.setVisibility(View.INVISIBLE);
			}
		}
	}


}
