/*
 * Mirrors one node of the catalog tree inside ApiResponse. Gson fills its ids, order, per-language
 * text in MultiLangData and a list of child nodes of this same class, so a reply decodes into a
 * tree of any depth. The setters let code build or adjust nodes by hand.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CatalogNode implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a number becomes a
     * Double (5 reads back as 5.0), a string stays a String and null stays null.
     */
    @SerializedName("parent_id")
    @Expose
    private Object parentId;

    @SerializedName("portal_id")
    @Expose
    private String portalId;

    @SerializedName("order")
    @Expose
    private Integer order;

    @SerializedName("json_filename")
    @Expose
    private String jsonFileName;

    /**
     * The JSON value must be an array of strings or null; any other shape makes Gson fail the
     * whole parse.
     */
    @SerializedName("is_featured")
    @Expose
    private List<String> isFeatured;

    @SerializedName("data")
    @Expose
    private MultiLangData data;

    @SerializedName("children")
    @Expose
    private List<CatalogNode> children = null;

    public void setId(String id) {
        this.id = id;
    }

    public void setJsonFileName(String jsonFileName) {
        this.jsonFileName = jsonFileName;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public String getId() {
        return id;
    }

    public List<String> getIsFeatured() {
        return isFeatured;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public Integer getOrder() {
        return order;
    }

    public Object getParentId() {
        return parentId;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public List<CatalogNode> getChildren() {
        return children;
    }

    public MultiLangData getData() {
        return data;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setData(MultiLangData data) {
        this.data = data;
    }

    /**
     * Takes an ArrayList even though the field is a List, and keeps that same list, so later
     * changes to it show in the node.
     */
    public void setChildren(ArrayList<CatalogNode> children) {
        this.children = children;
    }
}
