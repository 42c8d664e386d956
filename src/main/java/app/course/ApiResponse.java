/*
 * Outer wrapper of a course reply, with a numeric code, a status string and a ProgressReport that
 * Gson builds from the nested "response" object.
 */
package app.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    /**
     * Boxed Integer, so it is null rather than 0 when the key is missing.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Null when "response" is absent or JSON null, so check it before calling its getters.
     */
    @Expose
    @SerializedName("response")
    private ProgressReport response;

    /**
     * 
     * @return
     *     The code
     */
    public Integer getCode() {
        return code;
    }

    public ProgressReport getResponse() {
        return response;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(ProgressReport response) {
        this.response = response;
    }
}
