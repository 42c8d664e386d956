/*
 * Tests the course page, CourseItemFragment, opened from a library course list. They cover its
 * lessons tab, its description tab, the icons of open and locked lessons, and the rules of the
 * quiz button. The quiz test changes the server's data (watched lessons, quiz answers) and then
 * makes the page load again with refresh, because the page takes this state from the server when
 * it loads. dialogMessage reads a dialog and dismisses it, so the next dialog found is a new one.
 * watchAll is public and static so that other tests can mark the lessons watched.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.fragment.library.LibraryScreens.row;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.rows;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.tap;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.myLearning.quiz.IntroQuizFragment;
import com.torvovia.general_portals.fragment.myLearning.quiz.QuizTest;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CoursePageTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LibraryScreens screens = new LibraryScreens();

    /** Opens a course from the library's course list, once its detail and chapters are in. */
    private View open(String area, String course) {
        screens.signIn("en");
        tap(row(screens.courseList(0, area).getView(), R.id.courses_recycler, course));
        // All three conditions must hold: the page is on top, its progress bar is gone and the
        // title has text. Only then are both the detail and the chapters shown.
        Wait.until(() -> screens.front() instanceof CourseItemFragment && screens.front().getView() != null
                && screens.front().getView().findViewById(R.id.progressBar2).getVisibility() == View.GONE
                && ((TextView) screens.front().getView().findViewById(R.id.titleText)).getText().length() > 0);
        return screens.front().getView();
    }

    private static RecyclerView lessons(View page) {
        return rows(page.findViewById(R.id.viewPager), R.id.recyclerView);
    }

    private static int icon(View lessonRow) {
        // getCreatedFromResId gives the drawable resource that the row's icon came from, so the
        // tests compare resource ids rather than images.
        return shadowOf(((ImageView) lessonRow.findViewById(R.id.imageChild)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCoursePageShowsItsLessonsAndItsDescription() {
        View page = open("Selling", "Selling basics");
        assertEquals("Selling basics", ((TextView) page.findViewById(R.id.titleText)).getText().toString());
        RecyclerView lessons = lessons(page);
        assertTrue(texts(lessons), texts(lessons).startsWith("Meeting the customer|Greeting|"));
        assertEquals(R.drawable.icon_play_mini, icon(row(page, R.id.recyclerView, "Closing the sale")));

        TabLayout tabs = page.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        ViewPager pager = page.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The description tab's texts, including the runtime and the lesson count as the page
        // formats them.
        assertEquals("How to meet a customer and close a sale.|Author: Ana Lopez|Runtime: 0hrs. 09min|Lessons: 4"
                + "|Languages: English,Spanish|Quiz|Feedback", texts(pager.getChildAt(1)));

        pager.getChildAt(1).findViewById(R.id.buttonFeedBack).performClick();
        Wait.until(() -> screens.front() instanceof FeedBackFragment);
    }

    @Test
    public void withoutAccessOnlyTheOpenLessonsCanBeWatched() {
        View page = open("Negotiation", "Negotiation");
        // Not assigned: the portal's first two lessons are open, the third needs access
        assertEquals(R.drawable.icon_play_mini, icon(row(page, R.id.recyclerView, "Anchoring")));
        assertEquals(R.mipmap.icon_courses_lock, icon(row(page, R.id.recyclerView, "Trading")));
    }

    @Test
    public void theQuizOpensOnlyOnceEveryLessonIsWatchedAndWhileAttemptsAreLeft() {
        View page = open("Selling", "Selling basics");
        View quiz = page.findViewById(R.id.viewPager).findViewById(R.id.buttonQuiz);
        quiz.performClick();
        // With no lesson watched, the quiz button only shows a dialog.
        assertEquals("Watch all the lessons to take the quiz.", dialogMessage());

        watchAll(server);
        // The page works out allLessonsCompleted from the server's progress when it loads, so it
        // is refreshed after the records are added.
        refresh(() -> CourseItemFragment.allLessonsCompleted);
        quiz.performClick();
        Wait.until(() -> screens.front() instanceof IntroQuizFragment);
        back();

        // failed up to the limit: the page offers to start the course again, and shows it started again
        for (int i = 0; i < 3; i++) takeQuiz(false);
        refresh(() -> CourseItemFragment.quiz.getAttemptsCount() == 3);
        screens.front().getView().findViewById(R.id.viewPager).findViewById(R.id.buttonQuiz).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog posts SET_ZERO_TO_PROGRESS_COURSE with the course id; screens.last
        // gives the latest posted message of that kind.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnButtonOfDialog).performClick();
        assertEquals("BUS100", screens.last(Messages.SET_ZERO_TO_PROGRESS_COURSE).link);
        // the open page loads the course again once the reset is done
        Wait.until(() -> CourseItemFragment.quiz.getAttemptsCount() == 0 && !CourseItemFragment.allLessonsCompleted);
        screens.front().getView().findViewById(R.id.viewPager).findViewById(R.id.buttonQuiz).performClick();
        assertEquals("Watch all the lessons to take the quiz.", dialogMessage());

        // a passed quiz shows on the page
        watchAll(server);
        takeQuiz(true);
        refresh(() -> CourseItemFragment.quiz.getSuccess() != null);
        screens.front().getView().findViewById(R.id.viewPager).findViewById(R.id.buttonQuiz).performClick();
        assertEquals("You have passed the quiz.", dialogMessage());
    }

    /** Selling basics' lessons all watched by student1, as the player records them. */
    public static void watchAll(PortalServer server) {
        // Adds one record per lesson, L1 to L4, in the shape the player writes: student, course,
        // lesson, begin and end time. The "P" prefix keeps the ids distinct.
        for (String lesson : new String[]{"L1", "L2", "L3", "L4"}) {
            JsonObject watched = new JsonObject();
            watched.addProperty("id", "P" + lesson);
            watched.addProperty("student_id", "7001");
            watched.addProperty("course_id", "BUS100");
            watched.addProperty("lesson_id", lesson);
            watched.addProperty("begin_time", 1700000000);
            watched.addProperty("end_time", 1700000100);
            synchronized (server.server()) { // as the stand-in's thread reads the list
                server.data().getAsJsonArray("player_progress").add(watched);
            }
        }
    }

    /** The quiz taken as the app's result screen sends it, every answer right or every one wrong; then back to the page. */
    private void takeQuiz(boolean right) {
        // QuizTest.answered builds the result screen's data for BUS100 with every answer right or
        // every one wrong. The wait ends once RESPONSE_QUIZ_ANSWER has been posted.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_QUIZ_RESULT_FRAGMENT, QuizTest.answered(server, screens, "BUS100", right)));
        Wait.until(() -> screens.last(Messages.RESPONSE_QUIZ_ANSWER) != null);
        back();
    }

    private void back() {
        // After the back press the page's view must exist, because the next step clicks inside it.
        screens.main.onBackPressed();
        Wait.until(() -> screens.front() instanceof CourseItemFragment && screens.front().getView() != null);
    }

    /**
     * The course page asks for its access and chapters again, as on the update button, until it
     * shows the server's new state (an earlier request's reply may come in first).
     */
    private void refresh(java.util.function.BooleanSupplier shown) {
        // Emptying the static chapters first means the wait cannot pass on the old list before the
        // new reply arrives.
        CourseItemFragment.chapters = new java.util.ArrayList<>();
        EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_BUTTON_PRESS, null));
        Wait.until(() -> CourseItemFragment.chapters.size() > 0 && shown.getAsBoolean());
    }

    private static String dialogMessage() {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text comes from android.R.id.message, the standard message view. Dismissing the
        // dialog keeps the next getLatestDialog check from finding this one still showing.
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return text;
    }
}
