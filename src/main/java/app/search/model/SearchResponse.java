/*
 * Search result envelope that Gson fills through public fields with no accessors: a status code
 * and text, then a body holding the hit count and the matched courses. The nested static classes
 * follow the JSON nesting, with response containing data.
 */
package app.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {

    /**
     * Primitive int, so a missing code key leaves 0 rather than null.
     */
    @SerializedName("code")
    public int statusCode;

    @SerializedName("status")
    public String status;

    @SerializedName("response")
    public SearchResponseBody response;

    public static class SearchResponseBody {
        @SerializedName("numFound")
        public int resultCount;

        @SerializedName("data")
        public List<SearchCourse> courses;

        public static class SearchCourse {
            @SerializedName("id")
            public String courseId;

            @SerializedName("title")
            public String title;

            @SerializedName("description")
            public String description;

            /**
             * author and time arrive as JSON arrays, so each result carries a list of authors and
             * a list of integer durations.
             */
            @SerializedName("author")
            public List<String> authors;

            @SerializedName("time")
            public List<Integer> durations;

            /**
             * Object lets Gson accept any JSON type for obj_type, for example a String for text or
             * a Double for a number.
             */
            @SerializedName("obj_type")
            public Object objectType;

            @SerializedName("courseID")
            public String courseRef;

            @SerializedName("trt")
            public String runtime;
        }

    }

}
