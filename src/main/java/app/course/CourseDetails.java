/*
 * Describes one course that Gson maps from JSON, with two int flags exposed as booleans and a list
 * of strings under "courses". The flag setters take the raw int, so values set in code and values
 * parsed from JSON go through the same nonzero test.
 */
package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Entity representing the details of a course.
 */
public class CourseDetails implements Serializable {

    /**
     * isPersonal treats any nonzero value as true: 1 or 2 give true, and only 0 gives false.
     */
    @Expose
    @SerializedName("is_personal")
    private int personal;
    /**
     * isGenerated reads this with the same nonzero rule; a missing key stays 0, which reads as
     * false.
     */
    @Expose
    @SerializedName("is_generated")
    private int generated;
    @Expose
    @SerializedName("course_id")
    private String courseId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("courses")
    private List<String> courses;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * 
     * @param courseId
     *     The course_id
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    /**
     * 
     * @param isPersonal
     *     The is_personal
     */
    public void setPersonal(int isPersonal) {
        // Stores the int as is, so setPersonal(5) later makes isPersonal return true.
        this.personal = isPersonal;
    }



    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public boolean isGenerated() {
        return generated != 0;
    }

    public boolean isPersonal() {
        return personal != 0;
    }

    public void setGenerated(int generated) {
        this.generated = generated;
    }

    public String getCourseId() {
        return courseId;
    }

    public List<String> getCourses() {
        return courses;
    }

    public void setCourses(List<String> courses) {
        this.courses = courses;
    }

    public void setName(String name) {
        this.name = name;
    }
}
