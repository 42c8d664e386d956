/*
 * Holds a feedback reply whose "response" object maps string keys to QuestionWithAnswers entries,
 * as read by Gson.
 */
package app.feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class FeedbackResponse implements Serializable {
    @SerializedName("response")
    @Expose
    private Map<String, QuestionWithAnswers> response;

    public void setResponse(Map<String, QuestionWithAnswers> response) {
        this.response = response;
    }

    public Map<String, QuestionWithAnswers> getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Prints the whole map, and so every question and answer through their own toString
        // methods.
        return "CFeedBackResponse{" +
                "response=" + (response != null ? response.toString() : "null") +
                '}';
    }
}
