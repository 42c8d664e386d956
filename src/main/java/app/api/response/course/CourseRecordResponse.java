/*
 * Wraps a single CourseRecord in the code, status and response envelope that Gson reads from a
 * JSON reply. getResponse returns null when the reply has no "response" key or that key is JSON
 * null.
 */
package app.api.response.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseRecordResponse {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private CourseRecord response;

    public Integer getCode() {
        return code;
    }

    public CourseRecord getResponse() {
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

    public void setResponse(CourseRecord response) {
        this.response = response;
    }
}
