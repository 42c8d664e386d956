/*
 * Models one course entry as Gson reads it: its id, name, available and default languages,
 * promotion and discontinued flags, promotion text, lesson count, author and a nested details
 * object. Each field has a plain getter and setter, and toString walks into the nested name,
 * author and details. Numeric flags are boxed Integers and read as null when their key is missing.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseResponse {
    /**
     * Mapped from the key "course_ID" with capital letters, which differs from "course_id" in
     * CourseDetails. Gson matches key names exactly, so renaming either side stops the value from
     * being read.
     */
    @SerializedName("course_ID")
    @Expose
    private String courseId;
    @SerializedName("course_name")
    @Expose
    private CourseName courseName;

    /**
     * Null when the JSON has no "available_langs" array. The getter returns the list reference
     * itself.
     */
    @SerializedName("available_langs")
    @Expose
    private List<String> availableLangs = null;

    @SerializedName("default_lang")
    @Expose
    private String defaultLang;

    @SerializedName("is_promoted")
    @Expose
    private Integer isPromoted;

    @SerializedName("is_discontinued")
    @Expose
    private Integer isDiscontinued;

    /**
     * Declared as Object, so Gson builds whatever the JSON holds here: a String, a Double for any
     * number, a List for an array, a map for an object, or null. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("promote_text")
    @Expose
    private Object promoteText;

    @SerializedName("no_of_lessons")
    @Expose
    private Integer noOfLessons;

    @SerializedName("author")
    @Expose
    private Author author;
    /**
     * A nested object read under "details". It stays null when the key is absent, which toString
     * checks before calling it.
     */
    @SerializedName("details")
    @Expose
    private LocalizedDetails details;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<String> getAvailableLangs() {
        return availableLangs;
    }

    public String getCourseId() {
        return courseId;
    }

    public CourseName getCourseName() {
        return courseName;
    }

    public String getDefaultLang() {
        return defaultLang;
    }

    public LocalizedDetails getDetails() {
        return details;
    }

    public Integer getIsDiscontinued() {
        return isDiscontinued;
    }

    public Integer getIsPromoted() {
        return isPromoted;
    }

    public Integer getNoOfLessons() {
        return noOfLessons;
    }

    public Object getPromoteText() {
        return promoteText;
    }

    @Override
    public String toString() {
        // courseName and author are printed through string concatenation, which writes "null" for
        // a missing value. details is printed through its own toString.
        return "Response{" +
                "courseID='" + courseId + '\'' +
                ", courseName=" + courseName +
                ", availableLangs=" + availableLangs +
                ", defaultLang='" + defaultLang + '\'' +
                ", isPromoted=" + isPromoted +
                ", isDiscontinued=" + isDiscontinued +
                ", promoteText=" + promoteText +
                ", noOfLessons=" + noOfLessons +
                ", author=" + author +
                ", details=" + (details != null ? details.toString() : "null") +
                '}';
    }

    public void setCourseName(CourseName courseName) {
        this.courseName = courseName;
    }

    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public void setNoOfLessons(Integer noOfLessons) {
        this.noOfLessons = noOfLessons;
    }

    public void setAvailableLangs(List<String> availableLangs) {
        this.availableLangs = availableLangs;
    }

    public void setIsPromoted(Integer isPromoted) {
        this.isPromoted = isPromoted;
    }

    public void setIsDiscontinued(Integer isDiscontinued) {
        this.isDiscontinued = isDiscontinued;
    }

    public void setPromoteText(Object promoteText) {
        this.promoteText = promoteText;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setDetails(LocalizedDetails details) {
        this.details = details;
    }
}
