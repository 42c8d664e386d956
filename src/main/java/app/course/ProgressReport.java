/*
 * Body of a course reply: licenses left, a CourseProgress object and past courses, each past
 * course a CourseSummary that Gson builds from the "past_courses" array.
 */
package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgressReport {

    /**
     * Boxed, so it is null when the key is missing.
     */
    @Expose
    @SerializedName("license_left")
    private Integer licenseLeft;
    @Expose
    @SerializedName("progress")
    private CourseProgress progress;
    /**
     * Starts null and stays null when "past_courses" is absent, so callers must check before
     * looping; an empty JSON array yields an empty list.
     */
    @Expose
    @SerializedName("past_courses")
    private List<CourseSummary> pastCourses = null;


    /**
     * 
     * @return
     *     The licenseLeft
     */
    public Integer getLicenseLeft() {
        return licenseLeft;
    }

    public List<CourseSummary> getPastCourses() {
        return pastCourses;
    }

    /**
     * 
     * @return
     *     The progress
     */
    public CourseProgress getProgress() {
        return progress;
    }

    /**
     * 
     * @param licenseLeft
     *     The license_left
     */
    public void setLicenseLeft(Integer licenseLeft) {
        this.licenseLeft = licenseLeft;
    }


    /**
     * 
     * @param progress
     *     The progress
     */
    public void setProgress(CourseProgress progress) {
        this.progress = progress;
    }



    public void setPastCourses(List<CourseSummary> pastCourses) {
        this.pastCourses = pastCourses;
    }

}
