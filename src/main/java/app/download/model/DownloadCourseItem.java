/*
 * Holds one stored download record for a user's course or lesson: the ids, three JSON payloads
 * kept as raw text, cache and preview URLs, date strings, a language and a garbageable flag.
 * Unlike the course models it carries no Gson annotations. It has no no-argument constructor, so
 * every instance comes from one of the two constructors. The longer constructor fills every field
 * and the shorter one leaves updateJsonDate and updateJsonsStat null. Setters then replace single
 * fields without any validation, and toString gives a compact dump for logs.
 */
package app.download.model;

import org.jetbrains.annotations.NotNull;

public class DownloadCourseItem {
    /**
     * userId, courseId and lessonId identify the record; any of them may be null, since no
     * constructor checks its arguments.
     */
    private String userId;
    private String courseId;
    private String lessonId;

    /**
     * These three hold whole JSON documents as strings. Nothing in this class parses them, so any
     * change in their shape is seen only by the code that reads them.
     */
    private String jsonOfCourseDetail;
    private String jsonOfCourseAccess;
    private String jsonOfCourseAccessNew;

    private String urlOfCache;
    private String urlExtraKey;
    private String urlOfPreview;
    /**
     * The dates and the stat value are plain strings with no format check, so comparing or parsing
     * them is up to the caller.
     */
    private String expirationDate;
    private String updateJsonDate;
    private String updateJsonsStat;

    private String lang;
    /**
     * The false default never survives construction, since both constructors assign this field
     * from their argument.
     */
    private boolean garbageable = false;

    public String getCourseId() {
        return courseId;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getJsonOfCourseAccess() {
        return jsonOfCourseAccess;
    }

    public String getJsonOfCourseAccessNew() {
        return jsonOfCourseAccessNew;
    }

    public String getJsonOfCourseDetail() {
        return jsonOfCourseDetail;
    }

    public String getLang() {
        return lang;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getUpdateJsonDate() {
        return updateJsonDate;
    }

    public String getUpdateJsonsStat() {
        return updateJsonsStat;
    }

    public String getUrlOfCache() {
        return urlOfCache;
    }

    public String getUrlOfPreview() {
        return urlOfPreview;
    }

    public String getUrlExtraKey() {
        return urlExtraKey;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isGarbageable() {
        return garbageable;
    }


    /**
     * Each JSON payload longer than 15 characters is cut to its first 14. A 40-character payload
     * prints 14 characters, while one of 15 or fewer, or null, prints as is. The other fields
     * print in full, and urlExtraKey appears under the label url_extra_key.
     */
    @NotNull
    @Override
    public String toString() {
        // JSON payloads are shortened to their first 14 characters
        return "DownloadCourseItem{" +
                "userId='" + userId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", jsonOfCourseDetail='" + (jsonOfCourseDetail != null && jsonOfCourseDetail.length() > 15 ? (jsonOfCourseDetail.substring(0, 14)) : jsonOfCourseDetail) + '\'' +
                ", jsonOfCourseAccess='" + (jsonOfCourseAccess != null && jsonOfCourseAccess.length() > 15 ? (jsonOfCourseAccess.substring(0, 14)) : jsonOfCourseAccess) + '\'' +
                ", jsonOfCourseAccessNew='" + (jsonOfCourseAccessNew != null && jsonOfCourseAccessNew.length() > 15 ? (jsonOfCourseAccessNew.substring(0, 14)) : jsonOfCourseAccessNew) + '\'' +
                ", urlOfCache='" + urlOfCache + '\'' +
                ", url_extra_key='" + urlExtraKey + '\'' +
                ", urlOfPreview='" + urlOfPreview + '\'' +
                ", expirationDate='" + expirationDate + '\'' +
                ", updateJsonDate='" + updateJsonDate + '\'' +
                ", updateJsonsStat='" + updateJsonsStat + '\'' +
                ", lang='" + lang + '\'' +
                ", garbageable=" + garbageable +
                '}';
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setJsonOfCourseAccess(String jsonOfCourseAccess) {
        this.jsonOfCourseAccess = jsonOfCourseAccess;
    }

    public void setJsonOfCourseAccessNew(String jsonOfCourseAccessNew) {
        this.jsonOfCourseAccessNew = jsonOfCourseAccessNew;
    }

    public void setJsonOfCourseDetail(String jsonOfCourseDetail) {
        this.jsonOfCourseDetail = jsonOfCourseDetail;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setUpdateJsonDate(String updateJsonDate) {
        this.updateJsonDate = updateJsonDate;
    }

    public void setUpdateJsonsStat(String updateJsonsStat) {
        this.updateJsonsStat = updateJsonsStat;
    }

    public void setUrlOfCache(String urlOfCache) {
        this.urlOfCache = urlOfCache;
    }

    public void setUrlOfPreview(String urlOfPreview) {
        this.urlOfPreview = urlOfPreview;
    }

    public void setUrlExtraKey(String urlExtraKey) {
        this.urlExtraKey = urlExtraKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGarbageable(boolean garbageable) {
        this.garbageable = garbageable;
    }

    /**
     * Sets all fourteen fields from the arguments in declaration order, nulls included.
     */
    public DownloadCourseItem(String userId, String courseId, String lessonId, String jsonOfCourseDetail, String jsonOfCourseAccess, String jsonOfCourseAccessNew, String urlOfCache, String urlExtraKey, String urlOfPreview, String expirationDate, String updateJsonDate, String updateJsonsStat, String lang, boolean garbageable) {
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.jsonOfCourseDetail = jsonOfCourseDetail;
        this.jsonOfCourseAccess = jsonOfCourseAccess;
        this.jsonOfCourseAccessNew = jsonOfCourseAccessNew;
        this.urlOfCache = urlOfCache;
        this.urlExtraKey = urlExtraKey;
        this.urlOfPreview = urlOfPreview;
        this.expirationDate = expirationDate;
        this.updateJsonDate = updateJsonDate;
        this.updateJsonsStat = updateJsonsStat;
        this.lang = lang;
        this.garbageable = garbageable;
    }

    /**
     * Takes every field except updateJsonDate and updateJsonsStat, which stay null until their
     * setters run. The argument order is the full constructor's with those two removed, so
     * switching constructors needs care with the positional String arguments.
     */
    public DownloadCourseItem(
            String userId,
            String courseId,
            String lessonId,
            String jsonOfCourseDetail,
            String jsonOfCourseAccess,
            String jsonOfCourseAccessNew,
            String urlOfCache,
            String urlExtraKey,
            String urlOfPreview,
            String expirationDate,
            String lang,
            boolean garbageable) {
        this.userId = userId;

        this.courseId = courseId;
        this.lessonId = lessonId;
        this.jsonOfCourseDetail = jsonOfCourseDetail;
        this.jsonOfCourseAccess = jsonOfCourseAccess;
        this.jsonOfCourseAccessNew = jsonOfCourseAccessNew;
        this.urlOfCache = urlOfCache;
        this.urlExtraKey = urlExtraKey;
        this.urlOfPreview = urlOfPreview;
        this.expirationDate = expirationDate;
        this.lang = lang;
        this.garbageable = garbageable;


    }
}
