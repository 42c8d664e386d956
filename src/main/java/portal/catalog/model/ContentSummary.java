/*
 * Holds the display data of a CdnRoot entry: ids, title, description, tag, lang, preview, a slug,
 * is_show and is_featured flags, and a default title. Gson fills the private fields by their JSON
 * keys, and the setters let code rewrite every field except the default title. It has no toString,
 * so CdnRoot.toString prints it as a class name and hash code.
 */
package portal.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentSummary implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("portalCategory_id")
    private String portalCategoryId;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("tag")
    private String tag;
    @SerializedName("lang")
    private String lang;

    @SerializedName("preview")
    private String preview;
    /**
     * is_show and is_featured are ints, so a missing key reads as 0.
     */
    @SerializedName("is_show")
    private int isShow;
    @SerializedName("is_featured")
    private int isFeatured;
    @SerializedName("slug")
    private String slug;

    /**
     * Has a getter but no setter, so only deserialization sets it; objects built in code keep it
     * null.
     */
    @SerializedName("default_title")
    private String defaultTitle;

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPortalCategoryId(String portalCategoryId) {
        this.portalCategoryId = portalCategoryId;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getLang() {
        return lang;
    }

    public String getPortalCategoryId() {
        return portalCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getDescription() {
        return description;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPreview() {
        return preview;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
