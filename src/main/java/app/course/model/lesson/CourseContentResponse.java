/*
 * Wraps one course-content reply: a numeric code, a status string and the chapters under the
 * "response" key, all filled in by Gson.
 */
package app.course.model.lesson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseContentResponse {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("response")
    @Expose
    private List<Chapter> response = null;

    public Integer getCode() {
        return code;
    }

    public List<Chapter> getResponse() {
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

    public void setResponse(List<Chapter> response) {
        this.response = response;
    }

}
