/*
 * Carries one course's quiz state: attempts made, the maximum, whether another try is allowed, a
 * success value and a score. Course holds one under "quiz". The class implements Serializable
 * without declaring serialVersionUID, so adding or removing fields changes the computed id and
 * stops older serialized forms from being read back.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizAttempts implements Serializable {

    @SerializedName("attemptsCount")
    @Expose
    private Integer attemptsCount;
    @SerializedName("maxCount")
    @Expose
    private Integer maxCount;

    /**
     * The getter for this field is isAllowed() and returns a Boolean, so a missing key makes if
     * (q.isAllowed()) throw NullPointerException.
     */
    @SerializedName("isAllowed")
    @Expose
    private Boolean isAllowed;

    /**
     * success is typed Object, so it can hold a boolean, a number, a string or null, depending on
     * the JSON sent.
     */
    @SerializedName("success")
    @Expose
    private Object success;

    /**
     * There is no setter, so outside reflection this value comes only from the parsed JSON.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    public void setAttemptsCount(Integer attemptsCount) {
        this.attemptsCount = attemptsCount;
    }

    public Integer getAttemptsCount() {
        return attemptsCount;
    }

    public Boolean isAllowed() {
        return isAllowed;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public Object getSuccess() {
        return success;
    }

    public void setIsAllowed(Boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public void setSuccess(Object success) {
        this.success = success;
    }

    /**
     * The score of the student's last finished attempt, passed or not (0 before any).
     */
    public Integer getScore() {
        return score;
    }
}
