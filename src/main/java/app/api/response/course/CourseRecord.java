/*
 * Maps one course record from JSON through Gson and is reached as the payload of
 * CourseRecordResponse. Each field is bound by @SerializedName to a JSON key and has a plain
 * getter and setter with no checks, so a key missing from the JSON leaves its field null. The has_
 * and is_published fields are Integers, is_access is the one Boolean, and chapters holds a list of
 * Chapter objects.
 */
package app.api.response.course;

import app.course.model.lesson.Chapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseRecord {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    @SerializedName("lang")
    @Expose
    private String lang;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("tagline")
    @Expose
    private String tagline;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * This is an Integer, not a boolean, so the JSON must carry a number or a numeric string such
     * as 1 or 0 here. A JSON true or false fails the read.
     */
    @SerializedName("has_manual")
    @Expose
    private Integer hasManual;
    @SerializedName("meta_title")
    @Expose
    private String metaTitle;
    @SerializedName("meta_description")
    @Expose
    private String metaDescription;
    @SerializedName("meta_keywords")
    @Expose
    private String metaKeywords;
    /**
     * Read as an Integer, so the JSON number must be whole and fit the 32-bit int range. A
     * fractional or larger value fails deserialization instead of being truncated.
     */
    @SerializedName("publish_date")
    @Expose
    private Integer publishDate;
    @SerializedName("has_vo")
    @Expose
    private Integer hasVo;
    @SerializedName("has_subs")
    @Expose
    private Integer hasSubs;
    @SerializedName("subs_edited")
    @Expose
    private Integer subsEdited;
    @SerializedName("is_published")
    @Expose
    private Integer isPublished;
    @SerializedName("author")
    @Expose
    private String author;
    /**
     * The only Boolean flag in the record. Gson expects JSON true or false here and leaves null
     * when the key is absent, so callers must check for null before unboxing it.
     */
    @SerializedName("is_access")
    @Expose
    private Boolean isAccess;
    /**
     * Typed as Object, so Gson builds generic values from whatever JSON arrives: a map for an
     * object, a list for an array, a Double for a number, a String or a Boolean.
     */
    @SerializedName("quiz")
    @Expose
    private Object quiz;
    /**
     * Unlike the other keys, this one is camelCase, so the JSON must spell it exactly as
     * resetTime.
     */
    @SerializedName("resetTime")
    @Expose
    private Integer resetTime;
    /**
     * Each element is read as a Chapter. getChapters returns this same list instance, so changes
     * made through it change the record.
     */
    @SerializedName("chapters")
    @Expose
    private List<Chapter> chapters;

    public void setHasManual(Integer hasManual) {
        this.hasManual = hasManual;
    }

    public String getCourseId() {
        return(courseId);
    }

    public String getDescription() {
        return(description);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getId() {
        return(id);
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle=metaTitle;
    }

    public void setTagline(String tagline) {
        this.tagline=tagline;
    }

    public String getLang() {
        return(lang);
    }

    public String getMetaDescription() {
        return(metaDescription);
    }

    public String getMetaKeywords() {
        return(metaKeywords);
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public Integer getPublishDate() {
        return(publishDate);
    }

    public Object getQuiz() {
        return(quiz);
    }

    public Integer getResetTime() {
        return(resetTime);
    }

    public List<Chapter> getChapters() {
        return(chapters);
    }

    public Integer getSubsEdited() {
        return(subsEdited);
    }

    public String getTagline() {
        return tagline;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return(author);
    }

    public void setCourseId(String courseId) {
        this.courseId=courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHasManual() {
        return(hasManual);
    }

    public void setPublishDate(Integer publishDate) {
        this.publishDate=publishDate;
    }

    public Integer getHasVo() {
        return(hasVo);
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords=metaKeywords;
    }


    public Boolean getIsAccess() {
        return(isAccess);
    }

    public Integer getIsPublished() {
        return(isPublished);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setHasSubs(Integer hasSubs) {
        this.hasSubs = hasSubs;
    }

    public void setHasVo(Integer hasVo) {
        this.hasVo = hasVo;
    }

    public void setIsPublished(Integer isPublished) {
        this.isPublished = isPublished;
    }

    public Integer getHasSubs() {
        return(hasSubs);
    }

    public void setResetTime(Integer resetTime) {
        this.resetTime = resetTime;
    }

    public void setSubsEdited(Integer subsEdited) {
        this.subsEdited = subsEdited;
    }

    public void setIsAccess(Boolean isAccess) {
        this.isAccess = isAccess;
    }

    public void setQuiz(Object quiz) {
        this.quiz = quiz;
    }

    /**
     * Stores the given list as is, and passing null clears the chapters.
     */
    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
