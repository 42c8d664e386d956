/*
 * Same expand and collapse toggle for LessonsPagerCourseAdapter group rows, rotating the holder's
 * arrow view to 90 degrees after collapsing and 270 after expanding.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class ExpandGroupListenerV3 implements View.OnClickListener {
    final LessonsPagerCourseAdapter adapter;
    final LessonsPagerCourseAdapter.GroupViewHolder holder;
    /**
     * Passed straight to expandParent and collapseParent, so it has to be the group's index in the
     * adapter's parent list when the click happens.
     */
    final int position;

    ExpandGroupListenerV3(LessonsPagerCourseAdapter adapter, LessonsPagerCourseAdapter.GroupViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.isExpanded()) {
            holder.arrow.setRotation(90);

            adapter.collapseParent(position);
        } else {
            holder.arrow.setRotation(270);
            adapter.expandParent(position);
        }
    }
}
