/*
 * Gson fills this reply and its nested Progress from the start-watching JSON, and the getters only
 * return what was parsed. A key absent from the reply gives null, so a screen must pick whichever
 * of the three Progress objects, and whichever of id and progressId, is non-null.
 */
package app.core.data.model.progress;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to a lesson's start: the id of the progress record that the lesson's end then
 * closes. The screens read it from "progress", "data" or "result" (as "id" or "progressId"); the
 * server sends all of them. The other names of this reply (the two ProgressResponse classes in
 * app.core and app.progress.model's, which Retrofit builds) extend this class, so each screen can
 * cast the reply to the name it uses.
 */
public class StartVideoResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("progress")
    private Progress progress;
    @SerializedName("data")
    private Progress data;
    @SerializedName("result")
    private Progress result;

    public String getStatus() {
        return status;
    }

    public Progress getProgress() {
        return progress;
    }

    public Progress getData() {
        return data;
    }

    public Progress getResult() {
        return result;
    }

    /**
     * One progress record; either id field may be null, and nothing here chooses between them.
     */
    public static class Progress {
        @SerializedName("id")
        private String id;
        @SerializedName("progressId")
        private String progressId;

        public String getId() {
            return id;
        }

        public String getProgressId() {
            return progressId;
        }
    }
}
