/*
 * Opens the other-learning list with a map of courses parsed from JSON. It checks each row's label
 * and Test button: courses with no quiz hide the button, and one at its attempt limit shows "3/3"
 * and asks before resetting its progress on the portal. One under the limit opens the quiz intro.
 * The course map, token and category name all go in as fragment arguments.
 */
package com.torvovia.general_portals.fragment.myLearning;

import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.open;
import static com.torvovia.general_portals.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.myLearning.quiz.IntroQuizFragment;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.course.model4.Course;

/** A category's course list with its Test buttons: the quiz's intro, or a progress reset at the attempt limit. */
@RunWith(RobolectricTestRunner.class)
public class OtherLearningTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public MainScreen screens = new MainScreen();

    /**
     * Gson reads this loose JSON, with unquoted keys and single quotes, because its fromJson
     * parses leniently.
     */
    private static Course course(String json) {
        return new Gson().fromJson(json, Course.class);
    }

    @Test
    public void chosenCoursesOpenTheQuizOrResetTheProgress() {
        MainActivity main = screens.signIn();
        HashMap<String, Course> courses = new HashMap<>();
        // The four courses cover the cases: BUS101 is assigned, BUS103 has used 3 of 3 attempts,
        // BUS104 has used 1 of 3, and BUS105 has no quiz; the assigned one is expected not to
        // appear.
        courses.put("BUS101", course("{name:'Business Writing',progress:100,course_format:'lessons',assigned:true,quiz:{attemptsCount:1,maxCount:3}}"));
        courses.put("BUS103", course("{name:'Time Management',progress:100,course_format:'lessons',quiz:{attemptsCount:3,maxCount:3}}"));
        courses.put("BUS104", course("{name:'Customer Service',progress:100,course_format:'lessons',quiz:{attemptsCount:1,maxCount:3}}"));
        courses.put("BUS105", course("{name:'Team Basics',progress:100,course_format:'lessons'}"));
        Bundle args = new Bundle();
        args.putString("userToken", MainActivity.userInfoBundle.getString("userToken"));
        // HashMap is Serializable, so the map goes into the Bundle as it is, keyed by course id.
        args.putSerializable("ALL_COURSES_USERS", courses);
        args.putString("LERNING_NAME_CATEGORY", "Chosen courses");
        View screen = open(main, Messages.GO_TO_OTHER_LEARNING_FRAGMENT, args).getView();

        // The title's grandparent is the whole row, which holds the label and the Test button.
        View noQuiz = (View) waitFor(screen, "Team Basics").getParent().getParent();
        // Without a quiz, the label shows progress as a percentage and the button is gone.
        assertEquals("100%", ((TextView) noQuiz.findViewById(R.id.course_list_percent_pass)).getText().toString());
        assertEquals(View.GONE, noQuiz.findViewById(R.id.courses_test_button).getVisibility());
        View limit = (View) waitFor(screen, "Time Management").getParent().getParent();
        // At the limit, the label shows attempts used over the maximum instead of a percentage.
        assertEquals("3/3", ((TextView) limit.findViewById(R.id.course_list_percent_pass)).getText().toString());
        assertNull(MainScreen.withText(screen, "Business Writing"));
        limit.findViewById(R.id.courses_test_button).performClick();
        assertTrue(LoginScreens.dialogText(R.id.tvTextOfDialog).startsWith("You have reached the limit of attempts"));
        LoginScreens.dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // Confirming the limit dialog resets the course asynchronously, so the wait is for a
        // list_updates entry to appear.
        Wait.until(() -> server.data().getAsJsonObject("learning").has("list_updates")
                && server.data().getAsJsonObject("learning").getAsJsonArray("list_updates").size() > 0);
        JsonObject reset = server.data().getAsJsonObject("learning").getAsJsonArray("list_updates").get(0).getAsJsonObject();
        assertEquals("BUS103", reset.get("course_id").getAsString());
        assertTrue(reset.get("progress_deleted").getAsBoolean());
        JsonObject progress = server.data().getAsJsonObject("learning").getAsJsonObject("progress").getAsJsonObject("7001").getAsJsonObject("BUS103");
        // After the reset, no player progress mentions BUS103 and its quiz attempts are empty.
        assertFalse(server.data().getAsJsonArray("player_progress").toString().contains("BUS103")); // its lessons unwatched
        assertEquals(0, progress.getAsJsonArray("quiz_attempts").size());

        View allowed = (View) waitFor(screen, "Customer Service").getParent().getParent();
        // With attempts left (1 of 3), the button opens IntroQuizFragment with the course id in
        // its arguments.
        allowed.findViewById(R.id.courses_test_button).performClick();
        assertTrue(front(main) instanceof IntroQuizFragment);
        assertEquals("BUS104", front(main).getArguments().getString("courseId"));
    }
}
