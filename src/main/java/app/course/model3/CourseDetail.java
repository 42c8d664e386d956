/*
 * Carries the fields of a course's "data" object as Gson maps them, each bound to its JSON key by
 * @SerializedName and marked with @Expose. It repeats course_id, id and lang from the enclosing
 * course entry, and each object keeps its own copy. Every accessor returns or stores the value as
 * given, with no parsing or range checks. All numeric fields are boxed Integers, so any key absent
 * from the JSON leaves null rather than zero.
 */
package app.course.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetail {

    @SerializedName("course_id")
    @Expose
    private String courseId;

    /**
     * Flag-like keys such as has_vo, has_subs, has_manual, subs_edited and is_published are stored
     * as the numbers the JSON sends. Comparing them is left to callers, and unboxing one that is
     * missing throws NullPointerException.
     */
    @SerializedName("has_vo")
    @Expose
    private Integer hasVo;

    @SerializedName("id")
    @Expose
    private String itemId;

    @SerializedName("lang")
    @Expose
    private String lang;

    @SerializedName("tagline")
    @Expose
    private String tagline;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("has_subs")
    @Expose
    private Integer hasSubs;

    @SerializedName("has_manual")
    @Expose
    private Integer hasManual;


    @SerializedName("subs_edited")
    @Expose
    private Integer subsEdited;

    /**
     * Kept as the Integer from "publish_date" and not converted into a date type here; a JSON
     * number outside the int range cannot be read into it.
     */
    @SerializedName("publish_date")
    @Expose
    private Integer publishDate;

    @SerializedName("is_published")
    @Expose
    private Integer isPublished;

    /**
     * The meta_title, meta_description and meta_keywords strings pass through unchanged; keywords
     * are held as one string, not split into a list.
     */
    @SerializedName("meta_title")
    @Expose
    private String metaTitle;

    @SerializedName("meta_description")
    @Expose
    private String metaDescription;

    @SerializedName("meta_keywords")
    @Expose
    private String metaKeywords;

    public String getCourseId() {
        return courseId;
    }

    public String getDescription() {
        return description;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getItemId() {
        return itemId;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public String getLang() {
        return lang;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaKeywords() {
        return metaKeywords;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public Integer getPublishDate() {
        return publishDate;
    }

    public Integer getSubsEdited() {
        return subsEdited;
    }

    public String getTagline() {
        return tagline;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHasManual() {
        return hasManual;
    }

    public Integer getHasSubs() {
        return hasSubs;
    }

    public void setPublishDate(Integer publishDate) {
        this.publishDate = publishDate;
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords = metaKeywords;
    }

    public Integer getIsPublished() {
        return isPublished;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setHasManual(Integer hasManual) {
        this.hasManual = hasManual;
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

    public Integer getHasVo() {
        return hasVo;
    }

    public void setSubsEdited(Integer subsEdited) {
        this.subsEdited = subsEdited;
    }
}
