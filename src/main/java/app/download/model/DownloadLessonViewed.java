/*
 * Records one viewing of a lesson: begin and end times, the time it was sent to the API, a row id,
 * a language and a garbageable flag. The full constructor sets every field as given. The short one
 * leaves rowId null and keeps endTime and sendedToApiTime at their 0L defaults until the setters
 * fill them.
 */
package app.download.model;

import androidx.annotation.NonNull;

public class DownloadLessonViewed {
    private Long rowId;
    private String userId;
    private String courseId;
    private String lessonId;
    private Long beginTime;
    /**
     * Both stay at 0L only when the short constructor is used; the full constructor overwrites
     * them, with null if that is what it receives.
     */
    private Long endTime = 0L;
    private Long sendedToApiTime = 0L;
    private String lang;
    private boolean garbageable = false;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setRowId(Long id) {
        this.rowId = id;
    }

    public String getLessonId() {
        return lessonId;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setGarbageable(boolean garbageable) {
        this.garbageable = garbageable;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns endTime when it is positive and 0 otherwise, so -5 gives 0 and 1200 gives 1200.
     * endTime must not be null here, because the comparison unboxes it and would throw
     * NullPointerException.
     */
    public Long getEndTime() {
        return (this.endTime > 0 ? this.endTime : 0L);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSendedToApiTime(Long sendedToApiTime) {
        this.sendedToApiTime = sendedToApiTime;
    }

    public String getLang() {
        return lang;
    }

    public Long getRowId() {
        return rowId;
    }

    public String getUserId() {
        return userId;
    }

    public Long getSendedToApiTime() {
        return sendedToApiTime;
    }

    public boolean isGarbageable() {
        return garbageable;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints rowId under the label _id, and prints endTime as stored, without the clamping
        // that getEndTime applies.
        return "DownloadLessonViewed{" +
                "_id=" + rowId +
                ", userId='" + userId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", sendedToApiTime=" + sendedToApiTime +
                ", lang='" + lang + '\'' +
                ", garbageable=" + garbageable +
                '}';
    }

    public DownloadLessonViewed(Long rowId, String userId, String courseId, String lessonId, Long beginTime, Long endTime, Long sendedToApiTime, String lang, boolean garbageable) {
        this.rowId = rowId;
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.sendedToApiTime = sendedToApiTime;
        this.lang = lang;
        this.garbageable = garbageable;
    }

    /**
     * Leaves rowId null until setRowId is called.
     */
    public DownloadLessonViewed(
            String userId,
             String courseId,
             String lessonId,
             Long beginTime,
             String lang,
             boolean garbageable) {

        this.userId = userId;

        this.courseId = courseId;
        this.lessonId = lessonId;
        this.beginTime = beginTime;
        this.lang = lang;
        this.garbageable = garbageable;
    }
}
