/*
 * Maps the core attributes of one course from JSON through Gson, keyed by @SerializedName, with
 * unchecked getters and setters. It has the same fields as CourseData up to properties but lacks
 * date, time, address and capacity, so Gson ignores those keys when reading into this type.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

//--- Descriptive structure for a single course, capturing its basic attributes.
public class CourseSummary {
    /**
     * id and courseId come from separate keys, and neither is derived from the other here.
     */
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
    /**
     * Description and tagline are free text, and nothing here limits their length or strips
     * markup.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Integer flags accept JSON numbers or numeric strings. An absent key leaves null, so unboxing
     * that flag throws a NullPointerException.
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
     * publish_date must be a whole number within the int range, or Gson fails the whole read.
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
    /**
     * Count taken straight from no_of_lessons, and nothing here compares it with other fields.
     */
    @SerializedName("no_of_lessons")
    @Expose
    private Integer noOfLessons;
    /**
     * Each value is read into a LocalizedDetails.Property from its id, name, type and value keys.
     * A key missing inside an entry leaves that member null.
     */
    @SerializedName("properties")
    @Expose
    private Map<String, LocalizedDetails.Property> properties;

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

    public String getLang() {
        return(lang);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaKeywords() {
        return(metaKeywords);
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public Integer getNoOfLessons() {
        return noOfLessons;
    }

    /**
     * Hands out the stored map itself, not a copy.
     */
    public Map<String, LocalizedDetails.Property> getProperties() {
        return properties;
    }

    public Integer getPublishDate() {
        return(publishDate);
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

    public void setCourseId(String courseId) {
        this.courseId=courseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getHasManual() {
        return(hasManual);
    }


    public Integer getHasSubs() {
        return(hasSubs);
    }

    public Integer getHasVo() {
        return(hasVo);
    }

    public void setMetaKeywords(String metaKeywords) {
        this.metaKeywords=metaKeywords;
    }

    public void setSubsEdited(Integer subsEdited) {
        this.subsEdited = subsEdited;
    }

    public void setTagline(String tagline) {
        this.tagline=tagline;
    }

    public String getMetaDescription() {
        return(metaDescription);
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

    public void setNoOfLessons(Integer noOfLessons) {
        this.noOfLessons = noOfLessons;
    }

    public void setPublishDate(Integer publishDate) {
        this.publishDate=publishDate;
    }

    public Integer getIsPublished() {
        return(isPublished);
    }

    /**
     * Stores the caller's map as is, so later changes to that map show through getProperties.
     */
    public void setProperties(Map<String, LocalizedDetails.Property> properties) {
        this.properties=properties;
    }
}
