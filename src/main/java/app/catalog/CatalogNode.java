/*
 * Holds one catalog entry that Gson reads from or writes to JSON. It has nine fields, and each one
 * is mapped to a JSON key by @SerializedName and marked @Expose, so a Gson built to require that
 * annotation still includes it. Links to other nodes exist only as the parentId string, and
 * nothing here checks it against any node's id. Values come from the full constructor or the
 * setters.
 */
package app.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents an element of the catalog.
 *
 */
public class CatalogNode implements Serializable {

    @Expose
    @SerializedName("id")
    private String nodeId;

    @Expose
    @SerializedName("portal_id")
    private String portalId;

    @Expose
    @SerializedName("parent_id")
    private String parentId;

    /**
     * Boxed Integer, so a missing or null "order" key leaves it null rather than 0, and unboxing
     * getSortOrder() into an int would then throw NullPointerException.
     */
    @Expose
    @SerializedName("order")
    private Integer sortOrder;

    /**
     * The mixed case of the JSON key must match exactly because Gson compares names
     * case-sensitively; the date is kept as an unparsed string.
     */
    @Expose
    @SerializedName("Record_Creation_Date")
    private String creationDate;

    @Expose
    @SerializedName("title_key")
    private String titleKey;

    @Expose
    @SerializedName("dsc_key")
    private String dscKey;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("dsc")
    private String description;

    /**
     * With no no-arg constructor, Gson falls back to allocating instances without running any
     * constructor, so fields absent from the JSON stay null.
     */
    public CatalogNode(String nodeId, String portalId, String parentId,
                       Integer sortOrder, String creationDate,  String titleKey,
                       String dscKey, String title, String description) {
        this.nodeId = nodeId;
        this.portalId = portalId;
        this.parentId = parentId;
        this.sortOrder = sortOrder;
        this.creationDate = creationDate;
        this.titleKey = titleKey;
        this.dscKey = dscKey;
        this.title = title;
        this.description = description;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDscKey(String dscKey) {
        this.dscKey = dscKey;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPortalId() {
        return portalId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getDscKey() {
        return dscKey;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }
}
