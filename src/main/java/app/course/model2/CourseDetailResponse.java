/*
 * Top-level envelope that Gson reads for a course detail reply, holding the code and status next
 * to a CourseResponse payload.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//--- Collects all record data about a single course
//--- This is the first level structure of the Response object
public class CourseDetailResponse implements Serializable {
    //- Standard parameters
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The class implements Serializable, so Java serialization of an instance with a payload also
     * needs CourseResponse to be serializable. Otherwise writing it throws
     * NotSerializableException.
     */
    @SerializedName("response")
    @Expose
    private CourseResponse response;

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public CourseResponse getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Builds a debug string. The payload is appended by string concatenation, so it prints through
     * its own toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "CourseDetailItem{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", response=" + response +
                '}';
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(CourseResponse response) {
        this.response = response;
    }



}
