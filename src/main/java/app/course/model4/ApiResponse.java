/*
 * Holds the top-level JSON reply: a numeric code, a status text and the report payload. Gson fills
 * each field by reflection from the key named in its SerializedName.
 */
package app.course.model4;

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
     * The nested "response" object is parsed into a ReportData in the same pass, together with its
     * student and stats.
     */
    @SerializedName("response")
    @Expose
    private ReportData response;

    public Integer getCode() {
        return code;
    }

    public ReportData getResponse() {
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

    public void setResponse(ReportData response) {
        this.response = response;
    }
}
