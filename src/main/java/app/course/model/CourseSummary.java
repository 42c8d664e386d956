/*
 * Maps a short course record (id, ceid, format and author) from JSON through Gson keys. The
 * accessors read and write the fields without checks, and course_format is reached through
 * getCourseFormat and setCourseFormat.
 */
package app.course.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseSummary {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Parsed as a double, so both whole and fractional numbers fit; it holds 0.0 when the key is
     * absent.
     */
    @Expose
    @SerializedName("ceid")
    private double ceid;
    @Expose
    @SerializedName("course_format")
    private String course_format;
    @Expose
    @SerializedName("author")
    private String author;

    public void setCeid(double ceid) {
        this.ceid = ceid;
    }

    public double getCeid() {
        return ceid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public void setCourseFormat(String course_format) {
        this.course_format = course_format;
    }

    public String getCourseFormat() {
        return course_format;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
