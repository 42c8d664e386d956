/*
 * Holds one lesson timing record as Gson maps it: record, student, course and lesson ids plus
 * begin and end times; only the times and the lesson id have getters.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LessonTiming {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("student_id")
    @Expose
    private String studentId;

    @SerializedName("course_id")
    @Expose
    private String courseId;

    @SerializedName("lesson_id")
    @Expose
    private String lessonId;

    /**
     * An Integer, so a missing time reads as null rather than 0.
     */
    @SerializedName("begin_time")
    @Expose
    private Integer beginTime;

    @SerializedName("end_time")
    @Expose
    private Integer endTime;

    public Integer getBeginTime() {
        return beginTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public String getLessonId() {
        return lessonId;
    }
}
