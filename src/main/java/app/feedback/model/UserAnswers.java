/*
 * Holds a pair of question id and answer id for one user answer. It has no Gson annotations and is
 * not Serializable.
 */
package app.feedback.model;

public class UserAnswers {


    private String questionId;
    private String answerId;


    /**
     * Both ids are stored as given; null or empty values are not rejected.
     */
    public UserAnswers(String questionId, String answerId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    @Override
    public String toString() {
        return "UserAnwers{" +
                "questionId='" + questionId + '\'' +
                ", answerId='" + answerId + '\'' +
                '}';
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
