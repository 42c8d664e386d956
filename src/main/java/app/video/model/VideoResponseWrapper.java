/*
 * Outer envelope Gson fills for a video payload: a numeric code, a status string and the
 * VideoResponse body under the response key.
 */
package app.video.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoResponseWrapper {
    @SerializedName(value = "code")
    @Expose
    private Integer statusCode;

    @SerializedName(value = "status")
    @Expose
    private String status;

    /**
     * Null when the payload has no response object, so check getResponse before reading links or
     * captions.
     */
    @SerializedName(value = "response")
    @Expose
    private VideoResponse response;

    public Integer getStatusCode() {
        return statusCode;
    }

    public VideoResponse getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(VideoResponse response) {
        this.response = response;
    }
}
