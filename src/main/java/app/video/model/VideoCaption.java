/*
 * One caption track of a video lesson, read by Gson from JSON with its file URL, kind, label and
 * default flag, and listed in VideoResponse's captions. toString prints all four fields.
 */
package app.video.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoCaption {
    @SerializedName(value = "file")
    @Expose private String fileUrl;

    @SerializedName(value = "kind")
    @Expose private String kind;

    @SerializedName(value = "label")
    @Expose private String label;

    /**
     * Boxed Boolean, so null when is_default is absent; guard against that before using it in a
     * condition.
     */
    @SerializedName(value = "is_default")
    @Expose private Boolean isDefault;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Null fields print as the word null, inside quotes for the strings, so a caption with only a
     * label prints Caption{file='null', label='English', kind='null', isDefault=null}.
     */
    @Override
    public String toString() {
        return "Caption{" +
                "file='" + fileUrl + '\'' +
                ", label='" + label + '\'' +
                ", kind='" + kind + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getKind() {
        return kind;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }
}
