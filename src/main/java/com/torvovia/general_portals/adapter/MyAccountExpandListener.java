/*
 * Toggles expansion of the parent row at position in SettingsAdapter. It flips
 * adapter.expanded[position], collapses or expands that parent, and rotates the holder's arrow to
 * 90 degrees when collapsed or 270 when expanded. The flag is read before the change, so it
 * decides the direction.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;

class MyAccountExpandListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final int position;
    final SettingsAdapter.SettingsParentViewHolder holder;

    MyAccountExpandListener(SettingsAdapter adapter, int position, SettingsAdapter.SettingsParentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.expanded[position]) {
            adapter.expanded[position] = false;
            adapter.collapseParent(position);
            holder.arrowView.setRotation(90);
        } else {
            adapter.expanded[position] = true;
            adapter.expandParent(position);
            holder.arrowView.setRotation(270);
        }
    }
}
