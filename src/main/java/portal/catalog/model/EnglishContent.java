/*
 * Holds the English block of a node's MultiLangData: content id, category id, title, description,
 * tag, lang, preview, an is_show flag and the icon folder and file names. Of the three language
 * classes only this one carries icon fields, so icon names come only from the "en" block. Setters
 * exist for the id, category id, text, tag and lang, but not for preview, is_show or the icons.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnglishContent implements Serializable {
    /**
     * The JSON key id lands in contentId, so the getter and setter use that name.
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
    @SerializedName("is_show")
    @Expose
    private int isShow;

    /** The node's icon, under categories/{icon_folder}/app/icon/{icon_file}. */
    @SerializedName("icon_folder")
    @Expose
    private String iconFolder;

    /**
     * Like iconFolder, it has only a getter, so a missing icon_file key leaves it null and code
     * cannot supply a value later.
     */
    @SerializedName("icon_file")
    @Expose
    private String iconFile;

    public String getIconFolder() {
        return iconFolder;
    }

    public String getIconFile() {
        return iconFile;
    }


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
}
