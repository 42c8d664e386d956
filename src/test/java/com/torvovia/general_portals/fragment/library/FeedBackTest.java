/*
 * Drives the feedback screens through a signed-in main activity and checks what reaches the fake
 * portal through the server rule's data. Opened with no arguments, the screen is a free message
 * form, and its course comes from CourseItemFragment's static fields. Opened with a courseId
 * bundle, the same Messages code leads to the course's questionnaire. Each test signs in, opens
 * the screen, taps toolbar items through menu, and then reads back toasts, dialogs and the stored
 * JSON.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.dialogText;
import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.menu;
import static com.torvovia.general_portals.MainScreen.open;
import static com.torvovia.general_portals.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A feedback message about the course in front, and a course's feedback questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    /**
     * JUnit applies both rules around every test; the server rule holds the portal data that the
     * assertions read after each send.
     */
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public MainScreen screens = new MainScreen();

    /**
     * Set by each test's sign-in. JUnit makes a new instance for each test, so no activity carries
     * over between tests.
     */
    private MainActivity main;

    /**
     * Called again after each send rather than held, so it reflects what the app has posted since.
     */
    private JsonObject learning() {
        return server.data().getAsJsonObject("learning");
    }

    @Test
    public void sendsAFeedbackMessageAboutTheCourseInFront() {
        main = screens.signIn();
        // Waits until sign-in has filled MainActivity.student before the course fields are set and
        // the screen is opened.
        Wait.until(() -> MainActivity.student != null);
        // The message form is opened with null arguments, so its course must be set in these
        // static fields beforehand; the sent content's courseID and courseName echo them below.
        CourseItemFragment.courseId = "BUS101";
        CourseItemFragment.descriptionTitle = "Business Writing";
        CourseItemFragment.userToken = MainActivity.userInfoBundle.getString("userToken");
        View screen = open(main, Messages.GO_TO_FEEDBACK_FRAGMENT, null).getView();
        assertTrue(front(main) instanceof FeedBackFragment);

        // The first send, with both fields empty, only raises a toast.
        menu(main, R.id.sendMail);
        assertEquals("Please fill in all the fields.", ShadowToast.getTextOfLatestToast());
        MainScreen.type(screen, R.id.contact_subject, "Lesson 3");
        MainScreen.type(screen, R.id.contact_message, "The example in lesson 3 is very useful.");
        menu(main, R.id.sendMail);
        assertEquals("Your message has been sent.", dialogText(R.id.tvTextOfDialog));
        // The first stored message must be the full one, which shows the empty send stored
        // nothing; its content carries the text, the course from the static fields and the
        // signed-in login.
        JsonObject sent = learning().getAsJsonArray("feedback_messages").get(0).getAsJsonObject().getAsJsonObject("content");
        assertEquals("The example in lesson 3 is very useful.", sent.get("messageText").getAsString());
        assertEquals("BUS101", sent.get("courseID").getAsString());
        assertEquals("Business Writing", sent.get("courseName").getAsString());
        assertEquals("student1", sent.get("login").getAsString());
    }

    @Test
    public void courseQuestionnaireChecksTheRequiredQuestionsAndSendsTheAnswers() {
        main = screens.signIn();
        Bundle course = new Bundle();
        course.putString("courseId", "BUS101");
        // With a courseId in the arguments, the same code opens the questionnaire instead of the
        // form, as the final CourseFeedBackFragment check assumes.
        View screen = open(main, Messages.GO_TO_FEEDBACK_FRAGMENT, course).getView();
        // The questions arrive from the portal, so the first question's text is awaited before the
        // rows are counted.
        waitFor(screen, "How would you rate this course?");
        LinearLayout rows = screen.findViewById(R.id.myLinearQuestions);
        // Four rows come back; the third holds a closing text in its question view, and only the
        // first row shows its tip.
        assertEquals(4, rows.getChildCount());
        assertEquals("Thank you for taking part.", ((TextView) rows.getChildAt(2).findViewById(R.id.mQuestion)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.mtip).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.mtip).getVisibility());

        // the required questions left empty turn red and nothing is sent
        menu(main, R.id.sendMail);
        assertEquals("Please answer the required questions.", ShadowToast.getTextOfLatestToast());
        // The fourth row, the open question, is among those turned red; the absence of the
        // course_feedback key shows nothing was sent.
        assertEquals(Color.RED, ((TextView) rows.getChildAt(3).findViewById(R.id.mQuestion)).getCurrentTextColor());
        assertFalse(learning().has("course_feedback"));

        // Both choices are in one group, so tapping "Very good" clears "Poor", which the
        // assertFalse confirms; "The videos" is then checked and the open answer filled.
        waitFor(screen, "Poor").performClick();
        waitFor(screen, "Very good").performClick();
        assertFalse(((CheckBox) waitFor(screen, "Poor")).isChecked());
        ((CheckBox) waitFor(screen, "The videos")).setChecked(true);
        ((EditText) rows.getChildAt(3).findViewById(R.id.openAnswer)).setText("More examples");
        menu(main, R.id.sendMail);
        // Three answers go out, keyed by question id: each choice question sends the id of its
        // chosen answer, and the open question sends its text.
        assertEquals("Thank you for your feedback!", dialogText(R.id.tvTextOfDialog));
        JsonObject sent = learning().getAsJsonArray("course_feedback").get(0).getAsJsonObject();
        assertEquals("BUS101", sent.get("course_id").getAsString());
        assertEquals("77", sent.get("questionnaire_id").getAsString());
        JsonObject answers = sent.getAsJsonObject("answers");
        assertEquals(3, answers.size());
        assertEquals("8011", answers.get("801").getAsString());
        assertEquals("8021", answers.get("802").getAsString());
        assertEquals("More examples", answers.get("804").getAsString());
        // Closing the thank-you dialog leaves the questionnaire.
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        assertFalse(front(main) instanceof CourseFeedBackFragment);
    }

    @Test
    public void pullingResetsTheQuestionnaire() throws Exception {
        main = screens.signIn();
        Bundle course = new Bundle();
        course.putString("courseId", "BUS101");
        View screen = open(main, Messages.GO_TO_FEEDBACK_FRAGMENT, course).getView();
        // One answer is picked so the reset has something to clear.
        CheckBox answer = (CheckBox) waitFor(screen, "Very good");
        answer.performClick();
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field and calls onRefresh directly, as a pull would; renaming that
        // field inside the library breaks this.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.mySwipeRefreshLayout))).onRefresh();
        // A pull asks first, and confirming reloads the questions.
        assertEquals("Do you want to clear your answers and load the questions again?", dialogText(R.id.tvTextOfDialog));
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // The reload is asynchronous, so the box is looked up again on each poll until the rebuilt
        // one is unchecked; the unchanged count of four rows shows no rows were added twice.
        Wait.until(() -> !((CheckBox) waitFor(screen, "Very good")).isChecked());
        assertEquals(4, ((LinearLayout) screen.findViewById(R.id.myLinearQuestions)).getChildCount());
    }
}
