/*
 * Header-row click handler for the full-mode lesson list: it toggles the group at the captured
 * adapter position, turning the arrow to 270 degrees when opening and back to 90 when closing.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import android.view.View;

class ExpandGroupListener implements View.OnClickListener {
    final LessonsListForFullModeAdapter adapter;
    final LessonsListForFullModeAdapter.MyGroupViewHolder holder;
    final int position;

    ExpandGroupListener(LessonsListForFullModeAdapter adapter, LessonsListForFullModeAdapter.MyGroupViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The holder's current state is read before anything changes, so the arrow angle and the
        // expand or collapse call always agree.
        if (holder.isExpanded()) {
            holder.parentArrow.setRotation(90);

            adapter.collapseParent(position);
        } else {
            holder.parentArrow.setRotation(270);
            adapter.expandParent(position);
        }
    }
}
