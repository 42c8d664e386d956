/*
 * Model for one collapsible section of the lesson list: a title, a list of labels and the lessons
 * shown under it, handed to the expandable-list library through the Parent interface.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Lesson;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class LessonGroup implements Parent<Lesson> {
   private String title = "";
    /**
     * The fields start as an empty string and empty lists, so a group with nothing set still
     * returns non-null values; the setters store the given lists by reference.
     */
    private List<Lesson> childList = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public List<String> getLabels() {
        return labels;
    }

    public void setChildList(List<Lesson> childList) {
        this.childList = childList;
    }

    @Override
    public List<Lesson> getChildList() {
        return childList;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
