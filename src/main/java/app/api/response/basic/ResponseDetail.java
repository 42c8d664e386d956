/*
 * Plain holder for a message, a code and a detail, read as the payload of ApiResponse.
 */
package app.api.response.basic;

public class ResponseDetail {
    private String message;
    private Integer code;
    private String detail;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return(detail);
    }

    public Integer getCode() {
        return(code);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
