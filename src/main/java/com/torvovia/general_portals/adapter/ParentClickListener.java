/*
 * Toggles one parent of ExpandableItemAdapter. It reads expandedStates[position], stores the
 * opposite, tells the adapter to collapse or expand that parent, and sets the arrow to 90 degrees
 * for collapsed or 270 for expanded. These are the same angles used when the parent is bound.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;

class ParentClickListener implements View.OnClickListener {
    final ExpandableItemAdapter adapter;
    final int position;
    final ExpandableItemAdapter.ParentItemViewHolder holder;

    ParentClickListener(ExpandableItemAdapter adapter, int position, ExpandableItemAdapter.ParentItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Toggle parent view items
        if (adapter.expandedStates[position]) {
            adapter.expandedStates[position] = false;
            adapter.collapseParent(position);
            holder.arrowImage.setRotation(90);
        } else {
            adapter.expandedStates[position] = true;
            adapter.expandParent(position);

            // Rotating arrow to indicate state
            holder.arrowImage.setRotation(270);
        }
    }
}
