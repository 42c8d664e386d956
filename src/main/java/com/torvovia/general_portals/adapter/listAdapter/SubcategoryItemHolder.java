/*
 * Caches the views of one item_subcategory row for SubcategoryListAdapter: the ripple layout takes
 * the tap handler, the image view gets the icon from Picasso, and the textLIne view is hidden on
 * the last row.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;

class SubcategoryItemHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    MaterialRippleLayout rippleLayout;
    ImageView icon;
    TextView lineView;

    SubcategoryItemHolder(View itemView) {
        super(itemView);
        rippleLayout =  itemView.findViewById(R.id.materialRippleLayout4);
        nameText =  itemView.findViewById(R.id.subcategory_cat_name);
        icon =  itemView.findViewById(R.id.icon_subcategory);
        lineView =  itemView.findViewById(R.id.textLIne);

    }
}
