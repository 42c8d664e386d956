/*
 * Holds five progress counters from the nested "progress" object, each a boxed Integer with a
 * plain getter and setter.
 */
package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseProgress {

    /**
     * Integer rather than int, so a missing key leaves null, and unboxing such a getter result
     * into int throws NullPointerException.
     */
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("in_progress_courses")
    private Integer inProgressCourses;
    /**
     * Completed and finished counts come from separate keys, and nothing here checks that the
     * counters add up to total.
     */
    @Expose
    @SerializedName("completed_courses")
    private Integer completedCourses;
    @Expose
    @SerializedName("finished_courses")
    private Integer finishedCourses;
    /**
     * Kept as sent; no relation to the course counts is enforced.
     */
    @Expose
    @SerializedName("content_viewed")
    private Integer contentViewed;

    public Integer getCompletedCourses() {
        return completedCourses;
    }

    public Integer getContentViewed() {
        return contentViewed;
    }

    public Integer getFinishedCourses() {
        return finishedCourses;
    }

    /**
     * 
     * @return
     *     The inProgressCourses
     */
    public Integer getInProgressCourses() {
        return inProgressCourses;
    }

    /**
     * 
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    public void setCompletedCourses(Integer completedCourses) {
        this.completedCourses = completedCourses;
    }

    public void setContentViewed(Integer contentViewed) {
        this.contentViewed = contentViewed;
    }

    public void setFinishedCourses(Integer finishedCourses) {
        this.finishedCourses = finishedCourses;
    }

    public void setInProgressCourses(Integer inProgressCourses) {
        this.inProgressCourses = inProgressCourses;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
