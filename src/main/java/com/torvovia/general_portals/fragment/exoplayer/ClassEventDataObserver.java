/*
 * Receives range-insert and range-remove notifications from a RecyclerView adapter for a
 * ClassEventPagerCourse and hands each one unchanged to the base AdapterDataObserver.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import androidx.recyclerview.widget.RecyclerView;

class ClassEventDataObserver extends RecyclerView.AdapterDataObserver {

    /**
     * Final, so it is set once in the constructor and never reassigned.
     */
    final ClassEventPagerCourse course;

    ClassEventDataObserver(ClassEventPagerCourse course) {
        this.course = course;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
    }
}
