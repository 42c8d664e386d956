/*
 * Carries the scheduling and capacity details of one class as Gson reads them. It has getters
 * only, so instances are filled by deserialization and no method here changes a field afterwards.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//--- Descriptive structure for a class: attendance, cost, schedule and enrollment period
public class ClassSchedule {
    /**
     * Attendee limits and cost arrive as strings, so callers must parse them before comparing or
     * adding them. A non-numeric value is passed through unchanged.
     */
    @SerializedName("class_maximum_attendees")
    @Expose
    private String maxAttendees;
    @SerializedName("class_minimum_attendees")
    @Expose
    private String minAttendees;
    @SerializedName("class_cost")
    @Expose
    private String cost;
    @SerializedName("eligibility_to_attend")
    @Expose
    private String eligibility;
    @SerializedName("targeted_audience")
    @Expose
    private String targetedAudience;
    @SerializedName("training_center")
    @Expose
    private String trainingCenter;
    /**
     * Dates, times and the time zone stay raw strings with no format checks. Any code that turns
     * them into a point in time must apply timeZone itself.
     */
    @SerializedName("class_start_date")
    @Expose
    private String startDate;
    @SerializedName("class_end_date")
    @Expose
    private String endDate;
    @SerializedName("class_start_time")
    @Expose
    private String startTime;
    @SerializedName("class_end_time")
    @Expose
    private String endTime;
    @SerializedName("class_time_zone")
    @Expose
    private String timeZone;
    /**
     * The enrollment window has its own pair of keys, independent of the class start and end dates
     * above.
     */
    @SerializedName("class_enrollment_start_date")
    @Expose
    private String enrollmentStartDate;
    @SerializedName("class_enrollment_end_date")
    @Expose
    private String enrollmentEndDate;

    public String getCost() {
        return cost;
    }

    public String getEligibility() {
        return eligibility;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnrollmentEndDate() {
        return enrollmentEndDate;
    }

    public String getEnrollmentStartDate() {
        return enrollmentStartDate;
    }

    public String getMaxAttendees() {
        return maxAttendees;
    }

    public String getMinAttendees() {
        return minAttendees;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTargetedAudience() {
        return targetedAudience;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTrainingCenter() {
        return trainingCenter;
    }
}
