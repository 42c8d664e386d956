/*
 * Binds subcategory items into rows with a name, a network icon and a tap handler that posts the
 * item on the EventBus. The JSON file name given to the constructor stays package-visible so that
 * each SubcategoryClickListener can add it to its Bundle.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import app.api.ApiRequests;
import app.course.model.SubCategoryItem;

import java.util.List;

public class SubcategoryListAdapter extends RecyclerView.Adapter<SubcategoryItemHolder> {
    private View itemView;
    private List<SubCategoryItem> subcategories;
    private String language;

    String jsonFileName;

    public SubcategoryListAdapter (List<SubCategoryItem> subcategories, String language, String jsonFileName) {
        this.subcategories = subcategories;
        this.language = language;
        this.jsonFileName = jsonFileName;
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    @Override
    public void onBindViewHolder(final SubcategoryItemHolder holder, final int position) {

        final SubCategoryItem subcategory = this.subcategories.get(position);

        // Only the last row's textLIne view is hidden.
        if(position==getItemCount()-1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }

        String subcategoryName = subcategory.name;
        holder.nameText.setText(subcategoryName);

        // The displayed name is passed on too, so the Bundle carries exactly the text shown in the
        // row.
        holder.rippleLayout.setOnClickListener(new SubcategoryClickListener(this, subcategoryName, subcategory));

        // The icon address is built from the item's id and preview fields, and the placeholder
        // shows while Picasso loads it.
        Picasso.get().load(ApiRequests.buildCategoryAppIconUrl(subcategory.id, subcategory.preview))
                .placeholder(R.drawable.ic_placeholder_category)
                .into(holder.icon);
    }

    @Override
    public SubcategoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subcategory, parent, false);
        return new SubcategoryItemHolder(itemView);
    }
}
