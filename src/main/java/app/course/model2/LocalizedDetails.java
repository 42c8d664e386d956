/*
 * Gson maps a JSON object keyed by language into three CourseDetails slots, ar, en and es. Keys
 * for any other language are ignored, and missing ones stay null. Two nested holders sit
 * alongside. Property is a four-string record used as the value type of the course properties
 * maps, and LocalizedValue pairs a text with a Property.
 */
package app.course.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// Course details per language
public class LocalizedDetails {
    @SerializedName("ar")
    @Expose
    private CourseDetails ar;
    @SerializedName("en")
    @Expose
    private CourseDetails en;
    @SerializedName("es")
    @Expose
    private CourseDetails es;

    public CourseDetails getAr() {
        return ar;
    }

    public CourseDetails getEn() {
        return en;
    }

    public CourseDetails getEs() {
        return es;
    }

    /**
     * Each language prints through its own toString, or as null when that slot is unset.
     */
    @Override
    public String toString() {
        return "Details{" +
                "ar=" + ((ar != null) ? ar.toString() : "null") +
                ", en=" + ((en != null) ? en.toString() : "null") +
                ", es=" + ((es != null) ? es.toString() : "null") +
                '}';
    }

    public void setAr(CourseDetails ar) {
        this.ar=ar;
    }

    public void setEn(CourseDetails en) {
        this.en=en;
    }

    public void setEs(CourseDetails es) {
        this.es=es;
    }


    /**
     * Has no Gson annotations, so any JSON read into it matches keys to the field names text and
     * property as written.
     */
    public static class LocalizedValue {
        private String text;
        private Property property;

        public String getText() {
            return text;
        }

        public Property getProperty() {
            return property;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setProperty(Property property) {
            this.property = property;
        }
    }

    /**
     * Being static nested, it can be built by Gson without an outer LocalizedDetails instance.
     */
    public static class Property {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("value")
        @Expose
        private String value;

        /**
         * The only constructor, so code that builds a Property by hand must pass all four strings.
         * Any of them may be null, since nothing is checked.
         */
        public Property(String id, String name, String type, String value) {
            this.id=id;
            this.name=name;
            this.type=type;
            this.value=value;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        /**
         * Wraps every value in single quotes, so a null prints as 'null'.
         */
        @Override
        public String toString() {
            return "DetailsProperties{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        public void setId(String id) {
            this.id=id;
        }

        public void setName(String name) {
            this.name=name;
        }

        public void setType(String type) {
            this.type=type;
        }

        public void setValue(String value) {
            this.value=value;
        }
    }
}
