/*
 * Outcome of a quiz attempt, read from JSON as four integers: the end date, a pass value, the
 * minimum score and the achieved score.
 */
package app.quiz.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAttemptResult {
    /**
     * Read as an Integer, so Gson rejects an attempt_end_date that is not a whole number within
     * 32-bit range.
     */
    @SerializedName("attempt_end_date")
    @Expose
    private Integer attemptEndDate;
    
    /**
     * is_passed is an integer, not a JSON boolean, so callers compare its value; a JSON true or
     * false here fails to parse.
     */
    @SerializedName("is_passed")
    @Expose
    private Integer isPassed;
    
    @SerializedName("min_score")
    @Expose
    private Integer minScore;
    
    /**
     * All four fields are boxed, so any missing key leaves null, and comparing score with minScore
     * needs a null check.
     */
    @SerializedName("score")
    @Expose
    private Integer score;

    public Integer getAttemptEndDate() {
        return attemptEndDate;
    }

    public Integer getIsPassed() {
        return isPassed;
    }

    public Integer getMinScore() {
        return minScore;
    }

    public Integer getScore() {
        return score;
    }

    public void setAttemptEndDate(Integer attemptEndDate) {
        this.attemptEndDate = attemptEndDate;
    }

    public void setIsPassed(Integer isPassed) {
        this.isPassed = isPassed;
    }

    public void setMinScore(Integer minScore) {
        this.minScore = minScore;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
