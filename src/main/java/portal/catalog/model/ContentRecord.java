/*
 * Holds one flat block of category content: ids, title, description, tag, lang, preview, an
 * is_show flag, an is_featured flag and a slug, each mapped by Gson from its JSON key. The fields
 * are public and also have getters and setters, so code may use either path; the setters do
 * nothing beyond assignment.
 */
package portal.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentRecord implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("portalCategory_id")
    public String portalCategoryId;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("tag")
    public String tag;
    @SerializedName("lang")
    public String lang;

    @SerializedName("preview")
    public String preview;
    /**
     * Both flags are ints, so a JSON object without is_show or is_featured leaves 0, the same as
     * an explicit 0.
     */
    @SerializedName("is_show")
     public int isShow;
    @SerializedName("is_featured")
     public int isFeatured;
    /**
     * This class has no default_title field, unlike ContentSummary, so Gson skips that key when it
     * appears in the JSON.
     */
    @SerializedName("slug")
     public String slug;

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
