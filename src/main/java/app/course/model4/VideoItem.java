/*
 * Serves as the license record that Student holds under "license". It keeps string ids for the
 * record, the student and the subscription, a status string, and assign, activation, expire and
 * prolong values. Only activationDate is a String among the date-like fields. The others are
 * Object, so they accept any JSON shape and need a runtime type check before use.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("student_id")
    @Expose
    private String studentId;

    @SerializedName("subscription_id")
    @Expose
    private String subscriptionId;

    /**
     * assignDate is Object, so it can come back as a string, a Double, a map or null.
     */
    @SerializedName("assign_date")
    @Expose
    private Object assignDate;

    /**
     * activationDate is a String: a JSON number under this key is kept as its text, unlike the
     * Object-typed dates around it.
     */
    @SerializedName("activation_date")
    @Expose
    private String activationDate;

    @SerializedName("expire_date")
    @Expose
    private Object expireDate;

    /**
     * prolongBy is typed Object, so its JSON form is not fixed here and it can be null.
     */
    @SerializedName("prolong_by")
    @Expose
    private Object prolongBy;

    public void setAssignDate(Object assignDate) {
        this.assignDate = assignDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public Object getAssignDate() {
        return assignDate;
    }

    public Object getExpireDate() {
        return expireDate;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Object getProlongBy() {
        return prolongBy;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public void setExpireDate(Object expireDate) {
        this.expireDate = expireDate;
    }

    public void setProlongBy(Object prolongBy) {
        this.prolongBy = prolongBy;
    }
}
