/*
 * Models the student profile inside ReportData. It holds identity and contact details, several
 * flags stored as Integer, a license record typed VideoItem, and two nested lists: enrollments
 * from "general_stat" and per-category courses from "users_courses". hint, note, comment and
 * remark carry no annotations and are matched by field name. Two getters substitute defaults:
 * getMessenger returns false for a missing value and getRemark returns "". Every other getter can
 * return null.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Student {

    @SerializedName("api_users_id")
    @Expose
    private String apiUsersId;

    @SerializedName("first_name")
    @Expose
    private  String firstName;

    @SerializedName("last_name")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * These fields are typed Object, so each holds whatever JSON type arrives, such as null, a
     * string, a Double or a map.
     */
    @SerializedName("national_id")
    @Expose
    private Object nationalId;

    @SerializedName("national_id_end")
    @Expose
    private Object nationalIdEnd;

    @SerializedName("employee_id")
    @Expose
    private Object employeeId;

    @SerializedName("extra")
    @Expose
    private String extra;

    @SerializedName("lang")
    @Expose
    private String lang;

    /**
     * active, sendProgress, firstLogin and isTest are Integer flags read from JSON numbers, so a
     * JSON true or false under these keys fails the parse. A missing one stays null and throws
     * NullPointerException when unboxed.
     */
    @SerializedName("active")
    @Expose
    private Integer active;

    @SerializedName("cc_emails")
    @Expose
    private Object  ccEmails;

    @SerializedName("send_progress")
    @Expose
    private Integer sendProgress;

    @SerializedName("first_login")
    @Expose
    private Integer firstLogin;

    @SerializedName("is_test")
    @Expose
    private Integer isTest;

    /**
     * The "license" object is parsed into a VideoItem, which holds the license ids, status and
     * dates.
     */
    @SerializedName("license")
    @Expose
    private VideoItem license;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("department")
    @Expose
    private String department;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;

    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * Read this field through getMessenger, which turns null into false.
     */
    @SerializedName("messenger")
    @Expose
    private Boolean messenger;
    /**
     * These four fields have neither SerializedName nor Expose. An Expose-only Gson skips them
     * entirely. A default Gson maps them to keys of the same names.
     */
    private String hint;
    private String note;
    private String comment;
    private String remark;

    public Integer getSendProgress() {
        return sendProgress;
    }

    public String getUsername() {
        return username;
    }


    /**
     * The method returns the field itself, not a copy, so a caller that changes the list changes
     * this Student's data. The list is null when "users_courses" was absent.
     */
    public List<CategoryCourses> getUsersCourses() {
        return usersCourses;
    }

    public void setApiUsersId(String apiUsersId) {
        this.apiUsersId = apiUsersId;
    }

    public String getApiUsersId() {
        return apiUsersId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getCcEmails() {
        return ccEmails;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public String getEmail() {
        return email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getFirstLogin() {
        return firstLogin;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The list is null when "general_stat" was absent. An empty JSON array gives an empty list
     * instead.
     */
    public List<CourseEnrollment> getGeneralStats() {
        return generalStats;
    }

    public Integer getIsTest() {
        return isTest;
    }

    public String getLang() {
        return lang;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHint() {
        return hint;
    }

    public VideoItem getLicense() {
        return license;
    }

    public String getComment() {
        return comment;
    }

    public Boolean getMessenger() {
        // When "messenger" is missing, the field is null and the method returns false, so if
        // (s.getMessenger()) does not throw.
        if(this.messenger != null){
            return this.messenger;
        }else {
            return false;
        }
    }

    public Object getNationalId() {
        return nationalId;
    }

    public Object getNationalIdEnd() {
        return nationalIdEnd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPosition() {
        return position;
    }

    public Integer getActive() {
        return active;
    }

    public void setEmployeeId(Object employeeId) {
        this.employeeId = employeeId;
    }

    public void setNationalId(Object nationalId) {
        this.nationalId = nationalId;
    }

    public void setSendProgress(Integer sendProgress) {
        this.sendProgress = sendProgress;
    }

    public String getCompany() {
        return company;
    }

    public String getDepartment() {
        return department;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public Object getEmployeeId() {
        return employeeId;
    }

    public String getRemark() {
        // When remark was never set or parsed, the method returns "", so callers can concatenate
        // or compare it without a null check.
        if(remark != null) {
            return remark;
        }else {
            return "";
        }
    }


    public String getExtra() {
        return extra;
    }




    /**
     * The field is declared below the getters that read it, which Java allows. The null
     * initializer stands when the JSON has no such key.
     */
    @SerializedName("general_stat")
    @Expose
    private List<CourseEnrollment> generalStats = null;

    @SerializedName("users_courses")
    @Expose
    private List<CategoryCourses> usersCourses = null;

    public void setHint(String hint){
        this.hint = hint;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getNote() {
        return note;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setFirstLogin(Integer firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setIsTest(Integer isTest) {
        this.isTest = isTest;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCcEmails(Object ccEmails) {
        this.ccEmails = ccEmails;
    }

    public void setUsersCourses(List<CategoryCourses> usersCourses) {
        this.usersCourses = usersCourses;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setLicense(VideoItem license) {
        this.license = license;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setGeneralStats(List<CourseEnrollment> generalStats) {
        this.generalStats = generalStats;
    }


}
