/*
 * Groups a titled list of Course objects taken from another model package.
 */
package app.course.model;

import app.course.model4.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseGroup{

    private String title;
    /**
     * Starts as an empty ArrayList, so getCourses returns non-null unless setCourses(null) is
     * called. The getter returns this live list, so callers can add to it directly.
     */
    private List<Course> courses = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

}
