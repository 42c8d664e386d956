/*
 * One quiz question as read from JSON: its text, language, location, a multi flag, a number, an
 * image value and the QuizAnswer options under it. It is Serializable, and since QuizAnswer is
 * Serializable too, a question can be written out with its answers as long as the list
 * implementation is serializable. QuizQuestionsData gathers these questions for one attempt.
 */
package app.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuizQuestion implements Serializable {
    @SerializedName("id")
    @Expose
    private String questionId;
    
    @SerializedName("question")
    @Expose
    private String questionText;
    
    @SerializedName("lang")
    @Expose
    private String language;
    
    @SerializedName("location")
    @Expose
    private String location;
    
    /**
     * Null when the answers key is absent, so callers must check before iterating.
     */
    @SerializedName("answers")
    @Expose
    private List<QuizAnswer> answers = null;
    
    /**
     * From the JSON key multi; being a Boolean wrapper it can be null as well as true or false.
     */
    @SerializedName("multi")
    @Expose
    private Boolean multiple;
    
    @SerializedName("question_number")
    @Expose
    private Integer questionNumber;
    
    /**
     * The JSON key image is read as an Integer, so a fractional or non-numeric image value makes
     * Gson fail to parse the question.
     */
    @SerializedName("image")
    @Expose
    private Integer imageId;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocation() {
        return location;
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public String getQuestionText() {
        return questionText;
    }

    public Integer getQuestionNumber() {
        return questionNumber;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setAnswers(List<QuizAnswer> answers) {
        this.answers = answers;
    }

    public List<QuizAnswer> getAnswers() {
        return answers;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }
}
