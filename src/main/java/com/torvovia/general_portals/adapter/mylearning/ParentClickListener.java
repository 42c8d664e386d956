/*
 * Toggles a course group when its header is tapped. It reads the holder's current state, rotates
 * the arrow to the angle onBindParentViewHolder uses for the new state, and collapses or expands
 * the group at parentIndex.
 */
package com.torvovia.general_portals.adapter.mylearning;

import android.view.View;

class ParentClickListener implements View.OnClickListener {

    final MyLearningAdapter.MyLearningParentHolder holder;
    final int parentIndex;
    final MyLearningAdapter adapter;

    ParentClickListener(MyLearningAdapter adapter, MyLearningAdapter.MyLearningParentHolder holder, int parentIndex) {
        this.adapter = adapter;
        this.holder = holder;
        this.parentIndex = parentIndex;
    }

    @Override
    public void onClick(View v) {
        if (holder.isExpanded()) {
            holder.arrowImage.setRotation(90f);
            adapter.collapseParent(parentIndex);
        } else {
            holder.arrowImage.setRotation(270f);
            adapter.expandParent(parentIndex);
        }
    }
}
