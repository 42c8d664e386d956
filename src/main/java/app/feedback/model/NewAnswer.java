/*
 * One selectable answer to a FeedbackQuestion: id, text and display order, read by Gson from the
 * question's answers map or built in code through the constructor.
 */
package app.feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewAnswer implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * Boxed, so a missing "order" key gives null. No sorting is done here.
     */
    @SerializedName("order")
    @Expose
    private Integer order;

    /**
     * Without a no-argument constructor, Gson creates instances without running this constructor
     * and then sets the fields straight from the JSON.
     */
    public NewAnswer(String id, String text, Integer order) {
        this.id = id;
        this.text = text;
        this.order = order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "CourseFBNewAnswers{" +
                "answer_id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", order=" + order +
                '}';
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setText(String text) {
        this.text = text;
    }
}
