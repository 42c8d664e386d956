/*
 * Describes a catalog reply made of two flat lists: category groups, each with one level of
 * CategoryItem children, and course summaries. Every field is public and has no accessors, so Gson
 * and callers read and write the fields directly.
 */
package portal.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CatalogPayload implements Serializable {
    @SerializedName("categories")
    public List<CategoryGroup> categories;

    @SerializedName("courses")
    public List<CourseSummary> courses;

    public static class CategoryGroup implements Serializable {
        @SerializedName("title")
        public String title;

        @SerializedName("slug")
        public String slug;


        /**
         * The JSON key here is camelCase, so the snake_case json_filename key that the other
         * models use leaves this field null.
         */
        @SerializedName("jsonFileName")
        public String jsonFileName;

        @SerializedName("preview")
        public String preview;

        @SerializedName("id")
        public String id;


        @SerializedName("children")
        public List<CategoryItem> children;

        public static class CategoryItem implements Serializable {
            @SerializedName("title")
            public String title;

            @SerializedName("slug")
            public String slug;

            @SerializedName("id")
            public String id;
        }
    }

    public static class CourseSummary implements Serializable {
        @SerializedName("portalCategory_id")
        public String portalCategoryId;

        @SerializedName("course_id")
        public String courseId;

        @SerializedName("firstLesson_guid")
        public String firstLessonGuid;

        @SerializedName("course_type")
        public String courseType;

        /**
         * Gson reads trt into an int, so a missing key gives 0 and a fractional value such as 12.5
         * fails the parse.
         */
        @SerializedName("trt")
        public int totalRunTime;

        @SerializedName("course_title")
        public String courseTitle;


        @SerializedName("is_promoted")
        public int isPromoted;

    }

}
