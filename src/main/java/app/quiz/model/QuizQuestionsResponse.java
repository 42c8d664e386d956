/*
 * Outer envelope Gson fills for a quiz-questions payload: a numeric code, a status string and the
 * QuizQuestionsData body under the response key.
 */
package app.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizQuestionsResponse {
    @SerializedName("code")
    @Expose
    private Integer statusCode;
    
    @SerializedName("status")
    @Expose
    private String status;
    
    /**
     * Null when the payload has no response object, so check getResponse before reaching for
     * getQuestions or getQuizAttemptId.
     */
    @SerializedName("response")
    @Expose
    private QuizQuestionsData response;

    public Integer getStatusCode() {
        return statusCode;
    }

    public QuizQuestionsData getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(QuizQuestionsData response) {
        this.response = response;
    }
}
