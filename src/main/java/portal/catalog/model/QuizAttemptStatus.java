/*
 * Holds a quiz status reply: an attempt count, a maximum count, an allowed flag, a hasQuiz flag
 * and a QuizAttempt under the key success, all read through getters.
 */
package portal.catalog.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAttemptStatus {
    @SerializedName("attemptsCount")
    @Expose
    private int attemptsCount;

    @SerializedName("maxCount")
    @Expose
    private int maxCount;

    @SerializedName("isAllowed")
    @Expose
    private boolean allowed;

    @SerializedName("success")
    @Expose
    private QuizAttempt success;
    @SerializedName("hasQuiz")
    @Expose
    private boolean hasQuiz = false;

    public int getAttemptsCount() {
        return attemptsCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public QuizAttempt getSuccess() {
        return success;
    }

    public boolean hasQuiz() {
        return hasQuiz;
    }

    public boolean isAllowed() {
        return allowed;
    }

    @Override
    public String toString() {
        // A plain Gson instance ignores @Expose, so every field is written under its serialized
        // name, and null fields such as a missing success are left out.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
