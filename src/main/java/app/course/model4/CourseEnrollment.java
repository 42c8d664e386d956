/*
 * Records one student's enrollment in one course. It links the two by string ids and holds the
 * begin, all-watched and passed dates plus a certificate number. Student holds a list of these
 * under "general_stat". The date fields are mixed in type: two are Integer and one is Object, so
 * they accept different JSON shapes.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseEnrollment {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("course_id")
    @Expose
    private String courseId;
    /**
     * beginDate and watchedAllDate are Integer, so non-numeric text under "begin_date" or
     * "watchedAll_date" fails the parse. When the key is absent, the field stays null.
     */
    @SerializedName("begin_date")
    @Expose
    private Integer beginDate;
    @SerializedName("watchedAll_date")
    @Expose
    private Integer watchedAllDate;
    /**
     * passed_date is typed Object, so it takes any JSON value, including null, a string or a
     * number. A number arrives as a Double under Gson's default policy.
     */
    @SerializedName("passed_date")
    @Expose
    private Object passedDate;

    /**
     * Unlike Course, this class maps the certificate number to the snake_case key
     * "certificate_number".
     */
    @SerializedName("certificate_number")
    @Expose
    private String certificateNumber;

    public Integer getBeginDate() {
        return beginDate;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Object getPassedDate() {
        return passedDate;
    }

    public String getStudentId() {
        return studentId;
    }

    public Integer getWatchedAllDate() {
        return watchedAllDate;
    }

    public void setBeginDate(Integer beginDate) {
        this.beginDate = beginDate;
    }

    public void setWatchedAllDate(Integer watchedAllDate) {
        this.watchedAllDate = watchedAllDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setPassedDate(Object passedDate) {
        this.passedDate = passedDate;
    }


    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }
}
