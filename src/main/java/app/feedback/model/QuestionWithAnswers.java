/*
 * Describes a feedback question together with its list of answers, as read by Gson or built
 * through the constructor: id, text, type, required flag, order and answers. Answers are an inner
 * class, Answer, so each Answer holds a reference to its enclosing question. It is Serializable,
 * and FeedbackResponse holds instances in a string-keyed map.
 */
package app.feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuestionWithAnswers implements Serializable {
    @SerializedName("question_id")
    @Expose
    private String questionId;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    /**
     * A boxed Boolean, so it is null when the key is absent, unlike the int required in
     * FeedbackQuestion.
     */
    @SerializedName("required")
    @Expose
    private Boolean required;
    @SerializedName("order")
    @Expose
    private Integer order;
    /**
     * A List, unlike the map used in FeedbackQuestion. Order is the JSON array order, and the
     * order field is not used to sort it here.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers;

    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show up here.
     */
    public QuestionWithAnswers(String questionId, String text, String questionType, Boolean required, Integer order, List<Answer> answers) {
        this.questionId = questionId;
        this.text = text;
        this.questionType = questionType;
        this.required = required;
        this.order = order;
        this.answers = answers;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public Boolean getRequired() {
        return required;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Prints answers through List.toString, which calls each Answer.toString in turn.
        return "CFeedBackQuestions{" +
                "question_id='" + questionId + '\'' +
                ", text='" + text + '\'' +
                ", question_type='" + questionType + '\'' +
                ", required=" + required +
                ", order=" + order +
                ", answers=" + answers +
                '}';
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    //*********************************************************************************
         //MODEL WITHIN CLASS//
    //*********************************************************************************
    public class Answer implements Serializable {
        @SerializedName("answer_id")
        @Expose
        private String answerId;
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("order")
        @Expose
        private Integer order;


        public Answer(String answerId, String text, Integer order) {
            this.answerId = answerId;
            this.text = text;
            this.order = order;
        }

        public void setAnswerId(String answerId) {
            this.answerId = answerId;
        }

        public String getAnswerId() {
            return answerId;
        }

        public Integer getOrder() {
            return order;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            // Prints only the answer's own fields, not the enclosing question, so printing a
            // question does not recurse.
            return "CourseFBAnswers{" +
                    "answer_id='" + answerId + '\'' +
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


}
