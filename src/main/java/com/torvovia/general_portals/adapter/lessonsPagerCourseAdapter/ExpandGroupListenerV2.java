/*
 * Toggles a chapter header in LessonsListForFullModeAdapterV2; onBindParentViewHolder attaches a
 * fresh one on each bind with that row's position, and a click flips the arrow and the group's
 * expansion together.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class ExpandGroupListenerV2 implements View.OnClickListener {
    final LessonsListForFullModeAdapterV2 adapter;
    final LessonsListForFullModeAdapterV2.MyGroupViewHolder holder;
    final int position;

    ExpandGroupListenerV2(LessonsListForFullModeAdapterV2 adapter, LessonsListForFullModeAdapterV2.MyGroupViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // These angles match the ones onBindParentViewHolder sets (270 open, 90 closed), so a
        // later rebind leaves a toggled row looking the same.
        if (holder.isExpanded()) {
            holder.parentArrow.setRotation(90);

            adapter.collapseParent(position);
        } else {
            holder.parentArrow.setRotation(270);
            adapter.expandParent(position);
        }
    }
}
