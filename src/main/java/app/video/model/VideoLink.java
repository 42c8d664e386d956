/*
 * One playable video source from JSON: file URL, label, type, default flag, aspect ratio, and two
 * Object fields whose shape is left open. VideoResponse holds a list of these under the link key.
 * getIsDefault and isDefault both return the isDefault field, and setIsDefault and setDefault both
 * assign it, so either pair gives the same result.
 */
package app.video.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoLink {
    @SerializedName(value = "file")
    @Expose private String fileUrl;

    @SerializedName(value = "label")
    @Expose private String label;

    @SerializedName(value = "type")
    @Expose private String type;

    @SerializedName(value = "is_default")
    @Expose private Boolean isDefault;

    @SerializedName(value = "videoAspectRatio")
    @Expose private String aspectRatio;
    /**
     * runtimeSeconds and resolutions are Object, so Gson stores a number as a Double, an array as
     * a list and an object as a map; check the runtime type before casting.
     */
    @SerializedName(value = "runtimeSeconds")
    @Expose private Object runtimeSeconds;
    @SerializedName(value = "resolutions")
    @Expose private Object resolutions;

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getLabel() {
        return label;
    }

    public Object getResolutions() {
        return resolutions;
    }

    public Object getRuntimeSeconds() {
        return runtimeSeconds;
    }

    public String getType() {
        return type;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Returns the same Boolean as getIsDefault, null included; using it directly in an if unboxes
     * it and throws NullPointerException when is_default was absent.
     */
    public Boolean isDefault() {
        return this.isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setResolutions(Object resolutions) {
        this.resolutions = resolutions;
    }

    public void setRuntimeSeconds(Object runtimeSeconds) {
        this.runtimeSeconds = runtimeSeconds;
    }

    /**
     * runtimeSeconds and resolutions print through their own toString, so a runtime of 120 read as
     * a Double shows as runtimeSeconds=120.0.
     */
    @Override
    public String toString() {
        return "Link{" +
                "file='" + fileUrl + '\'' +
                ", type='" + type + '\'' +
                ", label='" + label + '\'' +
                ", isDefault=" + isDefault +
                ", videoAspectRatio='" + aspectRatio + '\'' +
                ", runtimeSeconds=" + runtimeSeconds +
                ", resolutions=" + resolutions +
                '}';
    }
}
