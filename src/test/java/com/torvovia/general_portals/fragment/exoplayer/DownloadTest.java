/*
 * Exercises lesson downloads in the course player: storing a lesson's video and captions through
 * the download service, playing it offline and sending the view later, licence expiry and removal,
 * and an offline course with nothing stored. The app starts downloads as service intents, which
 * runDownloadService feeds in order to one Robolectric service. Offline mode is the static
 * PortalConstants.isCourseAssigned flag, which tests switch on and off and which is reset after
 * each test. reopen loads a course again by clearing the static chapter list and posting the
 * navigation event.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.library.CoursesListFragment;
import com.torvovia.general_portals.fragment.library.LibraryScreens;
import com.torvovia.general_portals.service.ExoplayerDownloadService;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    /**
     * The offline flag is static, so without this reset a test left offline would make the next
     * one start offline too.
     */
    @After
    public void offlineModeOff() {
        PortalConstants.isCourseAssigned = false;
    }

    /**
     * Matches by substring against the whole fetched list as JSON text, so a name like L1.mp4
     * counts when it appears anywhere in a fetched path.
     */
    private boolean fetched(String file) {
        return server.data().has("player_fetched") && server.data().getAsJsonArray("player_fetched").toString().contains(file);
    }

    /** Downloads the greeting (its video and both captions) with its row's download button. */
    private void downloadGreeting(ExoplayerFragment player) {
        Wait.until(() -> MainActivity.currentUser != null); // the user's description, with the licence
        // The first lesson row's download button opens a confirmation dialog whose text counts the
        // files to fetch.
        screens.lessonRow(player, 1).findViewById(R.id.downloadIcon).performClick();
        assertEquals("This download includes the video and 2 subtitles.", dialogText(R.id.tvTextOfDialog));
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // the system runs the download service with what the app sent it
        runDownloadService(3);
        // Waits for all three files on the portal and for the course download info to list L1.
        // Later steps rely on that info to treat the lesson as stored.
        Wait.until(() -> fetched("L1.mp4") && fetched("L1_en.vtt") && fetched("L1_es.vtt")
                && ExoplayerFragment.courseDownloadInfo.second.containsKey("L1"));
    }

    /** The system starts the download service once and hands it each request the app sent. */
    private org.robolectric.android.controller.ServiceController<ExoplayerDownloadService> service;

    /**
     * Drains every service intent the app has started, in order, and fails unless exactly the
     * expected number was handled.
     */
    private void runDownloadService(int requests) {
        Intent sent;
        int id = 0;
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The service is built and created only for the first intent. Later intents, even in
            // later calls, go to the same instance, as the system keeps one running service.
            if (service == null) service = Robolectric.buildService(ExoplayerDownloadService.class, sent).create();
            // Pre-increment gives start ids 1, 2, 3 for three intents and leaves id equal to the
            // count checked below.
            service.withIntent(sent).startCommand(0, ++id);
        }
        assertEquals(requests, id);
    }

    private ExoplayerFragment reopen(String courseId, boolean waitForLessons) {
        Bundle course = new Bundle();
        course.putSerializable("courseId", courseId);
        course.putString("course_format", "lessons");
        // The static chapter list is emptied first, so a wait on its size sees only this load and
        // not the previous one.
        ExoplayerFragment.chapters = new java.util.ArrayList<>();
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, course));
        // waitForLessons is false for a course expected to load no lessons, where a wait on the
        // chapters would never end.
        Wait.until(() -> screens.front() instanceof ExoplayerFragment && ((ExoplayerFragment) screens.front()).getView() != null
                && (!waitForLessons || ExoplayerFragment.chapters.size() > 0));
        return (ExoplayerFragment) screens.front();
    }

    /**
     * Returns the first record for the lesson, or null if there is none; the progress array must
     * exist.
     */
    private com.google.gson.JsonObject progressOf(String lessonId) {
        for (JsonElement e : server.data().getAsJsonArray("player_progress")) {
            if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A missing progress array counts as no starts, so this returns 0 before any lesson has ever
     * started.
     */
    private int serverStarts(String lessonId) {
        int n = 0;
        JsonArray all = server.data().has("player_progress") ? server.data().getAsJsonArray("player_progress") : new JsonArray();
        for (JsonElement e : all) if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) n++;
        return n;
    }

    @Test
    public void downloadsALessonPlaysItOfflineAndSendsTheViewLater() {
        ExoplayerFragment player = screens.open("BUS100");
        downloadGreeting(player);

        PortalConstants.isCourseAssigned = true; // the offline mode switch
        // the drawer's Downloads row lists the stored course, which opens in the player of the stored copy
        MainScreen.drawer(screens.main, R.string.menu_downloads);
        Wait.until(() -> screens.front() instanceof CoursesListFragment && screens.front().getView() != null);
        // Cleared so that the wait below sees only the stored copy's chapters.
        ExoplayerFragment.chapters = new java.util.ArrayList<>();
        LibraryScreens.tap(LibraryScreens.row(screens.front().getView(), R.id.courses_recycler, "Selling basics"));
        Wait.until(() -> screens.front() instanceof ExoplayerFragment && ExoplayerFragment.chapters.size() > 0);
        player = (ExoplayerFragment) screens.front();
        player.getView().findViewById(R.id.play_video_btn).performClick();
        // The local viewed-lessons record appears once the start is stored on the device instead
        // of sent.
        Wait.until(() -> BaseActivity.sessionHelper.getLessonsViewed2("7001") != null);
        assertEquals("L1", ExoplayerFragment.currentLessonId);
        // Zero portal records for L1 show that nothing was sent while offline.
        assertEquals(0, serverStarts("L1"));
        new PlayerEventListener(player).onPlayerStateChanged(true, Player.STATE_ENDED);
        // The ended lesson goes to the device's offline watched list for this user and course.
        assertEquals("L1", BaseActivity.sessionHelper.getOfflineWatchedLessons("7001", "BUS100").get(0).getLessonId());

        // back online, the next start of the app sends what was watched
        PortalConstants.isCourseAssigned = false;
        // Signing in again with the flag off starts the app online and sends the stored requests;
        // exactly one is expected.
        screens.signIn("student1", "secret1");
        Wait.until(() -> server.data().has("player_offline_requests")
                && server.data().getAsJsonArray("player_offline_requests").size() == 1);
        // That one request both creates the L1 start and sets its end time.
        assertEquals(1, serverStarts("L1"));
        assertFalse(progressOf("L1").get("end_time").isJsonNull());
    }

    @Test
    public void aDownloadPastTheLicenceNeedsTheNetworkAndARemovedOneIsGone() {
        // alumni1's licence ended three hours ago
        server.server().userById("7004").getAsJsonObject("license").addProperty("expire_date",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 3 * 3_600_000L)));
        screens.signIn("alumni1", "alumni1");
        ExoplayerFragment player = screens.open("BUS100");
        downloadGreeting(player);

        PortalConstants.isCourseAssigned = true;
        // When the course is reopened offline, tapping the stored lesson shows the network dialog
        // because the licence has ended.
        player = reopen("BUS100", true);
        screens.tapLesson(player, 1);
        assertEquals("An internet connection is required to enable this lesson again.", dialogText(R.id.tvTextOfDialog));
        dialog().dismiss();

        PortalConstants.isCourseAssigned = false;
        player = reopen("BUS100", true);
        // Back online, the download button on an already downloaded row removes the lesson instead
        // of fetching it.
        screens.lessonRow(player, 1).findViewById(R.id.downloadIcon).performClick();
        Wait.until(() -> !ExoplayerFragment.courseDownloadInfo.second.containsKey("L1"));
        // The stored English video record for this user is gone once the info no longer lists L1.
        assertNull(BaseActivity.sessionHelper.getMp4Lesson("7004", "BUS100", "L1", "en"));
        runDownloadService(3); // the video and its two captions are removed
        // The download tracker is checked against the same URL the video was fetched from.
        Wait.until(() -> !BaseActivity.getDownloadTracker(RuntimeEnvironment.getApplication())
                .isDownloaded(android.net.Uri.parse(server.baseUrl() + "/opencontent/lessons/BUS100/L1.mp4")));
    }

    @Test
    public void anOfflineCourseWithNothingStoredLeadsToTheLibrary() {
        screens.signIn("student1", "secret1");
        PortalConstants.isCourseAssigned = true;
        // Earlier posted messages are dropped, so the wait below only matches one sent after this
        // reopen.
        screens.posted.clear();
        reopen("BUS200", false);
        assertTrue(dialogText(R.id.tvTextOfDialog).startsWith("This course has no downloaded lessons."));
        assertEquals("Library", ((android.widget.TextView) dialog().findViewById(R.id.btnButtonOfDialog)).getText().toString());
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        Wait.until(() -> screens.last(Messages.GO_TO_LIBRARY_FRAGMENT) != null);
        // No progress record mentions BUS200, so nothing was started on the portal for it.
        assertFalse(server.data().getAsJsonArray("player_progress").toString().contains("BUS200"));
    }
}
