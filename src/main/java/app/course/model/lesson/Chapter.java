/*
 * Holds one course chapter as Gson reads it from JSON: its id, title, display position and its
 * lessons. Chapters order by ascending view order through compareTo, so a list of them can be
 * sorted with the standard collection sort. The class is Serializable along with Lesson, so a
 * chapter can carry its lessons with it.
 */
package app.course.model.lesson;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Chapter implements Serializable, Comparable<Chapter>{

    @SerializedName("chapter_id")
    @Expose
    private String chapterId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("view_order")
    @Expose
    private int viewOrder;
    @SerializedName("lessons")
    @Expose
    private List<Lesson> lessons = null;

    public Chapter() {
    }

    public void setViewOrder(int viewOrder) {
        this.viewOrder = viewOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public String getId() {
        return chapterId;
    }


    @Override
    public String toString() {
        return "Response{" +
                "id='" + chapterId + '\'' +
                ", title='" + title + '\'' +
                ", lessons=" + lessons +
                ", view_order=" + viewOrder +
                '}';
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int compareTo(@NonNull Chapter ch) {
        // Subtracts the two view orders, so the sign gives the order. For example, a chapter at 1
        // against one at 3 gives -2, which puts the first chapter earlier. Equal orders give 0.
        return this.getViewOrder() - ch.getViewOrder();
    }
}
