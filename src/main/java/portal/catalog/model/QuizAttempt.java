/*
 * Holds one quiz attempt as Gson maps it: attempt, quiz, student and course ids, begin and end
 * dates, a score and a pass flag, all read through getters only. It is the type of the success
 * field in QuizAttemptStatus.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAttempt {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("quiz_id")
    @Expose
    private String quizId;

    @SerializedName("student_id")
    @Expose
    private String studentId;

    @SerializedName("course_id")
    @Expose
    private String courseId;

    @SerializedName("attempt_begin_date")
    @Expose
    private Integer attemptBeginDate;

    @SerializedName("attempt_end_date")
    @Expose
    private Integer attemptEndDate;

    /**
     * score and is_passed are ints, so a missing key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("score")
    @Expose
    private int score;

    @SerializedName("is_passed")
    @Expose
    private int isPassed;

    public Integer getAttemptBeginDate() {
        return attemptBeginDate;
    }

    public Integer getAttemptEndDate() {
        return attemptEndDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getId() {
        return id;
    }

    public int getIsPassed() {
        return isPassed;
    }

    public String getQuizId() {
        return quizId;
    }

    public int getScore() {
        return score;
    }

    public String getStudentId() {
        return studentId;
    }
}
