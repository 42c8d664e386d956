/*
 * Holds a whole catalog reply as Gson maps it: a numeric code, a status string and a list of
 * top-level CatalogNode trees under the "response" key.
 */
package portal.catalog.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ApiResponse implements Serializable {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the reply has no "response" key, so callers must check it before iterating.
     */
    @SerializedName("response")
    @Expose
    private List<CatalogNode> response = null;

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public List<CatalogNode> getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(List<CatalogNode> response) {
        this.response = response;
    }
}
