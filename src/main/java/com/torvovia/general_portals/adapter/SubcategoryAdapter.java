/*
 * Shows CatalogNode entries in item_subcategory rows, each with a title and an icon that Picasso
 * loads from the English icon folder and file. The title is the English one unless language equals
 * "ar" in any letter case, in which case the Arabic title is used. A click on a row goes to
 * SubcategoryClickListener, which reads this adapter's json field. The divider is hidden on the
 * last row.
 */
package com.torvovia.general_portals.adapter;

import app.core.log.AppLog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;
import portal.catalog.model.CatalogNode;

import java.util.List;

public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryViewHolder> {

    private List<CatalogNode> items;
    private String language;
    private View rootView;
    /**
     * Package-visible so that SubcategoryClickListener can stamp it onto the clicked node.
     */
    String json;


    public SubcategoryAdapter(List<CatalogNode> items, String language, String json){
        this.items = items;
        this.language = language;
        this.json = json;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SubcategoryViewHolder viewHolder, int position) {

        CatalogNode item = items.get(position);

        // Divider visibility is set on every bind because holders are reused; only the final
        // position hides it.
        if(position == getItemCount() - 1)
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        else
            viewHolder.lineView.setVisibility(View.VISIBLE);


        String name = item.getData().getEnglish().getTitle();
        // language must be non-null here, and any value other than ar in any case keeps the
        // English title.
        if(language.equalsIgnoreCase("ar")) {
            name = item.getData().getArabic().getTitle();
        }
        viewHolder.nameView.setText(name);

        viewHolder.ripple.setOnClickListener(new SubcategoryClickListener(this, item));

        AppLog.Logger.debug("jc_ERROR","onBindViewHolder: DOES'T EXIST");
        // The icon always comes from the English data, whatever the display language.
        String iconImageUrl = ApiRequests.buildCategoryAppIconUrl(item.getData().getEnglish().getIconFolder(),
                item.getData().getEnglish().getIconFile());
        Picasso.get()
                .load(iconImageUrl)
                .placeholder(R.drawable.ic_placeholder_list_courses2)
                .into(viewHolder.iconView);
    }

    @Override
    public SubcategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subcategory, viewGroup, false);
        return new SubcategoryViewHolder(rootView);
    }
}
