/*
 * Groups one Category with the courses filed under it. It matches one entry of the "users_courses"
 * array that Student holds.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryCourses {

    @SerializedName("category")
    @Expose
    private Category category;

    /**
     * The list stays null when the JSON has no "course" key, so check it before iterating. An
     * empty JSON array yields an empty list instead.
     */
    @SerializedName("course")
    @Expose
    private List<Course> course = null;

    public Category getCategory() {
        return category;
    }

    public List<Course> getCourse() {
        return course;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCourse(List<Course> course) {
        this.course = course;
    }
}
