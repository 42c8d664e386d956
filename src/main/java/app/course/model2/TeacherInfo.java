/*
 * Holds a teacher's base record in public fields that Gson fills by key. A nested
 * TeacherTranslations holds Arabic and Spanish copies of full_name, bio_html and description.
 */
package app.course.model2;

import com.google.gson.annotations.SerializedName;

public class TeacherInfo {
    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("lang")
    public String lang;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("bio_html")
    public String bioHtml;
    /**
     * Typed as Object, so Gson yields a map, list, Double, String or Boolean depending on the JSON
     * shape.
     */
    @SerializedName("description")
    public Object description;

    /**
     * Only the ar and es keys are read here, and the two inner classes have identical fields.
     */
    public static class TeacherTranslations {
        @SerializedName("ar")
        public ArabicTeacher arabic;
        @SerializedName("es")
        public SpanishTeacher spanish;

        public static class SpanishTeacher {
            @SerializedName("full_name")
            public String fullName;

            @SerializedName("bio_html")
            public String bioHtml;

            @SerializedName("description")
            public Object description;
        }

        public static class ArabicTeacher {
            @SerializedName("full_name")
            public String fullName;

            @SerializedName("bio_html")
            public String bioHtml;

            @SerializedName("description")
            public Object description;
        }
    }
}
