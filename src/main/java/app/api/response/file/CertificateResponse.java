/*
 * Wraps a Certificate in the same code, status and response envelope that ApiResponse uses. Only
 * the type of the response payload differs.
 */
package app.api.response.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CertificateResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply omits "response", so callers must check it before reading the
     * certificate fields.
     */
    @SerializedName("response")
    @Expose
    private Certificate response;

    public Integer getCode() {
        return code;
    }

    public Certificate getResponse() {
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

    public void setResponse(Certificate response) {
        this.response = response;
    }


}
