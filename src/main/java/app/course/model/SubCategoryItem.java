/*
 * Models one subcategory as parsed from JSON: metadata strings, a name and a preview, image links
 * in CategoryImages, and its list of SubCategoryCourse entries. Fields are public and bound to
 * keys by @SerializedName, so Gson and other code read and write them directly. Only id and note
 * have accessors.
 */
package app.course.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubCategoryItem implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("metaTitle")
    public String metaTitle;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives, such as a string, map or list,
     * without a fixed type.
     */
    @SerializedName("metaTitleExtended")
    public Object metaTitleExtended;
    @SerializedName("metaKeywords")
    public String metaKeywords;
    @SerializedName("metaDescription")
    public String metaDescription;
    @SerializedName("name")
    public String name;
    @SerializedName("preview")
    public String preview;
    @SerializedName("imgFiles")
    public CategoryImages imgFiles;
    @SerializedName("courses")
    public List<SubCategoryCourse> courses;

    /**
     * Code-side constructor that fills only id, name, preview and courses; the metadata fields and
     * imgFiles stay null.
     */
    public SubCategoryItem(String id, String name, String preview, List<SubCategoryCourse> courses) {
        this.id = id;
        this.preview = preview;
        this.courses = courses;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        // The prefix reads ModelSubCategoriesItems rather than the class name. Nested courses
        // print through the list's and each element's own toString.
        return "ModelSubCategoriesItems{" +
                "id='" + id + '\'' +
                ", metaTitle='" + metaTitle + '\'' +
                ", metaTitleExtended=" + metaTitleExtended +
                ", metaKeywords='" + metaKeywords + '\'' +
                ", metaDescription='" + metaDescription + '\'' +
                ", name='" + name + '\'' +
                ", preview='" + preview + '\'' +
                ", imgFiles=" + imgFiles +
                ", courses=" + courses +
                '}';
    }

    public static class SubCategoryCourse implements Serializable {
        @SerializedName("id")
        public String id ;
        @SerializedName("title")
        public String title ;
        @SerializedName("description")
        public String description ;
        @SerializedName("langs")
        public List<String> langs ;
        @SerializedName("course_format")
        public String courseFormat ;
        @SerializedName("totallessons")
        public int totalLessons ;
        @SerializedName("introGUID")
        public String introGuid ;
        @SerializedName("introType")
        public String introType ;
        @SerializedName("author")
        public String author ;
        @SerializedName("trt")
        public String runtime ;
        @SerializedName("new")
        public boolean isNew ;

        /**
         * Holds an empty string only when the object comes from the constructor. With no
         * no-argument constructor here, Gson creates instances without running field initializers,
         * which leaves note null unless the input has a note key.
         */
        public String note = "";

        /**
         * Sets only id, title, format and languages. totalLessons stays 0, isNew stays false, and
         * the other strings stay null.
         */
        public SubCategoryCourse(String id, String title, String courseFormat, List<String> langs) {
            this.id = id;
            this.title = title;
            this.courseFormat = courseFormat;
            this.langs = langs;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }
    }

    public static class CategoryImages implements Serializable {
        @SerializedName("catImg")
        public String catImg;
        @SerializedName("catAppIcon")
        public String catAppIcon;
    }

}
