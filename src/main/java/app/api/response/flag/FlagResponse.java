/*
 * Reads an envelope whose response payload is a single JSON boolean, alongside the usual code and
 * status.
 */
package app.api.response.flag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FlagResponse {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is a Boolean, not a boolean. It is null when the key is missing or JSON null, and
     * unboxing that null throws a NullPointerException.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;

    public Integer getCode() {
        return code;
    }

    public Boolean getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }
}
