/*
 * Binds catalog nodes into start-screen rows that show only a localized title and post the node on
 * the EventBus when tapped. The title is chosen as in LibraryListAdapter: Spanish or Arabic when
 * the language code asks for it and that translation exists, English otherwise.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

import portal.catalog.model.CatalogNode;

import java.util.List;

public class StartLibraryListAdapter extends RecyclerView.Adapter<StartLibraryItemHolder> {
    private List<CatalogNode> categories;
    private View itemView;
    private String language;

    public StartLibraryListAdapter(List<CatalogNode> categories, String language) {
        this.categories = categories;
        this.language = language;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must refresh it; the
     * list must be non-null for getItemCount.
     */
    public void setCategories(List<CatalogNode> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final StartLibraryItemHolder holder, final int position) {

        CatalogNode category = this.categories.get(position);

        // A node missing the requested translation falls back to English, which must then be
        // present.
        if (language.equals("es") && category.getData().getSpanish() != null) {
            String categoryName = category.getData().getSpanish().getTitle();
            holder.mCategoryName.setText(categoryName);
        } else if (language.equals("ar") && category.getData().getArabic() != null) {
            String categoryName = category.getData().getArabic().getTitle();
            holder.mCategoryName.setText(categoryName);
        } else {
            String categoryName = category.getData().getEnglish().getTitle();
            holder.mCategoryName.setText(categoryName);
        }

        // A fresh listener on each bind keeps recycled rows pointing at their current node.
        holder.mItemLayout.setOnClickListener(new StartCategoryClickListener(this, category));
    }

    @Override
    public StartLibraryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_library_in_start_fragment, parent, false);
        return new StartLibraryItemHolder(itemView);
    }
}
