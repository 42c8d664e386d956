/*
 * A Gson-mapped group of courses, with "namelists" as its title and "listCourse" as its items,
 * that serves as a parent row in the expandable list. Every group starts collapsed.
 */
package com.torvovia.general_portals.adapter.mylearning;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.SerializedName;

import app.course.model4.Course;

import java.util.List;

public class CourseGroup implements Parent<Course> {

    @SerializedName("namelists")
    public String name = "";

    @SerializedName("listCourse")
    public List<Course> courses;

    @Override
    public List<Course> getChildList() {
        return courses;
    }

    /**
     * Equality and hashCode use only name, so two groups with the same title compare equal
     * whatever their course lists hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || CourseGroup.class != o.getClass()) {
            return false;
        }

        CourseGroup item = (CourseGroup) o;
        return name != null ? name.equals(item.name) : item.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
