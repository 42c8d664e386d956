/*
 * Holds the names Gson reads from the en, es and ar keys. A language the reply leaves out stays
 * null, and toString prints it as null.
 */
package app.course.model2;

import com.google.gson.annotations.SerializedName;

/** The course's name in each of its languages, as the course detail gives it. */
public class CourseName {
    @SerializedName("en")
    private String en;
    @SerializedName("es")
    private String es;
    @SerializedName("ar")
    private String ar;

    public String getEn() {
        return en;
    }

    public String getEs() {
        return es;
    }

    public String getAr() {
        return ar;
    }

    @Override
    public String toString() {
        return "CourseName{en='" + en + "', es='" + es + "', ar='" + ar + "'}";
    }
}
