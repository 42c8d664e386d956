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
    public int compare(Chapter cat1, Chapter cat2) {
        if (cat1.getViewOrder() < cat2.getViewOrder()) {
            return -1;
        }
        return cat2.getViewOrder() < cat1.getViewOrder() ? 1 : 0;
    }
}
