/*
 * Drives the course player fragment end to end against a fake portal: opening a course, playing
 * video and HTML lessons, blocking fast-forward, the training limit and a quiz reset. Each test
 * seeds the portal's JSON data before opening the player through the screens rule. It then acts on
 * views or calls listeners directly, and waits for the portal's records or the fragment's static
 * state to change. Progress records are read back from the portal's player_progress array by
 * lesson id. Two reflection helpers reach listeners that have no public trigger.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static com.torvovia.general_portals.LoginScreens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.library.CoursePageTest;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    /**
     * Scans the portal's progress records and keeps the last one whose lesson_id matches, or null
     * if none does. The array must already exist, because the loop cannot run over a missing one;
     * this is why started checks for it first.
     */
    private JsonObject progress(String lessonId) {
        JsonObject found = null;
        for (JsonElement e : server.data().getAsJsonArray("player_progress")) {
            if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    /**
     * The has check runs before progress, so this can be polled while no lesson has started and
     * the array is still absent. It is true only once a record for the lesson exists.
     */
    private boolean started(String lessonId) {
        return server.data().has("player_progress") && progress(lessonId) != null;
    }

    /** The pull-down gesture ends in the layout's refresh listener. */
    static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        // Reads the layout's private listener field and calls onRefresh on it directly, standing
        // in for the swipe gesture.
        try {
            java.lang.reflect.Field f = layout.getClass().getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the calling test at once instead of passing a
            // checked exception up.
            throw new AssertionError(e);
        }
    }

    @Test
    public void opensTheCourseWithItsLessonsAndDescription() {
        ExoplayerFragment player = screens.open("BUS100");
        View root = player.getView();
        // Waits for the title because the course details arrive after the view exists, so an
        // earlier read could see an empty text.
        Wait.until(() -> ((TextView) root.findViewById(R.id.titleText)).getText().length() > 0);
        assertEquals("Selling basics", ((TextView) root.findViewById(R.id.titleText)).getText().toString());
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals("Lessons", tabs.getTabAt(0).getText());
        assertEquals("Description", tabs.getTabAt(1).getText());
        assertEquals(View.VISIBLE, root.findViewById(R.id.play_video_btn).getVisibility());
        // The lesson list lives inside the view pager's first page, and its item count mixes
        // chapter header rows with lesson rows.
        RecyclerView lessons = root.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        assertEquals(6, lessons.getAdapter().getItemCount()); // 2 chapters, 4 lessons

        tabs.getTabAt(1).select();
        // Selecting the tab only asks the pager to move, so the Description views are read once
        // its current page is 1.
        Wait.until(() -> ((ViewPager) root.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        TextView author = root.findViewById(R.id.textAuthor);
        assertEquals("Author: Ana Lopez", author.getText().toString());
        assertEquals("Lessons: 4", ((TextView) root.findViewById(R.id.textBook)).getText().toString());

        // what was watched elsewhere shows after a pull to refresh
        JsonObject watched = new JsonObject();
        // This record is added to the portal after the course has loaded, so the open fragment can
        // only show it by loading the course again. Its end_time of 2 is the value the last
        // assertion expects back.
        watched.addProperty("id", "1");
        watched.addProperty("student_id", "7001");
        watched.addProperty("course_id", "BUS100");
        watched.addProperty("lesson_id", "L1");
        watched.addProperty("begin_time", 1);
        watched.addProperty("end_time", 2);
        server.server().list("player_progress").add(watched);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = root.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh(refresh);
        // The fragment keeps its chapters in a static list, which the refresh replaces; the wait
        // ends once the first lesson of the first chapter carries an end time.
        Wait.until(() -> ExoplayerFragment.chapters.get(0).getLessons().get(0).getEndTime() != null);
        assertEquals(Integer.valueOf(2), ExoplayerFragment.chapters.get(0).getLessons().get(0).getEndTime());
    }

    @Test
    public void playsAVideoLessonAndMarksItWatchedAtItsEnd() {
        ExoplayerFragment player = screens.open("BUS100");
        player.getView().findViewById(R.id.play_video_btn).performClick();

        // started on the server, and its progress id back in the player
        Wait.until(() -> started("L1") && screens.last(Messages.RESPONSE_PUT_START_VIDEO) != null);
        assertEquals("L1", ExoplayerFragment.currentLessonId);
        assertEquals(View.VISIBLE, player.myExoPlayer.getVisibility());
        assertNotNull(player.playerView.getPlayer());
        // the player fetches the lesson's video from the content host
        Wait.until(() -> server.data().has("player_fetched")
                && server.data().getAsJsonArray("player_fetched").toString().contains("/opencontent/lessons/BUS100/L1_"));

        // A fresh listener bound to the fragment is told the player reached its end, standing in
        // for a video playing out. This sends the end time and moves on to the next lesson.
        new PlayerEventListener(player).onPlayerStateChanged(true, Player.STATE_ENDED);
        // end_time stays JSON null on the record until the finish is reported.
        Wait.until(() -> !progress("L1").get("end_time").isJsonNull());
        // the next lesson follows: an HTML lesson, started on the server and shown in the page
        Wait.until(() -> started("L2"));
        WebView page = player.getView().findViewById(R.id.webview);
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().contains("L2.html"));
        // The HTML lesson's URL carries the language and the fragment's static user token as its
        // query, and it must end with exactly those two parameters in that order.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("L2.html?lang=en&token=" + ExoplayerFragment.userToken));
    }

    @Test
    public void htmlLessonsReportTheirStartAndFinish() {
        ExoplayerFragment player = screens.open("BUS100");
        screens.tapLesson(player, 2); // the checklist, an HTML lesson
        Wait.until(() -> started("L2") && screens.last(Messages.RESPONSE_PUT_START_VIDEO) != null);
        WebView page = player.getView().findViewById(R.id.webview);
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // the page's "done" link
        shadowOf(page).getWebViewClient().onPageFinished(page, url.substring(0, url.indexOf('?')) + "?lessonCompleted=1");
        Wait.until(() -> !progress("L2").get("end_time").isJsonNull());
    }

    @Test
    public void fastForwardIsBlockedAsThePortalSaysAndTheTrainingLimitStopsNewLessons() {
        // The setting is written before the player opens, so it is part of what the player loads
        // for the account.
        server.data().getAsJsonObject("accounts").getAsJsonObject("3301").getAsJsonObject("settings")
                .addProperty("fastForwardDisabled", "all");
        ExoplayerFragment player = screens.open("BUS100");
        player.getView().findViewById(R.id.play_video_btn).performClick();
        Wait.until(() -> started("L1") && player.playerView.getPlayer() != null);
        DefaultTimeBar bar = player.myExoTimeBar;
        // a drag of the time bar a minute ahead
        for (TimeBar.OnScrubListener scrub : scrubListeners(bar)) scrub.onScrubStart(bar, 0);
        for (TimeBar.OnScrubListener scrub : scrubListeners(bar)) scrub.onScrubStop(bar, 60_000, false);
        // With fast-forward blocked, the move to a minute is not kept, so the position stays below
        // 60_000.
        assertTrue(player.playerView.getPlayer().getCurrentPosition() < 60_000);

        // A limit of 1 is set only after L1 has started, so the next lesson tapped is past it. The
        // dialog appears and no progress record is made for L3.
        server.server().userById("7001").addProperty("training_limit", 1);
        screens.tapLesson(player, 4); // a second lesson
        assertEquals("Training limit", dialogText(R.id.tvTitleOfDialog));
        assertEquals(null, progress("L3"));
    }

    @Test
    public void aResetAtTheAttemptLimitShowsOnTheOpenPlayer() {
        // student1 has watched every lesson and failed the quiz up to its limit
        CoursePageTest.watchAll(server);
        // One failed attempt, with a score of 0 and is_passed 0, is added three times to make the
        // attempt list.
        JsonObject failed = new JsonObject();
        failed.addProperty("score", 0);
        failed.addProperty("is_passed", 0);
        JsonArray attempts = new JsonArray();
        for (int i = 0; i < 3; i++) attempts.add(failed);
        JsonObject progress = new JsonObject();
        progress.add("quiz_attempts", attempts);
        // The attempts go under the student's progress for BUS100, so the player opens with the
        // quiz already at its attempt limit.
        server.data().getAsJsonObject("learning").getAsJsonObject("progress").getAsJsonObject("7001").add("BUS100", progress);

        ExoplayerFragment player = screens.open("BUS100");
        quizButton(player).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Pressing the dialog's button asks for the reset that the next wait looks for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // the open player loads the course again once the reset is done
        Wait.until(() -> ExoplayerFragment.quizStatus.getAttemptsCount() == 0 && !ExoplayerFragment.areAllLessonsWatched(ExoplayerFragment.chapters));
        quizButton(player).performClick();
        // The wait also requires a message view, so it does not end on an earlier dialog that
        // lacks one.
        Wait.until(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Watch all the lessons to take the quiz.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The Description tab's Quiz button. */
    private static View quizButton(ExoplayerFragment player) {
        ((TabLayout) player.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        Wait.until(() -> true);
        // Takes the quiz button from the pager's second child, which relies on the pager's
        // children being in tab order.
        return ((ViewPager) player.getView().findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.buttonQuiz);
    }

    @SuppressWarnings("unchecked")
    private static Iterable<TimeBar.OnScrubListener> scrubListeners(DefaultTimeBar bar) {
        try {
            // Reaches the time bar's private listener set by reflection so that a scrub can be
            // fired. The unchecked cast relies on that field holding scrub listeners.
            java.lang.reflect.Field f = DefaultTimeBar.class.getDeclaredField("listeners");
            f.setAccessible(true);
            return (Iterable<TimeBar.OnScrubListener>) f.get(bar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
