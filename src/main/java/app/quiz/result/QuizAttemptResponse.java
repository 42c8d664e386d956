/*
 * Outer envelope Gson fills for a quiz-attempt payload: a numeric code, a status string and the
 * QuizAttemptResult body under the response key.
 */
package app.quiz.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAttemptResponse {
    @SerializedName("code")
    @Expose
    private Integer statusCode;
    
    @SerializedName("status")
    @Expose
    private String status;
    
    /**
     * Null when the payload has no response object, so check getResponse before reading the score
     * or pass value.
     */
    @SerializedName("response")
    @Expose
    private QuizAttemptResult response;

    public Integer getStatusCode() {
        return statusCode;
    }

    public QuizAttemptResult getResponse() {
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

    public void setResponse(QuizAttemptResult response) {
        this.response = response;
    }
}
