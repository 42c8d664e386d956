/*
 * Summarizes a student's account activity. It holds activation and expiration values, a license
 * duration, counts of courses in progress, viewed and tests passed, and the first and last login
 * times. ReportData carries it under "simple_stats". The types are mixed: the dates are Object,
 * the counts Integer and the login times String. Each group therefore accepts a different shape of
 * JSON value and needs its own null and type checks.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleStats {

    /**
     * activationDate and expirationDate are Object, so Gson stores whatever the JSON holds,
     * whether null, a string, a Double or a map. Check the runtime type before casting.
     */
    @SerializedName("activation_date")
    @Expose
    private Object activationDate;

    /**
     * The duration is kept as a plain Integer and stays null when the key is absent. No conversion
     * or range check happens here.
     */
    @SerializedName("license_duration")
    @Expose
    private Integer licenseDuration;

    @SerializedName("expiration_date")
    @Expose
    private Object expirationDate;

    /**
     * These counts stay null when their key is absent, so unboxing one into int throws
     * NullPointerException.
     */
    @SerializedName("in_progress")
    @Expose
    private Integer inProgress;
    @SerializedName("viewed")
    @Expose
    private Integer viewed;

    @SerializedName("tests_passed")
    @Expose
    private Integer testsPassed;

    /**
     * The login times are kept exactly as the received text. Nothing here parses or validates
     * their format.
     */
    @SerializedName("last_login_time")
    @Expose
    private String lastLoginTime;

    @SerializedName("first_login_time")
    @Expose
    private String firstLoginTime;



    public Object getActivationDate() {
        return activationDate;
    }

    public void setLicenseDuration(Integer licenseDuration) {
        this.licenseDuration = licenseDuration;
    }

    public void setTestsPassed(Integer testsPassed) {
        this.testsPassed = testsPassed;
    }

    public Integer getInProgress() {
        return inProgress;
    }


    public String getLastLoginTime() {
        return lastLoginTime;
    }


    public Integer getLicenseDuration() {
        return licenseDuration;
    }

    public Integer getTestsPassed() {
        return testsPassed;
    }

    public Integer getViewed() {
        return viewed;
    }

    public void setActivationDate(Object activationDate) {
        this.activationDate = activationDate;
    }

    public Object getExpirationDate() {
        return expirationDate;
    }

    public String getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setViewed(Integer viewed) {
        this.viewed = viewed;
    }

    public void setInProgress(Integer inProgress) {
        this.inProgress = inProgress;
    }

    public void setExpirationDate(Object expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFirstLoginTime(String firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
