/*
 * Models a child entry of a CDN category tree. Each CdnChild carries its ids, its parent's id and
 * parent_ceid, an order, a featured flag, a ChildDetail with display text and icon names, and its
 * own list of CdnChild children, so the JSON can nest to any depth below a CdnRoot. Gson fills the
 * fields by their serialized names, and the public constructor and setters let code build or
 * rewrite entries.
 */
package portal.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CdnChild implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * without the accessors.
     */
    @SerializedName("parent_id")
    String parentId;
    @SerializedName("course_list_id")
    private String courseListId;
    @SerializedName("order")
    private int order;
    @SerializedName("json_filename")
    private String jsonFileName;
    /**
     * An int, so a missing is_featured reads as 0; CdnRoot keeps the same key as an Integer
     * instead. This flag is separate from ChildDetail's own is_featured, and no setter keeps the
     * two in step.
     */
    @SerializedName("is_featured")
    private int isFeatured;
    @SerializedName("Record_Creation_Date")
    private String recordCreationDate;
    @SerializedName("data")
    private ChildDetail data;
    @SerializedName("ceid")
    private int ceId;
    /**
     * Read as an int, so a missing parent_ceid gives 0, and getParentCeId cannot tell that apart
     * from a real 0.
     */
    @SerializedName("parent_ceid")
    private int ParentceId;
    /**
     * Each element is itself a CdnChild, so grandchildren decode with the same class. A missing
     * key leaves the list null rather than empty.
     */
    @SerializedName("children")
    private List<CdnChild> children;


    /**
     * Stores each argument as given, and the children list is kept by reference, so the caller's
     * later edits to it show here. Gson can build instances without this constructor, because the
     * class has no no-argument form, and then any field missing from the JSON keeps its Java
     * default.
     */
    public CdnChild(String id, String parentId, String courseListId, int order, String jsonFileName, int isFeatured, String recordCreationDate, ChildDetail data, int ceId, int parentceId, List<CdnChild> children) {
        this.id = id;
        this.parentId = parentId;
        this.courseListId = courseListId;
        this.order = order;
        this.jsonFileName = jsonFileName;
        this.isFeatured = isFeatured;
        this.recordCreationDate = recordCreationDate;
        this.data = data;
        this.ceId = ceId;
        this.ParentceId = parentceId;
        this.children = children;
    }


    public void setCourseListId(String courseListId) {
        this.courseListId = courseListId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonFileName(String jsonFileName) {
        this.jsonFileName = jsonFileName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRecordCreationDate(String recordCreationDate) {
        this.recordCreationDate = recordCreationDate;
    }

    public String getId() {
        return id;
    }

    public int getIsFeatured() {
        return isFeatured;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public String getParentId() {
        return parentId;
    }

    public int getParentCeId() {
        return ParentceId;
    }

    public String getRecordCreationDate() {
        return recordCreationDate;
    }

    public int getOrder() {
        return order;
    }


    @Override
    public String toString() {
        // Prints every field except children, so nested entries never appear. data prints through
        // ChildDetail, which has no toString of its own, so it shows as its class name and hash
        // code.
        return "CDN_Children{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", courseListId='" + courseListId + '\'' +
                ", slug=" + order +
                ", jsonfilename='" + jsonFileName + '\'' +
                ", isFeatured=" + isFeatured +
                ", recordCreationDate='" + recordCreationDate + '\'' +
                ", data=" + data +
                ", ceId=" + ceId +
                ", ParentceId=" + ParentceId +
                '}';
    }

    public void setData(ChildDetail data) {
        this.data = data;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setParentCeId(int ParentceId) {
        this.ParentceId = ParentceId;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public ChildDetail getData() {
        return data;
    }

    public void setCeId(int ceId) {
        this.ceId = ceId;
    }

    public int getCeId() {
        return ceId;
    }

    public List<CdnChild> getChildren() {
        return children;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setChildren(List<CdnChild> children) {
        this.children = children;
    }

    /**
     * Holds one entry's display data: ids, title, description, tag, lang, preview, show and
     * featured flags, a default title, a slug and icon names.
     */
    public static class ChildDetail implements Serializable {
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
         * Gson reads is_show and is_featured as ints, so a missing key leaves 0, the same as an
         * explicit 0.
         */
        @SerializedName("is_show")
        private int isShow;

        @SerializedName("is_featured")
        private int isFeatured;
        @SerializedName("default_title")
        private String defaultTitle;


        @SerializedName("slug")
        private String slug;

        /** The row icon: app_icon when set, else icon, under categories/{icon_folder}/app/icon/. */
        @SerializedName("app_icon")
        private String appIcon;

        @SerializedName("icon")
        private String icon;

        @SerializedName("icon_folder")
        private String iconFolder;

        public String getAppIcon() {
            return appIcon;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconFolder() {
            return iconFolder;
        }

        /**
         * Covers only the text and flag fields. app_icon, icon and icon_folder have no constructor
         * parameter or setter, so only Gson sets them, and they stay null on instances built here.
         */
        public ChildDetail(String id, String portalCategoryId, String title, String description, String tag, String lang, String preview, int isShow, int isFeatured, String default_title, String slug) {
            this.id = id;
            this.portalCategoryId = portalCategoryId;
            this.title = title;
            this.description = description;
            this.tag = tag;
            this.lang = lang;
            this.preview = preview;
            this.isShow = isShow;
            this.isFeatured = isFeatured;
            this.defaultTitle = default_title;
            this.slug = slug;
        }

        public void setIsFeatured(int isFeatured) {
            this.isFeatured = isFeatured;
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

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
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

        public String getDefaultTitle() {
            return defaultTitle;
        }
    }
}
