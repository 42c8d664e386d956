/*
 * Records one answer chosen in the feedback UI, keeping the question type, question id, answer id
 * and an int viewId together. It has no Gson annotations and is not Serializable, so it lives only
 * in memory. Values come from the constructor or the setters.
 */
package app.feedback.model;

public class QuestionAnswerPair {

    //used to store question and answer details

    String questionType;
    String questionId;
    String answerId;
    /**
     * An int set by whoever builds the pair. Nothing here checks it or links it to the ids.
     */
    int viewId;

    public QuestionAnswerPair(String questionType, String questionId, String answerId, int viewId) {
        this.questionType = questionType;
        this.questionId = questionId;
        this.answerId = answerId;
        this.viewId = viewId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getViewId() {
        return viewId;
    }

    @Override
    public String toString() {
        return "QuestionsAndAnswers{" +
                "questionType='" + questionType + '\'' +
                ", questionId='" + questionId + '\'' +
                ", answerId='" + answerId + '\'' +
                ", viewId=" + viewId +
                '}';
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
