/*
 * Holds one category record read from JSON, which CategoryCourses pairs with its list of Course
 * entries. Every field is a String, so Gson accepts a JSON number or boolean under any of these
 * keys and stores its text form instead of failing the parse.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The JSON key "portalCategory_id" differs from the field name. The mapping depends only on
     * the SerializedName value, so the field can be renamed but the annotation text cannot.
     */
    @SerializedName("portalCategory_id")
    @Expose
    private String portalCategoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("lang")
    @Expose
    private String lang;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public String getPortalCategoryId() {
        return portalCategoryId;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPortalCategoryId(String portalCategoryId) {
        this.portalCategoryId = portalCategoryId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
