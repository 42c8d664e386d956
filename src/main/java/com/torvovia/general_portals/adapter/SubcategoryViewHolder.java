/*
 * Holds the views of one item_subcategory row for SubcategoryAdapter: the icon, the name, the
 * ripple layout that takes the click listener, and the divider line. The lookups use the same ids
 * as PrecategoryViewHolder, since both adapters inflate this layout.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;

class SubcategoryViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView nameView;
    MaterialRippleLayout ripple;
    TextView lineView;

    SubcategoryViewHolder(View view) {
        super(view);
        this.ripple = view.findViewById(R.id.materialRippleLayout4);
        this.nameView = view.findViewById(R.id.subcategory_cat_name);
        this.iconView = view.findViewById(R.id.icon_subcategory);
        lineView = view.findViewById(R.id.textLIne);
    }

}
