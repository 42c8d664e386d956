/*
 * Describes one course and the student's progress in it, either parsed by Gson from JSON or built
 * through the setters. Most fields map to JSON keys through SerializedName. certificateObtained,
 * categoryName and certificateNumber have no annotation, so Gson matches them by field name. Most
 * String fields start at "", so a key missing from the JSON leaves an empty string, not null. Two
 * fields are loosely or deeply typed: result is a raw Object and quiz is a nested QuizAttempts.
 */
package app.course.model4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Course {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * These Integer fields stay null when their key is absent, so unboxing one, as in int p =
     * getProgress(), throws NullPointerException. A quoted whole number such as "7" is accepted,
     * while a fractional value such as 7.5 fails the parse.
     */
    @SerializedName("progress")
    @Expose
    private Integer progress;
    @SerializedName("totalLessons")
    @Expose
    private Integer totalLessons;
    @SerializedName("viewed")
    @Expose
    private Integer viewed;
    @SerializedName("start")
    @Expose
    private Integer start;

    @SerializedName("finish")
    @Expose
    private Integer finish;



    @SerializedName("attempts")
    @Expose
    private Integer attempts;

    @SerializedName("points")
    @Expose
    private Integer points;
    /**
     * Because result is typed Object, Gson builds whatever JSON type arrives. That can be a
     * String, a Double for numbers under Gson's default policy, a Boolean, a map, a list or null.
     * Readers must check the runtime type before casting.
     */
    @SerializedName("result")
    @Expose
    private Object result;

    /**
     * The nested quiz object carries attempt counts, the limit and the score, and stays null when
     * the key is absent.
     */
    @SerializedName("quiz")
    @Expose
    private QuizAttempts quiz;

    @SerializedName("assigned")
    @Expose
    private Boolean assigned;
    /**
     * This field has neither SerializedName nor Expose. A Gson built with
     * excludeFieldsWithoutExposeAnnotation skips it in both directions. A default Gson maps it to
     * the key "certificateObtained".
     */
    private Boolean certificateObtained;
    /**
     * The field is read from the key "categoryName" by field name, and is otherwise set through
     * setCategoryName. The "" default survives only if nothing sets it.
     */
    private String categoryName = "";

    @SerializedName("rightText")
    @Expose
    private String rightText = "";

    /**
     * Because the field is primitive, an absent or null "selected" value leaves it false, never
     * null.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected = false;

    /**
     * Unlike its neighbours, this field is public and has no Expose, so an Expose-only Gson skips
     * it. Its key "courseID" is distinct from "course_list_id" and from "id".
     */
    @SerializedName("courseID")
    public String courseId;

    @SerializedName("course_list_id")
    @Expose
    private String courseListId = "";

    /**
     * These "" defaults apply only when the key is missing. An explicit JSON null still overwrites
     * the field with null.
     */
    @SerializedName("portalCategory_id")
    @Expose
    private String portalCategoryId = "";

    @SerializedName("title")
    @Expose
    private String title = "";

    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("type")
    @Expose
    private String type = "";

    @SerializedName("course_format")
    @Expose
    private String courseFormat = "";

    @SerializedName("lang")
    @Expose
    private String lang;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * This setter and setCertificateObtainedFlag write the same field, so a later call to either
     * replaces the value set by the other.
     */
    public void setCertificateObtained(Boolean certificateObtained) {
        this.certificateObtained = certificateObtained;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    /**
     * This getter and isCertificateObtained return the same Boolean, which is null until it is set
     * or parsed.
     */
    public Boolean getCertificateObtained() {
        return certificateObtained;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setTotalLessons(Integer totalLessons) {
        this.totalLessons = totalLessons;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The parameter name differs from the field, but the value lands in categoryName, which
     * toString labels nameCategory.
     */
    public void setCategoryName(String nameCategory) {
        this.categoryName = nameCategory;
    }


    public void setPortalCategoryId(String portalCategoryId) {
        this.portalCategoryId = portalCategoryId;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getName() {
        return name;
    }


    public String getCategoryName() {
        return categoryName;
    }

    public Integer getPoints() {
        return points;
    }


    public String getPortalCategoryId() {
        return portalCategoryId;
    }

    public Integer getProgress() {
        return progress;
    }

    public QuizAttempts getQuiz() {
        return quiz;
    }

    public Object getResult() {
        return result;
    }

    public String getRightText() {
        return rightText;
    }

    public Integer getStart() {
        return start;
    }

    @Override
    public String toString() {
        // The string prints every field except lang. Some labels differ from the field names, for
        // example isCertificateObtain and nameCategory. quiz prints through Object's default
        // toString, since QuizAttempts defines none.
        return "Course{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", progress=" + progress +
                ", totalLessons=" + totalLessons +
                ", viewed=" + viewed +
                ", start=" + start +
                ", finish=" + finish +
                ", attempts=" + attempts +
                ", points=" + points +
                ", result=" + result +
                ", quiz=" + quiz +
                ", assigned=" + assigned +
                ", isCertificateObtain=" + certificateObtained +
                ", certificateNumber='" + certificateNumber + '\'' +
                ", nameCategory='" + categoryName + '\'' +
                ", rightText='" + rightText + '\'' +
                ", selected=" + selected +
                ", courseID='" + courseId + '\'' +
                ", course_list_id='" + courseListId + '\'' +
                ", portalCategory_id='" + portalCategoryId + '\'' +
                ", title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", course_format='" + courseFormat + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalLessons() {
        return totalLessons;
    }

    public String getType() {
        return type;
    }

    public Integer getViewed() {
        return viewed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public void setFinish(Integer finish) {
        this.finish = finish;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseFormat() {
        return courseFormat;
    }

    public void setViewed(Integer viewed) {
        this.viewed = viewed;
    }

    public Integer getFinish() {
        return finish;
    }

    public String getId() {
        return id;
    }

    public Boolean isCertificateObtained() {
        return certificateObtained;
    }

    public String getLang() {
        return lang;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAttempts(Integer attempts) {
        this.attempts = attempts;
    }

    /**
     * The field is declared here, after getCertificateNumber uses it, which Java allows. Because
     * it has no annotation, Gson matches it under the key "certificateNumber".
     */
    private String certificateNumber;

    public Integer getAttempts() {
        return attempts;
    }

    /**
     * This method has the same effect as setCertificateObtained, and both names can be used
     * interchangeably.
     */
    public void setCertificateObtainedFlag(Boolean certificateObtained) {
        this.certificateObtained = certificateObtained;
    }


    public void setCourseListId(String courseListId) {
        this.courseListId = courseListId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCourseListId() {
        return courseListId;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseFormat(String courseFormat) {
        this.courseFormat = courseFormat;
    }

    public void setQuiz(QuizAttempts quiz) {
        this.quiz = quiz;
    }

    public Boolean getAssigned() {
        return assigned;
    }

    public void setAssigned(Boolean assigned) {
        this.assigned = assigned;
    }
}
