/*
 * Holds the body of an ApiResponse. It pairs the Student record, with its courses and enrollments,
 * with the SimpleStats summary, and each part is parsed from its own JSON key.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportData {

    @SerializedName("student")
    @Expose
    private Student student;

    /**
     * The key "simple_stats" differs from the field name, so only the annotation ties the two
     * together.
     */
    @SerializedName("simple_stats")
    @Expose
    private SimpleStats simpleStats;

    public void setStudent(Student student) {
        this.student = student;
    }

    public Student getStudent() {
        return student;
    }

    public SimpleStats getSimpleStats() {
        return simpleStats;
    }

    public void setSimpleStats(SimpleStats simpleStats) {
        this.simpleStats = simpleStats;
    }
}
