/*
 * Holds one course's fields as Gson reads them, with the same keys and fields as CourseData,
 * including date, time, address and class capacity. It adds a toString that lists every field.
 * Getters and setters copy values in and out with no checks, and any key missing from the JSON
 * leaves its field null.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

//--- Descriptive structure for a single course, capturing its basic attributes.
public class EnglishCourse {
    /**
     * id and courseId come from separate keys. lang is the raw language value as sent, and nothing
     * here checks it against a fixed set.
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
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Flags are Integers. A JSON number or numeric string parses, a JSON boolean fails the read,
     * and an absent key gives null, which throws a NullPointerException if unboxed.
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
     * This must be a whole number in the int range. A fractional or larger value makes Gson fail
     * the read instead of truncating it.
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
     * Read directly from no_of_lessons, and not derived from any list or other field here.
     */
    @SerializedName("no_of_lessons")
    @Expose
    private Integer noOfLessons;
    /**
     * Map keys are the JSON object's keys, and each value is read as a Property. The map is stored
     * and returned by reference.
     */
    @SerializedName("properties")
    @Expose
    private Map<String, LocalizedDetails.Property> properties;
    /**
     * Date, time, address and capacity are plain strings with no parsing, so a capacity of "25"
     * must be converted before any arithmetic.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("class_capacity")
    @Expose
    private String classCapacity;

    public void setHasManual(Integer hasManual) {
        this.hasManual = hasManual;
    }

    public void setHasSubs(Integer hasSubs) {
        this.hasSubs = hasSubs;
    }

    public String getCourseId() {
        return(courseId);
    }

    public void setIsPublished(Integer isPublished) {
        this.isPublished = isPublished;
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

    public String getMetaDescription() {
        return(metaDescription);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMetaTitle() {
        return(metaTitle);
    }

    public Integer getNoOfLessons() {
        return noOfLessons;
    }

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

    public String getTime() {
        return(time);
    }

    /**
     * String fields are wrapped in single quotes, while numbers and the map are not. A null string
     * still prints inside quotes, as title='null', so it reads the same as the literal text null.
     * The map prints through Map.toString, so each Property appears as DetailsProperties{...}.
     */
    @Override
    public String toString() {
        return "En{" +
                "id='" + id + '\'' +
                ", courseId='" + courseId + '\'' +
                ", lang='" + lang + '\'' +
                ", title='" + title + '\'' +
                ", tagline='" + tagline + '\'' +
                ", description='" + description + '\'' +
                ", hasManual=" + hasManual +
                ", metaTitle='" + metaTitle + '\'' +
                ", metaDescription='" + metaDescription + '\'' +
                ", metaKeywords='" + metaKeywords + '\'' +
                ", publishDate=" + publishDate +
                ", hasVo=" + hasVo +
                ", hasSubs=" + hasSubs +
                ", subsEdited=" + subsEdited +
                ", isPublished=" + isPublished +
                ", noOfLessons=" + noOfLessons +
                ", properties=" + properties +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", address='" + address + '\'' +
                ", classCapacity='" + classCapacity + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keeps the caller's map itself, so later edits to it show through getProperties and toString.
     */
    public void setProperties(Map<String, LocalizedDetails.Property> properties) {
        this.properties=properties;
    }

    /**
     * Capacity is stored as text, and nothing here checks that it is numeric.
     */
    public void setClassCapacity(String classCapacity) {
        this.classCapacity=classCapacity;
    }

    public void setCourseId(String courseId) {
        this.courseId=courseId;
    }
    
    public void setDate(String date) {
        this.date=date;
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

    public Integer getIsPublished() {
        return(isPublished);
    }

    public void setTagline(String tagline) {
        this.tagline=tagline;
    }

    public void setTime(String time) {
        this.time=time;
    }

    public String getMetaKeywords() {
        return(metaKeywords);
    }

    public void setAddress(String address) {
        this.address=address;
    }

    public String getClassCapacity() {
        return(classCapacity);
    }

    public void setHasVo(Integer hasVo) {
        this.hasVo = hasVo;
    }

    public String getDate() {
        return(date);
    }

    public void setNoOfLessons(Integer noOfLessons) {
        this.noOfLessons = noOfLessons;
    }

    public void setPublishDate(Integer publishDate) {
        this.publishDate=publishDate;
    }

    public void setSubsEdited(Integer subsEdited) {
        this.subsEdited = subsEdited;
    }

    /**
     * Returns the raw string from the address key, or null if the key was absent.
     */
    public String getAddress() {
        return address;
    }
}
