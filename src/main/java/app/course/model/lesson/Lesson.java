/*
 * Describes one lesson inside a chapter as Gson reads it: type and subtype, id, title, runtime,
 * file, begin and end times and an open flag. It also has an isAccess field that the app sets
 * through setIsAccess. Every numeric field is a boxed Integer, so a key missing from the JSON
 * leaves null rather than 0. It is Serializable so it can travel inside a Chapter.
 */
package app.course.model.lesson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Lesson implements Serializable {
    /**
     * Boxed, so getViewOrder can return null. Unboxing it into an int throws a
     * NullPointerException.
     */
    @SerializedName("view_order")
    @Expose
    private Integer viewOrder;
    @SerializedName("lesson_type")
    @Expose
    private String lessonType;

    @SerializedName("lesson_subtype")
    @Expose
    private String lessonSubtype;

    @SerializedName("lesson_id")
    @Expose
    private String lessonId;


    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Read straight from the "runtime_seconds" key. Nothing here converts it or checks its range.
     */
    @SerializedName("runtime_seconds")
    @Expose
    private Integer runtimeSeconds;

    @SerializedName("file")
    @Expose
    private String file;

    /**
     * beginTime and endTime are separate keys with no check here that begin precedes end.
     */
    @SerializedName("begin_time")
    @Expose
    private Integer beginTime;

    @SerializedName("end_time")
    @Expose
    private Integer endTime;

    /**
     * Kept as whatever integer the JSON carries. Nothing here maps it to a boolean.
     */
    @SerializedName("is_open")
    @Expose
    private Integer isOpen;

    // whether the lesson is available for the user to view
    private Boolean isAccess = null;

    public void setBeginTime(Integer beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setViewOrder(Integer viewOrder) {
        this.viewOrder = viewOrder;
    }

    public String getLessonId() {
        return lessonId;
    }

    public Boolean getIsAccess() {
        return isAccess;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public String getLessonType() {
        return lessonType;
    }

    public String getLessonSubtype() {
        return lessonSubtype;
    }

    public Integer getRuntimeSeconds() {
        return runtimeSeconds;
    }

    public String getTitle() {
        return title;
    }

    public Integer getViewOrder() {
        return viewOrder;
    }

    @Override
    public String toString() {
        // Prints every field, including isAccess, which has no JSON key.
        return "Lesson{" +
                "viewOrder=" + viewOrder +
                ", lessonType='" + lessonType + '\'' +
                ", lesson_subtype='" + lessonSubtype + '\'' +
                ", id='" + lessonId + '\'' +
                ", title='" + title + '\'' +
                ", runtimeSeconds=" + runtimeSeconds +
                ", file='" + file + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", is_open=" + isOpen +
                ", isAccess=" + isAccess +
                '}';
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Integer getBeginTime() {
        return beginTime;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getFile() {
        return file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsAccess(Boolean access) {
        isAccess = access;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setRuntimeSeconds(Integer runtimeSeconds) {
        this.runtimeSeconds = runtimeSeconds;
    }

    public void setLessonSubtype(String lessonSubtype) {
        this.lessonSubtype = lessonSubtype;
    }
}
