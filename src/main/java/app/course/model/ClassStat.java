/*
 * Carries the state of one scheduled class event as it arrives in JSON: identifiers, start and
 * registration-window strings, capacity limits, publication and certificate flags, and status
 * flags with review counts. Gson fills the @Expose fields under the keys named in @SerializedName.
 * The extra-attribute list and map are set in code through their setters. The nested types pair a
 * string key with a name/type/value property. Every accessor is a plain read or write with no
 * checks or derived values, so keeping related flags such as approved and rejected consistent
 * rests with whoever fills the object.
 */
package app.course.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ClassStat implements Serializable {

    @Expose
    @SerializedName("event_id")
    private String event_id;
    @Expose
    @SerializedName("course_id")
    private String course_id;
    @Expose
    @SerializedName("date_start")
    private String date_start;
    /**
     * Published flag stored as an int rather than a boolean and exposed through getPublish and
     * setPublish. It holds 0 when the key is absent.
     */
    @Expose
    @SerializedName("is_publish")
    private int is_publish;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("approval_type")
    private String approval_type;
    /**
     * Also an int flag, read through getCertificate, and 0 when absent.
     */
    @Expose
    @SerializedName("is_certificate")
    private int is_certificate;
    @Expose
    @SerializedName("teacher_id")
    private String teacher_id;
    /**
     * capacity and capacity_min are separate ints; nothing here checks that the minimum stays at
     * or below the capacity.
     */
    @Expose
    @SerializedName("capacity")
    private int capacity;
    @Expose
    @SerializedName("capacity_min")
    private int capacity_min;
    private List<ClassStatAdditional> additionalList;
    @Expose
    @SerializedName("Record_Creation_Date")
    private String Record_Creation_Date;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("lang")
    private String lang;
    @Expose
    @SerializedName("author")
    private String author;
    /**
     * Parsed as a double, so both whole and fractional JSON numbers fit; it holds 0.0 when the key
     * is absent.
     */
    @Expose
    @SerializedName("ceid")
    private double ceid;
    /**
     * date_start, date_start_date and date_start_time are independent strings. None is parsed or
     * derived from another here, so updating one leaves the others unchanged.
     */
    @Expose
    @SerializedName("date_start_date")
    private String date_start_date;
    @Expose
    @SerializedName("date_start_time")
    private String date_start_time;
    @Expose
    @SerializedName("is_available")
    private boolean is_available;
    @Expose
    @SerializedName("is_active")
    private boolean is_active;
    /**
     * Read through isAssigned and written through setAssigned; neither accessor name matches the
     * field.
     */
    @Expose
    @SerializedName("is_assign")
    private boolean is_assign;
    /**
     * Because the class has an implicit no-argument constructor, Gson runs this initializer and
     * overwrites the value only when the JSON contains is_attended.
     */
    @Expose
    @SerializedName("is_attended")
    private boolean is_attended = false;
    /**
     * The counts and the matching booleans are stored separately; nothing recomputes is_approved
     * or is_rejected from count_approved or count_rejected.
     */
    @Expose
    @SerializedName("count_review")
    private int count_review;
    @Expose
    @SerializedName("count_approved")
    private int count_approved;
    @Expose
    @SerializedName("is_approved")
    private boolean is_approved;
    @Expose
    @SerializedName("is_rejected")
    private boolean is_rejected;
    @Expose
    @SerializedName("count_rejected")
    private int count_rejected;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("is_missed")
    private boolean is_missed;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("dpn")
    private String dpn;

    @Expose
    @SerializedName("city")
    private String city;
    /**
     * The registration-window flags come straight from the input and are not computed from the
     * reg_date_* strings below.
     */
    @Expose
    @SerializedName("is_reg_not_started")
    private boolean is_reg_not_started;


    @Expose
    @SerializedName("is_reg_closed")
    private boolean is_reg_closed;

    @Expose
    @SerializedName("reg_date_start_date")
    private String reg_date_start_date;

    @Expose
    @SerializedName("reg_date_start_time")
    private String reg_date_start_time;

    @Expose
    @SerializedName("reg_date_end_date")
    private String reg_date_end_date;

    @Expose
    @SerializedName("reg_date_end_time")
    private String reg_date_end_time;

    /**
     * Like additionalList, this map is set only in code, through setAdditionalMuiMap. toString
     * prints it through the map's own toString, so a null map shows as null.
     */
    private Map<String, String> additionalMuiMap;

    public String getRegDateEndTime() {
        return reg_date_end_time;
    }

    /**
     * Non-static inner class: an instance needs an enclosing ClassStat, created as classStat.new
     * ClassStatProperty(). Java serialization of an instance also writes that enclosing ClassStat.
     */
    public class ClassStatProperty implements Serializable {
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("value")
        private String value;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            // Labelled Additional and prints all four strings in quotes, so a null field shows as
            // 'null'.
            return "Additional{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Static holder that pairs a lookup key with one property. The key is independent of the
     * property's own id, and setters can replace either.
     */
    public static class ClassStatAdditional implements Serializable {
        private String key;
        private ClassStatProperty additional;

        public ClassStatAdditional(String key, ClassStatProperty additional) {
            this.key = key;
            this.additional = additional;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public ClassStatProperty getAdditional() {
            return additional;
        }

        public void setAdditional(ClassStatProperty additional) {
            this.additional = additional;
        }
    }

    public String getRegDateStartDate() {
        return reg_date_start_date;
    }

    public String getRegDateStartTime() {
        return reg_date_start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacherId() {
        return teacher_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Each boolean getter returns the stored flag unchanged, and a flag missing from the JSON
     * reads false.
     */
    public boolean isActive() {
        return is_active;
    }

    public boolean isApproved() {
        return is_approved;
    }

    public boolean isAssigned() {
        return is_assign;
    }

    public boolean isAttended() {
        return is_attended;
    }

    public boolean isAvailable() {
        return is_available;
    }

    public boolean isMissed() {
        return is_missed;
    }

    public boolean isRejected() {
        return is_rejected;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setApprovalType(String approval_type) {
        this.approval_type = approval_type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAttended(boolean is_attended) {
        this.is_attended = is_attended;
    }

    public void setCourseId(String course_id) {
        this.course_id = course_id;
    }

    public void setDateStart(String date_start) {
        this.date_start = date_start;
    }

    public void setPublish(int is_publish) {
        this.is_publish = is_publish;
    }

    public int getCapacityMin() {
        return capacity_min;
    }

    public double getCeid() {
        return ceid;
    }

    public void setEventId(String event_id) {
        this.event_id = event_id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Maps to Record_Creation_Date, the only field whose JSON key starts with capital letters.
     */
    public void setRecordCreationDate(String record_Creation_Date) {
        this.Record_Creation_Date = record_Creation_Date;
    }

    public int getCountReview() {
        return count_review;
    }

    public String getCourseId() {
        return course_id;
    }

    public String getDateStart() {
        return date_start;
    }

    public String getDateStartDate() {
        return date_start_date;
    }

    public String getDateStartTime() {
        return date_start_time;
    }

    public void setTeacherId(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getEventId() {
        return event_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field for logging. Lists and maps print through their
        // own toString, and the text is not JSON, so it cannot be fed back to Gson.
        return "ClassStat{" +
                "event_id='" + event_id + '\'' +
                ", course_id='" + course_id + '\'' +
                ", date_start='" + date_start + '\'' +
                ", is_publish=" + is_publish +
                ", type='" + type + '\'' +
                ", approval_type='" + approval_type + '\'' +
                ", is_certificate=" + is_certificate +
                ", teacher_id='" + teacher_id + '\'' +
                ", capacity=" + capacity +
                ", capacity_min=" + capacity_min +
                ", additionalList=" + additionalList +
                ", additionalMap=" + (additionalList != null ? additionalList.toString() : "null") +
                ", Record_Creation_Date='" + Record_Creation_Date + '\'' +
                ", title='" + title + '\'' +
                ", lang='" + lang + '\'' +
                ", author='" + author + '\'' +
                ", ceid=" + ceid +
                ", date_start_date='" + date_start_date + '\'' +
                ", date_start_time='" + date_start_time + '\'' +
                ", is_available=" + is_available +
                ", is_active=" + is_active +
                ", is_assign=" + is_assign +
                ", is_attended=" + is_attended +
                ", count_review=" + count_review +
                ", count_approved=" + count_approved +
                ", is_approved=" + is_approved +
                ", is_rejected=" + is_rejected +
                ", count_rejected=" + count_rejected +
                ", status='" + status + '\'' +
                ", is_missed=" + is_missed +
                ", address='" + address + '\'' +
                ", dpn='" + dpn + '\'' +
                ", city='" + city + '\'' +
                ", is_reg_not_started='" + is_reg_not_started + '\'' +
                ", is_reg_closed='" + is_reg_closed + '\'' +
                ", reg_date_start_date='" + reg_date_start_date + '\'' +
                ", reg_date_start_time='" + reg_date_start_time + '\'' +
                ", reg_date_end_date='" + reg_date_end_date + '\'' +
                ", reg_date_end_time='" + reg_date_end_time + '\'' +
                ", additionalMuiMap=" + additionalMuiMap +
                '}';
    }

    /**
     * Returns the raw int flag, not a boolean, so callers compare it against the number they
     * expect.
     */
    public int getPublish() {
        return is_publish;
    }

    public boolean isRegClosed() {
        return is_reg_closed;
    }

    public boolean isRegNotStarted() {
        return is_reg_not_started;
    }

    public String getLang() {
        return lang;
    }

    public String getRecordCreationDate() {
        return Record_Creation_Date;
    }

    public String getRegDateEndDate() {
        return reg_date_end_date;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAdditionalList.
     */
    public void setAdditionalList(List<ClassStatAdditional> additionalList) {
        this.additionalList = additionalList;
    }

    public void setCapacityMin(int capacity_min) {
        this.capacity_min = capacity_min;
    }

    public void setAssigned(boolean is_assign) {
        this.is_assign = is_assign;
    }

    public void setCountRejected(int count_rejected) {
        this.count_rejected = count_rejected;
    }

    public String getApprovalType() {
        return approval_type;
    }

    public void setCertificate(int is_certificate) {
        this.is_certificate = is_certificate;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setDateStartTime(String date_start_time) {
        this.date_start_time = date_start_time;
    }

    public void setRejected(boolean is_rejected) {
        this.is_rejected = is_rejected;
    }

    public String getCity() {
        return city;
    }

    public int getCountApproved() {
        return count_approved;
    }

    public int getCountRejected() {
        return count_rejected;
    }

    public void setRegDateEndDate(String reg_date_end_date) {
        this.reg_date_end_date = reg_date_end_date;
    }

    public void setRegDateEndTime(String reg_date_end_time) {
        this.reg_date_end_time = reg_date_end_time;
    }

    public void setRegDateStartDate(String reg_date_start_date) {
        this.reg_date_start_date = reg_date_start_date;
    }

    public void setRegDateStartTime(String reg_date_start_time) {
        this.reg_date_start_time = reg_date_start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDpn() {
        return dpn;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCertificate() {
        return is_certificate;
    }

    public void setCeid(double ceid) {
        this.ceid = ceid;
    }

    /**
     * Returns the stored reference, which is null if setAdditionalList was never called.
     */
    public List<ClassStatAdditional> getAdditionalList() {
        return additionalList;
    }

    public void setCountApproved(int count_approved) {
        this.count_approved = count_approved;
    }

    public String getAddress() {
        return address;
    }

    public void setAvailable(boolean is_available) {
        this.is_available = is_available;
    }

    public String getAuthor() {
        return author;
    }

    public void setDateStartDate(String date_start_date) {
        this.date_start_date = date_start_date;
    }

    public void setRegNotStarted(boolean is_reg_not_started) {
        this.is_reg_not_started = is_reg_not_started;
    }

    public void setDpn(String dpn) {
        this.dpn = dpn;
    }

    public void setActive(boolean is_active) {
        this.is_active = is_active;
    }

    public void setApproved(boolean is_approved) {
        this.is_approved = is_approved;
    }

    public Map<String, String> getAdditionalMuiMap() {
        return additionalMuiMap;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountReview(int count_review) {
        this.count_review = count_review;
    }

    public void setMissed(boolean is_missed) {
        this.is_missed = is_missed;
    }

    public void setRegClosed(boolean is_reg_closed) {
        this.is_reg_closed = is_reg_closed;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Keeps the given map reference, and getAdditionalMuiMap hands back that same object.
     */
    public void setAdditionalMuiMap(Map<String, String> additionalMuiMap) {
        this.additionalMuiMap = additionalMuiMap;
    }

}
