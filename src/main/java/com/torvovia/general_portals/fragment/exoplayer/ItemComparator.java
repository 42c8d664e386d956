/*
 * Comparator that sorts Chapter objects by their view order, with no tie-breaker.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.course.model.lesson.Chapter;

import java.util.Comparator;

class ItemComparator implements Comparator<Chapter> {
    final ExoplayerFragment fragment;

    ItemComparator(ExoplayerFragment exoplayerFragment) {
        this.fragment = exoplayerFragment;
    }

    // Orders chapters by ascending view order
    @Override
    public int compare(Chapter item1, Chapter item2) {
        // Compares instead of subtracting, so the sign of the result is always correct. Example:
        // view orders 5 and 3 return 1, 3 and 5 return -1, and equal orders return 0, leaving ties
        // in their existing order under a stable sort.
        if (item2.getViewOrder() < item1.getViewOrder()) {
            return 1;
        }
        if (item1.getViewOrder() < item2.getViewOrder()) {
            return -1;
        }
        return 0;
    }
}
