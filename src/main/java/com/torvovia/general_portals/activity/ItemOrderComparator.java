/*
 * Sorts chapters so smaller view order values come first; equal values compare as 0, which lets a
 * stable sort keep their current order.
 */
package com.torvovia.general_portals.activity;

import app.course.model.lesson.Chapter;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<Chapter> {
    final MainActivity activity;

    ItemOrderComparator(MainActivity mainActivity) {
        activity = mainActivity;
    }

    // Orders chapters by ascending view order.
    @Override
    public int compare(Chapter first, Chapter second) {
        if (first.getViewOrder() < second.getViewOrder()) {
            return -1;
        }
        // For view orders 3 and 5 this returns -1, for 5 and 3 it returns 1, and for 4 and 4 it
        // returns 0.
        return second.getViewOrder() < first.getViewOrder() ? 1 : 0;
    }
}
