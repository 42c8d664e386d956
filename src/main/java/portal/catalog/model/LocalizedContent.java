/*
 * Holds one language block of MultiLangData, the one under the "ar" key: content id, category id,
 * title, description, tag, lang, preview and an is_show flag. It matches SpanishContent field for
 * field and has no icon fields, unlike EnglishContent. Preview and is_show have only getters, so
 * only Gson sets them.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocalizedContent implements Serializable {

    /**
     * The JSON key id is stored as contentId, which is the name the getter and setter use.
     */
    @SerializedName("id")
    @Expose
    private String contentId;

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

    @SerializedName("preview")
    @Expose
    private String preview;
    /**
     * An int, so a missing is_show key leaves 0, the same as an explicit 0.
     */
    @SerializedName("is_show")
    @Expose
    private int isShow;


    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setPortalCategoryId(String portalCategoryId) {
        this.portalCategoryId = portalCategoryId;
    }

    public String getPortalCategoryId() {
        return portalCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getDescription() {
        return description;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return lang;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPreview() {
        return preview;
    }
}
