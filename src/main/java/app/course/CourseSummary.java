package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity class representing the course summary fields
 * The course name may be localized, so it is deserialized into a LocalizedText object
 *
 */
public class CourseSummary {

    /**
     * The key uses "course_ID" with capitals and must match the JSON exactly.
     */
    @Expose
    @SerializedName("course_ID")
    private String courseId;

    /**
     * Parsed as an object that holds "default_lang" and "en"; a plain JSON string here would fail
     * to parse.
     */
    @Expose
    @SerializedName("course_name")
    private LocalizedText courseName;

    @Expose
    @SerializedName("default_lang")
    private String defaultLang;
    /**
     * The explicit null has no effect beyond the default; the list stays null unless the JSON
     * supplies it.
     */
    @Expose
    @SerializedName("available_langs")
    private List<String> availableLangs = null;

    /**
     * 
     * @param courseId
     *     The course_ID
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * 
     * @return
     *     The courseId
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * 
     * @return
     *     The courseName
     */
    public LocalizedText getCourseName() {
        return courseName;
    }

    /**
     * 
     * @return
     *     The defaultLang
     */
    public String getDefaultLang() {
        return defaultLang;
    }

    /**
     * 
     * @param courseName
     *     The course_name
     */
    public void setCourseName(LocalizedText courseName) {
        this.courseName = courseName;
    }

    /**
     * 
     * @param defaultLang
     *     The default_lang
     */
    public void setDefaultLang(String defaultLang) {
        this.defaultLang = defaultLang;
    }

    public List<String> getAvailableLangs() {
        return availableLangs;
    }

    public void setAvailableLangs(List<String> availableLangs) {
        this.availableLangs = availableLangs;
    }

}
