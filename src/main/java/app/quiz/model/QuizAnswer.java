/*
 * One selectable answer of a quiz question, filled by Gson from JSON and Serializable so it can be
 * written out together with the QuizQuestion that lists it.
 */
package app.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizAnswer implements Serializable {
    @SerializedName("id")
    @Expose
    private String answerId;
    
    @SerializedName("answer")
    @Expose
    private String answer;
    
    /**
     * Boxed, so viewOrder is null when view_order is missing; ordering answers by it must handle
     * that null.
     */
    @SerializedName("view_order")
    @Expose
    private Integer viewOrder;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public Integer getViewOrder() {
        return viewOrder;
    }

    public void setViewOrder(Integer viewOrder) {
        this.viewOrder = viewOrder;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
