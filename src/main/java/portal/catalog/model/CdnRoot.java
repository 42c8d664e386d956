/*
 * Models the top entry of a CDN category tree: its ids, order, featured flag, a ContentSummary
 * with display text, and a list of CdnChild entries that nest further below it. Gson fills it by
 * serialized names, and the constructor and setters let code build or change roots. It differs
 * from CdnChild in having no parent_ceid and in keeping is_featured as a nullable Integer.
 */
package portal.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CdnRoot implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("course_list_id")
    private String courseListId;
    @SerializedName("order")
    private int order;
    @SerializedName("json_filename")
    private String jsonFileName;
    /**
     * An Integer rather than an int, so Gson can leave it null when is_featured is missing or
     * null; the getter turns that case into 0.
     */
    @SerializedName("is_featured")
    private Integer isFeatured;
    @SerializedName("Record_Creation_Date")
    private String recordCreationDate;
    @SerializedName("data")
    private ContentSummary data;
    @SerializedName("ceid")
    private int ceId;
    @SerializedName("children")
    private List<CdnChild> children;


    /**
     * Takes isFeatured as an int, so instances built here never hold a null flag; only Gson or
     * setIsFeatured(null) can leave it null. The children list is stored by reference.
     */
    public CdnRoot(String id, String parentId, String courseListId, int order, String jsonFileName, int isFeatured, String recordCreationDate, ContentSummary data, int ceId, List<CdnChild> children) {
        this.id = id;
        this.parentId = parentId;
        this.courseListId = courseListId;
        this.order = order;
        this.jsonFileName = jsonFileName;
        this.isFeatured = isFeatured;
        this.recordCreationDate = recordCreationDate;
        this.data = data;
        this.ceId = ceId;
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

    /**
     * Example: JSON without is_featured leaves the field null and this returns 0, while
     * "is_featured": 1 returns 1. Callers can therefore unbox the result without a null check.
     */
    public Integer getIsFeatured() {
        if (isFeatured == null) {
            return 0;
        }
        return this.isFeatured;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRecordCreationDate() {
        return recordCreationDate;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Includes children, which print through List.toString and so through each
        // CdnChild.toString, which leaves out its own children; the output shows the root and one
        // level below it. data prints as a class name and hash code, since ContentSummary has no
        // toString.
        return "CDN_main{" +
                "id='" + id + '\'' +
                ", parentId='" + parentId + '\'' +
                ", courseListId='" + courseListId + '\'' +
                ", slug=" + order +
                ", jsonfilename='" + jsonFileName + '\'' +
                ", isFeatured=" + isFeatured +
                ", recordCreationDate='" + recordCreationDate + '\'' +
                ", data=" + data +
                ", ceId=" + ceId +
                ", children=" + children +
                '}';
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<CdnChild> getChildren() {
        return children;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public ContentSummary getData() {
        return data;
    }

    public void setData(ContentSummary data) {
        this.data = data;
    }

    public int getCeId() {
        return ceId;
    }


    public void setCeId(int ceId) {
        this.ceId = ceId;
    }

    public void setChildren(List<CdnChild> children) {
        this.children = children;
    }
}
