/*
 * Walks the quiz from its intro to its web page, then opens the result screen with answer sets
 * built from the portal's own quiz data and checks the scores and what the portal stored. answered
 * asks for the quiz questions through ApiRequests to obtain an attempt id. It then collects the
 * ids of every right or every wrong answer from the server data. A pass adds a certificate for the
 * course, and a fail leaves two attempts recorded.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.open;
import static com.torvovia.general_portals.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.api.ApiRequests;
import app.quiz.model.QuizQuestion;
import app.quiz.model.QuizQuestionsResponse;

/** The certification quiz: its intro, its page, and the native questions scored against the passing score. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public MainScreen screens = new MainScreen();

    /**
     * The static answered for BUS104, also checking that the reply held 5 questions.
     */
    private Bundle answered(boolean right) {
        Bundle args = answered(server, screens, "BUS104", right);
        assertEquals(5, ((QuizQuestionsResponse) screens.last(Messages.RESPONSE_QUIZZES_LIST).link).getResponse().getQuestions().size());
        return args;
    }

    /** The course's quiz questions as the app asks for them, and the answers for its result screen: all right, or all wrong. */
    public static Bundle answered(PortalServer server, MainScreen screens, String courseId, boolean right) {
        // Clears earlier events so that last(RESPONSE_QUIZZES_LIST) can only be the reply to this
        // request.
        screens.posted.clear();
        // "7001" is passed as the member id, the same key the portal's progress data is stored
        // under in these tests.
        ApiRequests.requestQuizzes(RuntimeEnvironment.getApplication(), courseId, "en", MainActivity.userInfoBundle.getString("userToken"), "7001");
        Wait.until(() -> screens.last(Messages.RESPONSE_QUIZZES_LIST) != null);
        QuizQuestionsResponse quiz = (QuizQuestionsResponse) screens.last(Messages.RESPONSE_QUIZZES_LIST).link;
        ArrayList<String> answers = new ArrayList<>();
        for (JsonElement q : server.data().getAsJsonObject("courses").getAsJsonObject(courseId).getAsJsonObject("quiz").getAsJsonArray("questions")) {
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                // Keeps each answer whose correct flag equals right: true collects every right
                // answer, and false collects every wrong one, all of them where a question has
                // several.
                if (a.getAsJsonObject().get("correct").getAsBoolean() == right) answers.add(a.getAsJsonObject().get("id").getAsString());
            }
        }
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        // The attempt id from the reply ties these answers to the attempt the request just
        // started.
        args.putString("quizAttemptId", quiz.getResponse().getQuizAttemptId());
        args.putStringArrayList("answersList", answers);
        return args;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theIntroOpensTheQuizPageAndAPassedQuizShowsItsScore() {
        MainActivity main = screens.signIn();
        open(main, Messages.GO_TO_INTRO_QUIZ_FRAGMENT, "BUS104").getView().findViewById(R.id.startQuizButton).performClick();
        assertTrue(front(main) instanceof QuizFragment);
        WebView page = front(main).getView().findViewById(R.id.webViewQuiz);
        // The page URL carries course, language, member id and token as query parameters on the
        // fake portal's base URL.
        assertEquals(server.baseUrl() + "/?courseID=BUS104&lang=en&memberID=7001&token=" + MainActivity.userInfoBundle.getString("userToken"),
                shadowOf(page).getLastLoadedUrl());

        View result = open(main, Messages.GO_TO_QUIZ_RESULT_FRAGMENT, answered(true)).getView();
        waitFor(result, "Congratulations, you passed the test!");
        // With every answer right, the score is 5, against a passing score of 3.
        assertEquals("3", text(result, R.id.passingScore));
        assertEquals("5", text(result, R.id.userScore));
        boolean certified = false;
        // Every certificate is searched for BUS104, so the check does not depend on the
        // certificates' keys.
        for (java.util.Map.Entry<String, JsonElement> c : server.data().getAsJsonObject("learning").getAsJsonObject("certificates").entrySet()) {
            certified |= "BUS104".equals(c.getValue().getAsJsonObject().get("course_id").getAsString());
        }
        assertTrue(certified);
    }

    @Test
    public void aFailedQuizAsksToTryAgain() {
        MainActivity main = screens.signIn();
        View result = open(main, Messages.GO_TO_QUIZ_RESULT_FRAGMENT, answered(false)).getView();
        waitFor(result, "You did not pass the test. Please try again.");
        // With every answer wrong, the score is 0.
        assertEquals("0", text(result, R.id.userScore));
        JsonObject progress = server.data().getAsJsonObject("learning").getAsJsonObject("progress").getAsJsonObject("7001");
        // The failed attempt is recorded, making two in total for BUS104.
        assertEquals(2, progress.getAsJsonObject("BUS104").getAsJsonArray("quiz_attempts").size());
    }
}
