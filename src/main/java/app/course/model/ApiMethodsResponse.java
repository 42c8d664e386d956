/*
 * Holds the outcome of one API call: an integer code, a response string and a Messages value, plus
 * optional raw JSON text, the request URL and a parsed body. The object is a plain mutable holder
 * with no validation or derived fields. Callers fill and read it through the accessors.
 */
package app.course.model;

import com.torvovia.general_portals.utils.Messages;

public class ApiMethodsResponse {

    private int code;
    private String response;
    private Messages requestMessage;
    private String JSON;
    private String requestUrl;
    private Object body;

    /**
     * Short form for a call that only has a code, text and message. JSON, requestUrl and body stay
     * null until their setters run, and toString then prints them as null.
     */
    public ApiMethodsResponse(int code, String response, Messages requestMessage) {
        this.code = code;
        this.response = response;
        this.requestMessage = requestMessage;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Messages getRequestMessage() {
        return requestMessage;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // Concatenates every field, null ones included, into one line for logging. body goes
        // through its own toString only when it is non-null, so a missing body reads null.
        return "ApiMethodsResponse{" +
                "code=" + code +
                ", response='" + response + '\'' +
                ", requestMessage=" + requestMessage +
                ", JSON='" + JSON + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", body=" + (body != null ? body.toString() : "null") +
                '}';
    }

    public void setRequestMessage(Messages requestMessage) {
        this.requestMessage = requestMessage;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getJSON() {
        return JSON;
    }

    public void setJSON(String JSON) {
        this.JSON = JSON;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    /**
     * Full form that fills all six fields at once, in the order code, response, message, JSON
     * text, URL, body.
     */
    public ApiMethodsResponse(int code, String response, Messages requestMessage, String JSON, String requestUrl, Object body) {
        this.code = code;
        this.response = response;
        this.requestMessage = requestMessage;
        this.JSON = JSON;
        this.requestUrl = requestUrl;
        this.body = body;
    }


}
