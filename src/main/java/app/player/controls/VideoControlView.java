/*
 * Puts a playback control bar over a MediaPlayer and turns its taps into player calls, dialogs or
 * EventBus messages for other screens. The constructor stores the player, container, subtitle
 * tracks and quality map, picks a starting subtitle track from saved preferences, inflates the
 * controller layout and binds its buttons with this object as their click listener. attach() then
 * fills the seek bar, sets button visibility, starts the one-second progress schedule and adds the
 * controller to the container; release() stops the schedule and removes the views. Fields such as
 * currentTrack, subtitleIndex, fitToScreen and listVisible carry state from one click to the next.
 * Listener and task objects built with this instance receive seek bar, dialog and timer callbacks.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.gson.internal.LinkedTreeMap;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import app.subtitle.model.SubtitleEntry;
import app.core.log.AppLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoControlView implements View.OnClickListener{

    private static final String TAG = "n";
    private Context context;
    private View playingPanel;
    private FrameLayout container;
    /**
     * Position in currentTrack used by the subtitle left and right buttons. It is not clamped, so
     * it can drift below zero or past the end; the click handler checks the bounds only before
     * seeking.
     */
    int subtitleIndex=0;

    /**
     * Its keys become the choices in the resolution dialog. When it is null at bind time, the
     * resolution button is hidden.
     */
    LinkedTreeMap<String, String> qualities;
    View controllerView;
    int actionBarHeight;
    List<List<SubtitleEntry>> subtitleTracks;
    List<SubtitleEntry> currentTrack;
    /**
     * Flipped on every resizeVideo call, so successive calls alternate between the two sizing
     * modes.
     */
    private boolean fitToScreen=false;

    /**
     * Only read by isAllowedMode. The empty default counts as not allowed.
     */
    private String visibilityMode ="";
    private int currentIndex=0;
    private int itemCount=0;
    /**
     * True at start; the video_list click flips it and sends the new value on the EventBus.
     */
    private boolean listVisible=true;
    MediaPlayer player;

    boolean attached=true;
    SharedPrefHelper prefs;
    private View topPanel;


    /**
     * The context must be an Activity, because setFullScreenMode casts it. The thread running this
     * constructor must have a Looper, because new Handler() binds to it. host and player are
     * assigned before bindViews, which reads both.
     */
    public VideoControlView(Context context, FrameLayout frameLayout, List<List<SubtitleEntry>> subtitleEntries, SurfaceView videoSurface,
                            SubtitleView host, String mode, int itemIndex, int totalItems, MediaPlayer mediaPlayer, Object quals) {
        player = mediaPlayer;

        this.context=context;
        prefs = new SharedPrefHelper(context);

        this.videoSurface=videoSurface;
        this.host=host;
        visibilityMode =mode;
        currentIndex=itemIndex;
        container=frameLayout;
        itemCount=totalItems;
        // The subtitle overlay stays hidden until attach decides, from whether tracks were given,
        // to show it.
        host.setVisible(false);


        // Unchecked cast, so quals must be a LinkedTreeMap or null; any other type throws
        // ClassCastException here.
        this.qualities= (LinkedTreeMap<String, String>) quals;
        if(subtitleEntries != null){
            subtitleTracks = subtitleEntries;
            // The first track is the default. The preference loop below reads get(0) of every
            // track it visits, so tracks must not be empty.
            currentTrack = subtitleEntries.get(0);
            if(prefs.isStbtitleView()){
                for(int i=0;i<subtitleEntries.size();i++){
                    if(subtitleEntries.get(i).get(0).language.equals(prefs.getStbtitleViewLanguage())){
                        currentTrack = subtitleEntries.get(i);
                        break;
                    }
                }
            }else {
                host.setVisible(false);
            }
        }


        // Inflated without a parent, so the controller stays out of the view tree until attach
        // adds it to the container.
        controllerView = LayoutInflater.from(context).inflate(R.layout.media_controller, null);
        setFullScreenMode(false);
        handler = new Handler();

        bindViews();
        readActionBarSize();


    }



    /**
     * If the theme does not define actionBarSize, actionBarHeight keeps 0. Otherwise the dimension
     * is converted to pixels for this display, for example 56dp at density 3 gives 168px.
     */
    private void readActionBarSize() {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }

    }

    /**
     * Called from attach, so the player must already know its duration. The seek bar range is in
     * milliseconds, matching getDuration.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initControls() {
        seekBar.setMax((int) player.getDuration());
        rightTimeView.setText(formatTime(player.getDuration()));
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));

        // The quality view shows the playback speed label, which needs PlaybackParams, so it is
        // removed below API 23.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            qualityView.setVisibility(View.GONE);
        }
        if(currentIndex==0){
            prevButton.setVisibility(View.INVISIBLE);
        }
        // With itemCount 5 and currentIndex 4, the test 4 <= 4 hides next. A count of 0 or 1 hides
        // it as well.
        if(itemCount-1<=currentIndex){
            nextButton.setVisibility(View.INVISIBLE);
        }
        if(isAllowedMode()) host.rightButton.setVisibility(View.INVISIBLE);



        seekBar.setOnTouchListener(new TouchListener(this));
    }

    /**
     * Only "all" and "assigned_true" give true; every other string, the empty default included,
     * gives false. A null mode would throw on the first equals.
     */
    final boolean isAllowedMode(){
        if(visibilityMode.equals("all")){
            return true;
        }else if(visibilityMode.equals("none")){
            return false;
        }else if(visibilityMode.equals("assigned_true")){
            return true;
        }else if(visibilityMode.equals("assigned_false")){
            return false;
        }else return false;
    }

    /**
     * Only ORIENTATION_PORTRAIT gives true; landscape and undefined orientations both give false.
     */
    private boolean isPortrait() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return false;
    }


    public void hideControls() {
        host.panel.setVisibility(View.INVISIBLE);
        subtitlesButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as the time labels and the seek bar registered in bindViews,
        // do nothing on click.
        switch (v.getId()) {
            case R.id.subtitles:
                showSubtitleDialog();
                break;
            case R.id.quality:
                showSpeedDialog();
                break;
            case R.id.prev:
                EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_PREV_BUTTON, null));
                break;
            case R.id.next:
                EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_NEXT_BUTTON, null));
                break;
            case R.id.fullScreen:
                EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_FULL_SCREEN, false));
                break;
            case R.id.back:
                EventBus.getDefault().post(new MessageEvent(Messages.HIDE_PREVIEW_VIDEO_SCREEN, null));
                break;
            case R.id.play:
                // With no player the tap is ignored. Otherwise it toggles between pause and start
                // and swaps the icon to match.
                if(player!=null)
                if(player.isPlaying()){
                    player.pause();
                    playButton.setImageResource(R.drawable.ic_player_play);
                }else {
                    player.start();
                    playButton.setImageResource(R.drawable.ic_player_ic_pause);

                    // Needed on resume, because scheduleUpdate posts nothing while the player is
                    // paused.
                    scheduleUpdate();
                }
                break;
            case R.id.subtitleLeftButton:
                // The index moves before the check. At 0, a left tap gives -1 and no seek; a right
                // tap then returns to 0 and seeks to the first entry's start time.
                subtitleIndex--;
                if(subtitleIndex>=0 && currentTrack.size()>subtitleIndex)
                player.seekTo((int) currentTrack.get(subtitleIndex).getStartTime());
                break;
            case R.id.subtitleRightButton:
                // Both bounds are checked, because the index may still be below zero after
                // earlier taps on the left button.
                subtitleIndex++;
                if(subtitleIndex>=0 && currentTrack.size()>subtitleIndex)
                player.seekTo((int) currentTrack.get(subtitleIndex).getStartTime());
                break;

            case R.id.resolution:
                showResolutionDialog();
                break;

            case R.id.video_list:
                // When the flag is true, the tap shows the cancel icon, hides the subtitle, speed
                // and playing-panel views and clears the flag. The other branch restores them.
                if(listVisible){
                    videoListButton.setImageResource(R.drawable.ic_cancel_video_list);
                    subtitlesButton.setVisibility(View.GONE);
                    qualityView.setVisibility(View.GONE);
                    listVisible=false;
                    playingPanel.setVisibility(View.INVISIBLE);
                }else {
                    subtitlesButton.setVisibility(View.VISIBLE);
                    qualityView.setVisibility(View.VISIBLE);

                    videoListButton.setImageResource(R.drawable.ic_list);
                    listVisible=true;
                    playingPanel.setVisibility(View.VISIBLE);
                }
                // Sends the flag after the toggle, so listeners receive the new state.
                EventBus.getDefault().post(new MessageEvent(Messages.VIDEO_LIST_BUTTON, listVisible));
                break;
        }

    }


    public void setTopPanelVisible(boolean visible){
        topPanel.setVisibility(visible? View.VISIBLE:View.INVISIBLE);
    }
    public void setVideoListVisible(boolean visible){
        videoListButton.setVisibility(visible? View.VISIBLE:View.INVISIBLE);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public ImageButton getFullScreenButton() {
        return fullScreenButton;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The pending progress callback is removed before the views go, so no update runs against
     * detached views. Only the runnable stored last in cycleRunnable is removed.
     */
    public void release(){
        attached=false;
        handler.removeCallbacks(cycleRunnable);
        container.removeView(controllerView);
        if(host!=null)
            container.removeView(host.view);
    }



    /**
     * Every id must exist in the media_controller layout, and player must be set, because its
     * playback speed is read here on API 23 and above.
     */
    public void bindViews() {
        backButton = controllerView.findViewById(R.id.back);

        subtitlesButton = controllerView.findViewById(R.id.subtitles);
        qualityView = controllerView.findViewById(R.id.quality);

        prevButton = controllerView.findViewById(R.id.prev);
        playButton = controllerView.findViewById(R.id.play);
        nextButton = controllerView.findViewById(R.id.next);
        fullScreenButton = controllerView.findViewById(R.id.fullScreen);

        leftTimeView = controllerView.findViewById(R.id.leftTime);
        rightTimeView = controllerView.findViewById(R.id.rightTime);
        seekBar = controllerView.findViewById(R.id.seekBarTime);
        videoListButton = controllerView.findViewById(R.id.video_list);
        playingPanel = controllerView.findViewById(R.id.video_playing_panel);
        topPanel = controllerView.findViewById(R.id.video_player_top_panel);
        resolutionButton = controllerView.findViewById(R.id.resolution);

        backButton.setOnClickListener(this);
        subtitlesButton.setOnClickListener(this);
        qualityView.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        leftTimeView.setOnClickListener(this);
        rightTimeView.setOnClickListener(this);
        seekBar.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);


        // The subtitle overlay's two buttons share this listener, so their taps land in onClick as
        // well.
        host.leftButton.setOnClickListener(this);
        host.rightButton.setOnClickListener(this);
        videoListButton.setOnClickListener(this);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            float speed = player.getPlaybackParams().getSpeed();
            // A speed of 1.0 shows "1x" and 2.0 shows "2x"; any other speed uses Float.toString,
            // so 1.5 shows "1.5x" and 0.25 shows "0.25x".
            if(speed==1) qualityView.setText("1x");
            else if(speed==2) qualityView.setText("2x");
            else qualityView.setText(String.format("%sx", Float.toString(speed)));
        }

        if(qualities==null) resolutionButton.setVisibility(View.GONE);

    }

    public boolean isVisible() {
        return controllerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Holds the latest progress task, so release can remove it from the handler.
     */
    private Runnable cycleRunnable;
    private Handler handler;


    /**
     * Posts a new ProgressUpdater one second later, but only while the player is playing. Each
     * call overwrites cycleRunnable.
     */
    public void scheduleUpdate() {
        AppLog.Logger.log(TAG, "playCycle" );
        if(player.isPlaying()){
            cycleRunnable = new ProgressUpdater(this);
            handler.postDelayed(cycleRunnable, 1000);
        }

    }


    /**
     * Each call toggles fitToScreen and sizes the surface for the new mode from the screen metrics
     * and the video's pixel size.
     */
    public void resizeVideo() {
        ViewGroup.LayoutParams videoParams = videoSurface.getLayoutParams();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int videoWidth=player.getVideoWidth(),videoHeight=player.getVideoHeight();

        int screenWidth= metrics.widthPixels;
        int screenHeight= metrics.heightPixels;

        float videoRatio=(float)videoWidth/(float)videoHeight;

        if(isPortrait()){
            if(fitToScreen){
                fitToScreen=false;
                // If the video is taller than the screen, the height is capped and the width
                // shrinks by the overflow. On a 1080x2340 screen with a 2400-high video, the width
                // is 1080 - 60 = 1020.
                if(videoHeight >= screenHeight){
                    videoParams.height=metrics.heightPixels;
                    videoParams.width=metrics.widthPixels-(videoHeight -screenHeight);
                }else {
                    // Grows the video to the screen height and keeps its aspect ratio. A 640x360
                    // video on a 2340-high screen becomes 4160x2340.
                    videoParams.height=screenHeight;
                    videoParams.width=(int)(videoRatio * (float)screenHeight);
                }
            }else {
                fitToScreen=true;
                // Compares aspect ratios to choose the limiting side. A 1920x1080 video (1.78) on
                // a 1080x2340 screen (0.46) takes the full width 1080 and a height of 1080 / 1.78
                // = 607.
                if(videoRatio > screenWidth / (float)screenHeight){
                    videoParams.width = screenWidth;
                    videoParams.height = (int)(((float)screenWidth) / videoRatio);
                }else {
                    videoParams.width = (int)(videoRatio * (float)screenHeight);
                    videoParams.height = screenHeight;
                }
            }
        }else {
            // In landscape both branches give the same size, full width with scaled height. A
            // 1280x720 video on a 2340-wide screen is 1316 high. Only the flag differs.
            if(fitToScreen){
                fitToScreen=false;
                videoParams.width=screenWidth;
                videoParams.height= (int) ((float) videoHeight /(float) videoWidth *screenWidth);
            }else {
                fitToScreen=true;
                videoParams.width=screenWidth;
                videoParams.height= (int) ((float) videoHeight /(float) videoWidth *screenWidth);
            }
        }




        videoSurface.setLayoutParams(videoParams);
    }


    public void hideQualityLabel(){
        qualityView.setVisibility(View.GONE);
    }

    /**
     * Calling attach again without release in between makes addView throw, because controllerView
     * would already have a parent. The overlay is shown only when subtitle tracks were given.
     */
    public void attach() {
        attached=true;
        initControls();
        scheduleUpdate();
        container.addView(controllerView);
        if(subtitleTracks!=null){
            host.setVisible(true);
        }else {
            host.setVisible(false);
        }

    }


    /**
     * Requires a non-null quality map; bindViews hides the button otherwise. Gson's LinkedTreeMap
     * iterates in insertion order, so the choices keep the map's order.
     */
    public void showResolutionDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_video_resolution, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();

        Button cancel = dialogView.findViewById(R.id.cancel);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        for (String key: qualities.keySet()){
            RadioButton radioButton = new RadioButton(context, null, com.google.android.material.R.attr.radioButtonStyle);
            radioButton.setText(key);
            radioButton.setTextColor(Color.WHITE);
            // The saved resolution is matched ignoring case. It is checked before the listener
            // below is set, so this pre-selection does not trigger a change.
            if(prefs.getVideoResolution().equalsIgnoreCase(key)) radioButton.setChecked(true);
            radioGroup.addView(radioButton);
        }

        cancel.setOnClickListener(new ResolutionDialogDismissListener(this, alertDialog));
        radioGroup.setOnCheckedChangeListener(new ResolutionChangeListener(this, radioGroup, alertDialog));
        alertDialog.show();
    }

    public void showSpeedDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_subtitle_speed, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();

        Button cancel = dialogView.findViewById(R.id.cancel);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);

        cancel.setOnClickListener(new SpeedDialogDismissListener(this, alertDialog));


        // Only these seven exact float speeds preselect a choice. Any other speed, or any device
        // below API 23, opens with nothing checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            float speed = player.getPlaybackParams().getSpeed();
            if(speed==0.25f) radioGroup.check(R.id.radio1);
            if(speed==0.5f) radioGroup.check(R.id.radio2);
            if(speed==0.75f) radioGroup.check(R.id.radio3);
            if(speed==1.0f) radioGroup.check(R.id.radio4);
            if(speed==1.25f) radioGroup.check(R.id.radio5);
            if(speed==1.5f) radioGroup.check(R.id.radio6);
            if(speed==2.0f) radioGroup.check(R.id.radio7);
        }


        // Set after the preselection, so opening the dialog does not count as a speed change.
        radioGroup.setOnCheckedChangeListener(new PlaybackSpeedListener(this, alertDialog));
        alertDialog.show();
    }



    /**
     * Either task is run through runOnUiThread, so callers on other threads are handed over to the
     * UI thread.
     */
    public void setFullScreenMode(boolean isFullScreen) {
        if(isFullScreen){
            ((Activity)context).runOnUiThread(new ControlsShowTask(this));
        }else {
            ((Activity)context).runOnUiThread(new ControlsHideTask(this));
        }
    }

    /**
     * Replaces only the reference. The seek bar range and duration label are refreshed only when
     * attach calls initControls again.
     */
    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setBackVisible(boolean visible){
        backButton.setVisibility(visible? View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Hours are dropped. 3,725,000 ms is 1 h 2 min 5 s and prints as "02:05".
     */
    String formatTime(final long millis) {
        StringBuffer buf = new StringBuffer();

        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append((String.format("%02d", minutes)))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * Subtitle overlay whose visibility, panel, left and right buttons and view this class drives.
     */
    SubtitleView host;
    private SurfaceView videoSurface;
    public ImageButton subtitlesButton;
    TextView qualityView;
    private Button backButton;
    public ImageButton prevButton;
    public ImageButton playButton;
    public ImageButton nextButton;
    public ImageButton fullScreenButton;
    TextView leftTimeView;
    private TextView rightTimeView;
    SeekBar seekBar;
    public ImageButton videoListButton;
    public ImageButton resolutionButton;






    /**
     * Adds one choice per track. Only "en" and "ar" get a label and a fixed id, so a track in any
     * other language gets a button with no text.
     */
    public void showSubtitleDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_subtitle_turn, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();

        Button cancel = dialogView.findViewById(R.id.cancel);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);


        if(subtitleTracks!=null)
        for(int i=0;i<subtitleTracks.size();i++){
            RadioButton radioButton = new AppCompatRadioButton(context);
            radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            if(subtitleTracks.get(i).get(0).language.equals("en")){
                radioButton.setText(R.string.english);
                radioButton.setId(R.id.radioButtonEnglish);
            }
            else if(subtitleTracks.get(i).get(0).language.equals("ar")){
                radioButton.setText(R.string.arabic);
                radioButton.setId(R.id.radioButtonArabic);
            }

            radioGroup.addView(radioButton);
        }

        // The Off choice is always added last, after the track choices.
        RadioButton radioButton = new AppCompatRadioButton(context);
        radioButton.setButtonTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        radioButton.setText(R.string.off);
        radioButton.setId(R.id.radioButtonOff);
        radioGroup.addView(radioButton);



        cancel.setOnClickListener(new SubtitleDialogDismissListener(this, alertDialog));
        // The listener is set before the preselection below, so these check calls also reach
        // SubtitleTrackListener.
        radioGroup.setOnCheckedChangeListener(new SubtitleTrackListener(this));
        // Any exception while reading the preferences is swallowed, so the dialog still opens,
        // with no choice checked.
        try {
            if(prefs.isStbtitleView()){
                if(prefs.getStbtitleViewLanguage().equals("en")){
                    radioGroup.check(R.id.radioButtonEnglish);
                }else if(prefs.getStbtitleViewLanguage().equals("ar")){
                    radioGroup.check(R.id.radioButtonArabic);
                }
            }else {
                radioGroup.check(R.id.radioButtonOff);
            }
        }catch (Exception e){}

        alertDialog.show();
    }

    /**
     * Unchecked cast, like the constructor's. The resolution button's visibility is not recomputed
     * here; bindViews set it once from the value given at construction.
     */
    public void setQualities(Object ql) {
        qualities= (LinkedTreeMap<String, String>) ql;
    }
}
