/*
 * Covers the course page that plays lessons through a bound media player service: its controls,
 * moving on to the next lesson, the full-screen watch screen, the second caption track and the
 * resolution choice. openCourse signs in, builds and binds the service by hand, and registers
 * one-minute media for the lesson videos. It then opens the page, presses play and delivers the
 * service's start intent. The tests act on the page or on the service's MediaPlayer, whose shadow
 * lets them fire completion and read its data source. A custom shadow keeps the player's playback
 * speed between calls.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.NewWatchVideoActivity;
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.fragment.library.HtmlLessonViewFragment;
import com.torvovia.general_portals.service.MediaPlayerService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InlinePlayerTest.DeviceMediaPlayer.class)
public class InlinePlayerTest {
    /** The device's media player keeps its playback speed, which Robolectric's leaves unset. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at speed 1 and returns whatever was last set, so speed reads work before any
         * speed change.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    /**
     * Returns null while the portal has no progress array, and otherwise the first record for the
     * lesson, so it can be polled from the start.
     */
    private JsonObject progress(String lessonId) {
        if (!server.data().has("player_progress")) return null;
        for (JsonElement e : server.data().getAsJsonArray("player_progress")) {
            if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Set by openCourse and read by every test; it is the instance the page binds to.
     */
    private MediaPlayerService service;

    private CourseItemFragment openCourse() {
        return openCourse("BUS100", "L1");
    }

    /** The course page, with the player service the system would start and bind for it. */
    private CourseItemFragment openCourse(String courseId, String lessonId) {
        screens.signIn("student1", "secret1");
        // the system's side: the player service the course page starts and binds, and the
        // device's decoder, which knows the lessons' videos as one-minute clips
        Application app = RuntimeEnvironment.getApplication();
        // The service is built and created directly, and its binder is registered for binds to
        // MediaPlayerService, so the page's bind reaches this same instance.
        ServiceController<MediaPlayerService> controller = Robolectric.buildService(MediaPlayerService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.onBind(null));
        // Each listed video gets a duration of 60_000 ms and a preparation delay of 0 ms, so it
        // prepares at once and plays for a minute on the looper's clock.
        for (String video : new String[]{"BUS100/L1_720", "BUS100/L1_360", "BUS200/N1", "BUS200/N2"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/opencontent/lessons/" + video + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }

        Bundle course = new Bundle();
        course.putSerializable("courseId", courseId);
        course.putSerializable("categoryId", "SALES");
        course.putString("course_format", "lessons");
        // Posting the navigation event opens the course page as the app does, and the wait needs
        // its static chapter list to be filled.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, course));
        Wait.until(() -> screens.front() instanceof CourseItemFragment && CourseItemFragment.chapters.size() > 0);
        CourseItemFragment page = (CourseItemFragment) screens.front();
        page.getView().findViewById(R.id.play_video_btn).performClick();
        // The page's press only queues the start intent, so it is delivered here with start id 1.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // started on the server, the progress id back in the service, and the controls shown
        Wait.until(() -> screens.last(Messages.RESPONSE_PUT_START_VIDEO) != null && page.getView().findViewById(R.id.play) != null);
        // The given lesson must have a portal progress record, so openCourse fails early if a
        // different lesson started.
        assertNotNull(progress(lessonId));
        return page;
    }

    @Test
    public void theCoursePagePlaysALessonWithItsControlsAndGoesOnToTheNext() {
        CourseItemFragment page = openCourse();
        // the controls drive the service's player
        assertTrue(service.getPlayer().isPlaying());
        // Each press of the play control toggles the service's player.
        page.getView().findViewById(R.id.play).performClick();
        assertFalse(service.getPlayer().isPlaying());
        page.getView().findViewById(R.id.play).performClick();
        assertTrue(service.getPlayer().isPlaying());

        // Firing the completion listener stands in for the clip playing to its end.
        shadowOf(service.getPlayer()).invokeCompletionListener();
        Wait.until(() -> !progress("L1").get("end_time").isJsonNull());
        // the next lesson is the HTML checklist, on its own screen in the user's language
        Wait.until(() -> screens.front() instanceof HtmlLessonViewFragment && progress("L2") != null);
        WebView lesson = screens.front().getView().findViewById(R.id.webview);
        // Unlike the course player, this screen loads the lesson URL with no query. String.valueOf
        // turns a null URL, before anything has loaded, into text so that the poll does not fail.
        Wait.until(() -> String.valueOf(shadowOf(lesson).getLastLoadedUrl()).endsWith("/opencontent/lessons/BUS100/L2.html"));
        // the page's "done" link finishes it
        shadowOf(lesson).getWebViewClient().onPageFinished(lesson, shadowOf(lesson).getLastLoadedUrl() + "?lessonCompleted=1");
        Wait.until(() -> !progress("L2").get("end_time").isJsonNull());
    }

    @Test
    public void fullScreenPlaysOnInTheWatchScreenAndBackPausesIt() {
        CourseItemFragment page = openCourse();
        page.getView().findViewById(R.id.fullScreen).performClick();
        // The full-screen button starts the watch activity by intent, which is taken from the
        // queue here.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWatchVideoActivity.class.getName(), opened.getComponent().getClassName());

        // started as the system would, so that it is closed after the test with the others
        NewWatchVideoActivity watch = screens.start(NewWatchVideoActivity.class, opened);
        Wait.until(() -> watch.findViewById(R.id.play) != null);
        assertTrue(service.getPlayer().isPlaying());

        // Back finishes the watch screen and pauses the shared player.
        watch.findViewById(R.id.back).performClick();
        Wait.until(() -> watch.isFinishing());
        assertFalse(service.getPlayer().isPlaying());
    }

    @Test
    public void theSecondCaptionTrackHoldsItsOwnCuesOnly() {
        CourseItemFragment page = openCourse("BUS200", "N1");
        // Opens the subtitle dialog, picks the Arabic track and closes the dialog.
        page.getView().findViewById(R.id.subtitles).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonArabic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        TextView shown = page.getView().findViewById(R.id.subtitleText);
        // Each poll moves the main looper on 50 ms, so the clip's position advances until the
        // chosen track's cue shows.
        Wait.until(() -> {
            // the clip plays on with the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown.getText().toString().equals("اعرف ما تريد.");
        });
        // "previous" at the track's first cue has no cue to go back to (none of the English ones)
        page.getView().findViewById(R.id.subtitleLeftButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A position below 2_000 ms shows the button did not seek to any cue, including an English
        // one.
        assertTrue(service.getPlayer().getCurrentPosition() < 2_000);
        // nor has "next" after a second "previous", which is still before the first cue
        page.getView().findViewById(R.id.subtitleLeftButton).performClick();
        page.getView().findViewById(R.id.subtitleRightButton).performClick();
        assertTrue(service.getPlayer().getCurrentPosition() < 2_000);
    }

    @Test
    public void aLessonThatFollowedOnItsOwnKeepsItsPlayerThroughFullScreen() {
        CourseItemFragment page = openCourse("BUS200", "N1");
        // the lesson ends, and the next one starts by itself
        shadowOf(service.getPlayer()).invokeCompletionListener();
        // The next lesson counts as started once it has a portal record and the page shows its
        // controls again.
        Wait.until(() -> progress("N2") != null && page.getView().findViewById(R.id.play) != null);

        // full screen covers the main screen, and going back uncovers it
        ActivityController<?> main = screens.lifecycle(screens.main);
        page.getView().findViewById(R.id.fullScreen).performClick();
        main.pause();
        ActivityController<NewWatchVideoActivity> watch = Robolectric.buildActivity(NewWatchVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        main.stop();
        Wait.until(() -> watch.get().findViewById(R.id.play) != null);
        watch.get().findViewById(R.id.back).performClick();
        watch.pause();
        main.restart().resume();
        watch.stop().destroy();

        // the course page plays the new lesson on, and its play button drives it
        assertNotNull(service.getPlayer());
        // The player now holds N2's source, so the page kept the lesson that followed on its own.
        assertEquals(DataSource.toDataSource(server.baseUrl() + "/opencontent/lessons/BUS200/N2.mp4"),
                shadowOf(service.getPlayer()).getDataSource());
        assertTrue(service.getPlayer().isPlaying());
        page.getView().findViewById(R.id.play).performClick();
        assertFalse(service.getPlayer().isPlaying());
        page.getView().findViewById(R.id.play).performClick();
        assertTrue(service.getPlayer().isPlaying());
    }

    @Test
    public void aResolutionChoiceReloadsTheLessonWhereItWasAndIsKept() {
        CourseItemFragment page = openCourse();
        service.getPlayer().seekTo(20_000);
        // Idling the looper lets the seek to 20_000 ms take effect before the resolution is
        // chosen.
        shadowOf(Looper.getMainLooper()).idle();
        page.getView().findViewById(R.id.resolution).performClick();
        RadioGroup choices = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Picks the option by its label; checking it is what triggers the reload awaited
            // below.
            if (((RadioButton) choices.getChildAt(i)).getText().toString().equals("360")) {
                ((RadioButton) choices.getChildAt(i)).setChecked(true);
            }
        }
        // The wait ends once the service plays the 360 source, which shows that a new source was
        // loaded.
        Wait.until(() -> service.getPlayer().isPlaying()
                && shadowOf(service.getPlayer()).getDataSource().equals(DataSource.toDataSource(server.baseUrl() + "/opencontent/lessons/BUS100/L1_360.mp4")));
        // on from where it was (the clip plays on with the looper's clock)
        assertTrue(Math.abs(service.getPlayer().getCurrentPosition() - 20_000) < 1_000);
        // The choice is stored as the user's video resolution in shared preferences.
        assertEquals("360", new SharedPrefHelper(RuntimeEnvironment.getApplication()).getVideoResolution());
        // one set of controls, which drives the new player
        page.getView().findViewById(R.id.play).performClick();
        // One press pausing the player shows that the page's control drives the new player and is
        // not doubled.
        assertFalse(service.getPlayer().isPlaying());
    }
}
