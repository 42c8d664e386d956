/*
 * Body of a quiz-questions payload: the attempt id, a title and the list of questions, reached
 * through QuizQuestionsResponse.getResponse.
 */
package app.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuizQuestionsData {
    @SerializedName("quizAttemptID")
    @Expose
    private String quizAttemptId;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Declared as ArrayList, not List, so Gson builds an ArrayList directly and setQuestions
     * accepts only that type; null when questions is absent.
     */
    @SerializedName("questions")
    @Expose
    private ArrayList<QuizQuestion> questions = null;

    public ArrayList<QuizQuestion> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public String getQuizAttemptId() {
        return quizAttemptId;
    }

    public void setQuestions(ArrayList<QuizQuestion> questions) {
        this.questions = questions;
    }

    public void setQuizAttemptId(String quizAttemptId) {
        this.quizAttemptId = quizAttemptId;
    }
}
