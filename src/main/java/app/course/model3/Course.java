/*
 * Holds one course entry as mapped by Gson. Each field is bound to a JSON key through
 * @SerializedName, and @Expose includes it when a Gson instance is built to require that
 * annotation. The nested "data" object is read into a CourseDetail, so a parsed course carries its
 * detail inline. Numbers are boxed Integers and the language list starts as null, so any key
 * missing from the JSON leaves its field null and callers must check before unboxing.
 */
package app.course.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Course {

    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("portalCategory_id")
    @Expose
    private String portalCategoryId;
    @SerializedName("order")
    @Expose
    private Integer order;
    @SerializedName("available_langs")
    @Expose
    private List<String> availableLangs = null;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Kept as the raw number from "is_featured" rather than a boolean; no conversion happens here.
     */
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    @SerializedName("lessons_count")
    @Expose
    private Integer lessonsCount;

    @SerializedName("teacher_name")
    @Expose
    private String teacherName;

    @SerializedName("course_runtime_seconds")
    @Expose
    private Integer courseRuntimeSeconds;

    /**
     * Read from the JSON key "id" and kept apart from courseId, which comes from "course_id"; the
     * two are separate values.
     */
    @SerializedName("id")
    @Expose
    private String itemId;
    /**
     * Null when the JSON has no "data" object. Nothing here copies courseId, itemId or lang into
     * it or checks that they match.
     */
    @SerializedName("data")
    @Expose
    private CourseDetail courseDetail;

    public void setCourseId(String courseID) {
        this.courseId = courseID;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPortalCategoryId(String portalCategoryId) {
        this.portalCategoryId = portalCategoryId;
    }


    public String getItemId() {
        return itemId;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public String getLang() {
        return lang;
    }

    public Integer getLessonsCount() {
        return lessonsCount;
    }

    public Integer getOrder() {
        return order;
    }

    public String getPortalCategoryId() {
        return portalCategoryId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setCourseRuntimeSeconds(Integer runTimeSecond) {
        this.courseRuntimeSeconds = runTimeSecond;
    }

    public String getCourseId() {
        return courseId;
    }

    public Integer getCourseRuntimeSeconds() {
        return courseRuntimeSeconds;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }


    public List<String> getAvailableLangs() {
        return availableLangs;
    }


    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }


    public void setLessonsCount(Integer lessonsCount) {
        this.lessonsCount = lessonsCount;
    }

    public CourseDetail getCourseDetail() {
        return courseDetail;
    }

    public void setAvailableLangs(List<String> availableLangs) {
        this.availableLangs = availableLangs;
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }
}
