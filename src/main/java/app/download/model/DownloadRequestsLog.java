/*
 * Holds one logged request under a numeric id: the user, path, method, a JSON string of
 * parameters, a key, a reference id and a garbageable flag. The only constructor takes every
 * field, and setters replace them one at a time with no checks.
 */
package app.download.model;

import org.jetbrains.annotations.NotNull;

public class DownloadRequestsLog {

    /**
     * A primitive long, unlike the String fields, so it can never be null; setId can change it
     * after construction.
     */
    private long id;
    private String userId;
    private String path;
    private String method;
    private String paramsJson;
    private String key;
    /**
     * A separate string from the numeric id, stored exactly as passed.
     */
    private String idRef;
    private boolean garbageable;

    public DownloadRequestsLog(long id, String userId, String path, String method, String paramsJson, String key, String idRef, boolean garbageable) {
        this.id = id;
        this.userId = userId;
        this.path = path;
        this.method = method;
        this.paramsJson = paramsJson;
        this.key = key;
        this.idRef = idRef;
        this.garbageable = garbageable;
    }

    public long getId() {
        return id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isGarbageable() {
        return garbageable;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints paramsJson in full, unlike DownloadCourseItem, which shortens its JSON payloads.
        // It also puts the id in quotes and shows userId under the label userID.
        return "DownloadRequestsLog{" +
                "id='" + id + '\'' +
                ", userID='" + userId + '\'' +
                ", path='" + path + '\'' +
                ", method='" + method + '\'' +
                ", paramsJson='" + paramsJson + '\'' +
                ", key='" + key + '\'' +
                ", idRef='" + idRef + '\'' +
                ", garbageable=" + garbageable +
                '}';
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdRef() {
        return idRef;
    }

    public String getKey() {
        return key;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public String getParamsJson() {
        return paramsJson;
    }

    public String getPath() {
        return path;
    }

    public void setIdRef(String idRef) {
        this.idRef = idRef;
    }

    public void setGarbageable(boolean garbageable) {
        this.garbageable = garbageable;
    }
}
