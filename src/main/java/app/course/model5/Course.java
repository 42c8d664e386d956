/*
 * Plain data holder that Gson fills from one course object in a JSON payload. Each field is
 * matched to the JSON key named in its @SerializedName and has a getter and setter pair. Instances
 * arrive as the entries of CourseCatalog's course list.
 */
package app.course.model5;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Course {
    @SerializedName(value = "id")
    @Expose private String courseId;
    @SerializedName(value = "title")
    @Expose private String title;
    @SerializedName(value = "description")
    @Expose private String description;
    /**
     * The JSON key trt fills runtime as a String, so the runtime text is kept exactly as sent,
     * with no numeric parsing.
     */
    @SerializedName(value = "trt")
    @Expose private String runtime;
    /**
     * Integer and Boolean are boxed, so totalLessons and isNew stay null when their keys are
     * absent; unboxing them without a check throws NullPointerException.
     */
    @SerializedName(value = "totallessons")
    @Expose private Integer totalLessons;
    @SerializedName(value = "introType")
    @Expose private String introType;
    @SerializedName(value = "new")
    @Expose private Boolean isNew;
    @SerializedName(value = "author")
    @Expose private String author;
    /**
     * Filled from the JSON array langs; with the explicit null start value, a payload without
     * langs leaves getLanguages returning null rather than an empty list.
     */
    @SerializedName(value = "langs")
    @Expose private List<String> languages = null;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }

    public String getRuntime() {
        return runtime;
    }
    
    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public Integer getTotalLessons() {
        return totalLessons;
    }

    public void setTotalLessons(Integer totalLessons) {
        this.totalLessons = totalLessons;
    }

    public String getIntroType() {
        return introType;
    }
    
    public void setIntroType(String introType) {
        this.introType = introType;
    }

    public Boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }
    
    public String getAuthor() {
        return author;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }

    public List<String> getLanguages() {
        return languages;
    }
    
    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }
}
