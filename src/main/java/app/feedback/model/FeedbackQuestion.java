/*
 * Describes one feedback question as Gson reads it: id, owning questionnaire, text, type, required
 * flag, order and a map of possible answers. The explicit no-argument constructor lets Gson create
 * instances and keep field initial values. It is Serializable so a question can be handed around
 * whole with its answers.
 */
package app.feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class FeedbackQuestion implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("questionnaire_id")
    @Expose
    private String questionnaireId;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    /**
     * A primitive int, so a missing "required" key leaves 0, not null. This differs from
     * QuestionWithAnswers, where required is a Boolean.
     */
    @SerializedName("required")
    @Expose
    private int required;
    @SerializedName("order")
    @Expose
    private Integer order;

    /**
     * Keyed by string. Gson builds an order-preserving map here, so iteration follows the key
     * order in the JSON. Null if the key is absent.
     */
    @SerializedName("answers")
    @Expose
    private Map<String, NewAnswer> answers;



    public FeedbackQuestion() {

    }
    

    public void setAnswers(Map<String, NewAnswer> answers) {
        this.answers = answers;
    }

    public Map<String, NewAnswer> getAnswers() {
        return answers;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public String getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public int getRequired() {
        return required;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // Leaves out questionnaireId and the answers map, so those must be logged separately when
        // debugging.
        return "CFeedBackQuestions{" +
                "question_id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", question_type='" + questionType + '\'' +
                ", required=" + required +
                ", order=" + order +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public Integer getOrder() {
        return order;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }
}
