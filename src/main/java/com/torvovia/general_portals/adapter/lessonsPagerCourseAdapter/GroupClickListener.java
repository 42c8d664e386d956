/*
 * Toggles a group row of the V2 adapter: a click collapses an expanded parent at the stored
 * position or expands a collapsed one, turning the arrow first.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapterV2 adapter;
    final LessonsPagerCourseAdapterV2.GroupViewHolderV2 holder;
    final int position;

    GroupClickListener(LessonsPagerCourseAdapterV2 adapter, LessonsPagerCourseAdapterV2.GroupViewHolderV2 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Angles match onBindParentViewHolder: 270 degrees for expanded, 90 for collapsed.
        if (holder.isExpanded()) {
            holder.arrow.setRotation(90.0f);
            adapter.collapseParent(position);
        } else {
            holder.arrow.setRotation(270.0f);
            adapter.expandParent(position);
        }
    }
}
