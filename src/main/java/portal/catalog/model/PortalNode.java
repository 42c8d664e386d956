/*
 * Mirrors a single catalog node without children: ids, portal id, order, JSON file name, featured
 * list and per-language MultiLangData, all filled by Gson. It uses the same keys as CatalogNode
 * apart from children, but here parent_id is a String and json_filename is untyped.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PortalNode implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("parent_id")
    @Expose
    private String parentId;

    @SerializedName("portal_id")
    @Expose
    private String portalId;

    @SerializedName("order")
    @Expose
    private Integer order;

    /**
     * Declared as Object, so Gson chooses the type from the JSON value: a string stays a String, a
     * number becomes a Double and null stays null. Callers must check the type before casting.
     */
    @SerializedName("json_filename")
    @Expose
    private Object jsonFileName;

    @SerializedName("is_featured")
    @Expose
    private List<String> isFeatured;

    @SerializedName("data")
    @Expose
    private MultiLangData data;

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public List<String> getIsFeatured() {
        return isFeatured;
    }

    public Object getJsonFileName() {
        return jsonFileName;
    }

    public Integer getOrder() {
        return order;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public MultiLangData getData() {
        return data;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }

    public void setJsonFileName(Object jsonFileName) {
        this.jsonFileName = jsonFileName;
    }

    public void setData(MultiLangData data) {
        this.data = data;
    }
}
