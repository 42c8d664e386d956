/*
 * Body of a video lesson payload: lists of VideoLink sources, language strings and VideoCaption
 * tracks, plus the lesson id, preview image and limits log text, reached through
 * VideoResponseWrapper.getResponse.
 */
package app.video.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {
    /**
     * The list fields start null, so a payload without link, langs or captions leaves the matching
     * getters returning null, not an empty list.
     */
    @SerializedName(value = "link")
    @Expose private List<VideoLink> links = null;

    @SerializedName(value = "langs")
    @Expose private List<String> languages = null;

    @SerializedName(value = "captions")
    @Expose private List<VideoCaption> captions = null;

    /**
     * Starts as an empty string; since Gson runs the no-argument constructor, a missing lessonID
     * key leaves it empty, while an explicit JSON null sets it to null.
     */
    @SerializedName(value = "lessonID")
    @Expose private String lessonId = "";

    @SerializedName(value = "previewImage")
    @Expose private String previewImage;

    @SerializedName(value = "limits_log")
    @Expose private String limitsLog;

    public List<VideoCaption> getCaptions() {
        return captions;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLinks(List<VideoLink> links) {
        this.links = links;
    }

    public String getLimitsLog() {
        return limitsLog;
    }

    public List<VideoLink> getLinks() {
        return links;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    /**
     * lessonID prints without quotes while previewImage and limits_log are quoted, and the lists
     * print through each element's toString, such as link=[Link{file='...', ...}].
     */
    @Override
    public String toString() {
        return "Response{" +
                "lessonID=" + lessonId +
                ", link=" + links +
                ", langs=" + languages +
                ", captions=" + captions +
                ", previewImage='" + previewImage + '\'' +
                ", limits_log='" + limitsLog + '\'' +
                '}';
    }

    public void setCaptions(List<VideoCaption> captions) {
        this.captions = captions;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLimitsLog(String limitsLog) {
        this.limitsLog = limitsLog;
    }

    public String getLessonId() {
        return lessonId;
    }
}
