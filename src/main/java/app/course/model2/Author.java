/*
 * Gson reads the name from the author key; toString only shows it for logging.
 */
package app.course.model2;

import com.google.gson.annotations.SerializedName;

/** The course's author as the course detail gives it: {"author": name}. */
public class Author {
    @SerializedName("author")
    public String author;

    @Override
    public String toString() {
        return "Author{author='" + author + "'}";
    }
}
