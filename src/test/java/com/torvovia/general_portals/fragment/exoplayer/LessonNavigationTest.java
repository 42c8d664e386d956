/*
 * Robolectric tests of lesson navigation in the player: each test opens a course through
 * PlayerScreens, then drives the player's buttons, its lesson list and its dialogs. The result is
 * checked against the PortalServer rule's data, where each lesson start is added to the
 * player_progress array. Counting those records per lesson id shows whether a lesson really began
 * or was refused. Both rules are public fields so JUnit runs them around every test, and the
 * screens helper and the server share the data these checks read.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.dialogText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonNavigationTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    /**
     * Counts the player_progress records whose lesson_id equals the given id, so two starts of L1
     * give 2. When the data has no player_progress key yet, the result is 0 rather than a failure
     * on the missing array.
     */
    private int starts(String lessonId) {
        int n = 0;
        if (!server.data().has("player_progress")) return 0;
        for (JsonElement e : server.data().getAsJsonArray("player_progress")) {
            if (lessonId.equals(e.getAsJsonObject().get("lesson_id").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void nextPreviousLessonListQuizAndFeedback() {
        ExoplayerFragment player = screens.open("BUS100");
        View root = player.getView();
        root.findViewById(R.id.play_video_btn).performClick();
        // The start reaches the server data after the click returns, so the count is polled; a
        // plain assert right after the click could run before the record is added.
        Wait.until(() -> starts("L1") == 1);

        root.findViewById(R.id.exo_next_icon).performClick();
        Wait.until(() -> starts("L2") == 1);
        WebView page = root.findViewById(R.id.webview);
        // The next lesson is shown in the WebView, so the test waits until the last loaded URL
        // names L2.html. String.valueOf turns a null URL, before any page has loaded, into text
        // that simply does not match.
        Wait.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("L2.html"));
        root.findViewById(R.id.prevWebView).performClick();
        // Going back from L2 starts L1 a second time, so its count rises from 1 to 2 rather than
        // staying at 1.
        Wait.until(() -> starts("L1") == 2);
        assertEquals("L1", ExoplayerFragment.currentLessonId);

        // the lesson list over the player
        root.findViewById(R.id.video_list).performClick();
        RecyclerView overlay = root.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(6, overlay.getAdapter().getItemCount());

        // Messages posted earlier are dropped so that the filter below sees only those posted by
        // the quiz and feedback buttons.
        screens.posted.clear();
        View lessonsTab = root.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, lessonsTab.findViewById(R.id.buttonQuiz).getVisibility());
        lessonsTab.findViewById(R.id.buttonQuiz).performClick();
        lessonsTab.findViewById(R.id.buttonFeedBack).performClick();
        List<MessageEvent> opened = new ArrayList<>();
        // The list is rebuilt on every poll because screens.posted can grow between checks. The
        // wait ends when exactly two GO_TO_ messages are present, and their order is then the
        // order of the two clicks.
        Wait.until(() -> {
            opened.clear();
            for (MessageEvent e : screens.posted) if (e.message.name().startsWith("GO_TO_")) opened.add(e);
            return opened.size() == 2;
        });
        assertEquals(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, opened.get(0).message);
        // The quiz message carries the course id as its link.
        assertEquals("BUS100", opened.get(0).link);
        assertEquals(Messages.GO_TO_FEEDBACK_FRAGMENT, opened.get(1).message);
    }

    @Test
    public void unsupportedLessonOffersTheNextAndTheCourseEndsOnThePreview() {
        ExoplayerFragment player = screens.open("BUS100");
        screens.tapLesson(player, 5); // the SCORM role play, the course's last lesson
        assertEquals("Lesson not supported", dialogText(R.id.tvTitleOfDialog));
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // Confirming the dialog moves past the unsupported lesson; with no lesson after it, the
        // player shows its preview and hides the video view.
        Wait.until(() -> player.myPreviewConstraint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.myExoPlayer.getVisibility());
        // A zero count proves that no start was recorded for L4 after the dialog.
        assertEquals(0, starts("L4"));
    }

    @Test
    public void lockedLessonIsForbidden() {
        ExoplayerFragment player = screens.open("BUS200"); // not assigned: two free lessons
        // The second lesson of the first chapter is open without assignment, so the lock met on
        // row 3 comes from that lesson's access and not from the course as a whole.
        assertEquals(true, ExoplayerFragment.chapters.get(0).getLessons().get(1).getIsAccess());
        screens.tapLesson(player, 3);
        assertEquals("Lesson locked", dialogText(R.id.tvTitleOfDialog));
        assertEquals(0, starts("N3"));
    }

    @Test
    public void lessonsInSequenceLeadToTheFirstUnwatched() {
        // The account setting is changed in the server data before the course opens, so the player
        // already reads isLessonsInSequence as true.
        server.data().getAsJsonObject("accounts").getAsJsonObject("3301").getAsJsonObject("settings")
                .addProperty("isLessonsInSequence", true);
        ExoplayerFragment player = screens.open("BUS100");
        screens.tapLesson(player, 4); // Closing the sale, before anything was watched
        assertEquals("Lessons in order", dialogText(R.id.tvTitleOfDialog));
        assertEquals(0, starts("L3"));
        // Confirming the dialog sends the student to the first unwatched lesson; with nothing
        // watched yet, that is L1.
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        Wait.until(() -> starts("L1") == 1);
    }
}
