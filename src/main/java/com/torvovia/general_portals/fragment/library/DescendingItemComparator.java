/*
 * Sorts chapters by view order, smallest first, whatever the class name suggests.
 */
package com.torvovia.general_portals.fragment.library;

import app.course.model.lesson.Chapter;

import java.util.Comparator;

class DescendingItemComparator implements Comparator<Chapter> {

    final CourseItemFragment fragment;

    DescendingItemComparator(CourseItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Chapter o1, Chapter o2) {
        // For view orders 3 and 5 this returns -1, so 3 sorts first; with 5 and 3 it returns 1,
        // and equal orders return 0.
        return (o2.getViewOrder() < o1.getViewOrder()) ? 1 : ((o1.getViewOrder() < o2.getViewOrder()) ? -1 : 0);
    }
}
