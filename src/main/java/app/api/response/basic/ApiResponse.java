/*
 * Holds the code, status and response envelope that Gson fills from a JSON reply, with the payload
 * read as a ResponseDetail. The other response classes here repeat this envelope with a different
 * payload type.
 */
package app.api.response.basic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This object is nested under "response". Its own code field is separate from the outer code,
     * so the two values can differ.
     */
    @SerializedName("response")
    @Expose
    private ResponseDetail response;

    public Integer getCode() {
        return code;
    }

    public ResponseDetail getResponse() {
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

    public void setResponse(ResponseDetail response) {
        this.response = response;
    }
}
