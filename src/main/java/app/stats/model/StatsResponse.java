/*
 * Gson reads only the status key here; any other part of the reply is ignored.
 */
package app.stats.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of the student's statistics request.
 */
public class StatsResponse {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
