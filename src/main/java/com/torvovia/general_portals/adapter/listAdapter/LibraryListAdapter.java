/*
 * Binds catalog nodes into library rows showing a localized title and description, with an
 * optional color strip and a tap handler. The adapter's language code picks the Spanish or Arabic
 * text when that translation exists, and falls back to English otherwise. Each bind attaches a
 * CategoryClickListener that posts the node on the EventBus.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

import app.core.log.AppLog;
import portal.catalog.model.CatalogNode;

import java.util.ArrayList;
import java.util.List;

public class LibraryListAdapter extends RecyclerView.Adapter<LibraryItemHolder> {
    private List<Integer> colors = new ArrayList<>();
    private List<CatalogNode> libraries;
    private Context context;
    /**
     * Short language code compared against "es" and "ar"; any other code selects English.
     */
    private String language;
    private View inflatedView;


    public LibraryListAdapter(Context context, List<CatalogNode> libraries, String language) {
        this.context = context;
        this.libraries = libraries;
        this.language = language;
    }

    @Override
    public void onBindViewHolder(final LibraryItemHolder holder, final int position) {

        // Every node needs an English translation whenever the requested one is missing, because
        // the fallback branch reads it without a null check.
        final CatalogNode category = libraries.get(position);
        holder.mCategoryDescription.setVisibility(View.VISIBLE);

        // Example: language "ar" on a node with no Arabic entry skips both branches and lands in
        // the English one.
        if (language.equals("es") && category.getData().getSpanish() != null) {
            holder.mCategoryName.setText(category.getData().getSpanish().getTitle());
            // Descriptions must be non-null; an empty one hides the description view instead of
            // showing blank text.
            if (category.getData().getSpanish().getDescription().length() > 0) {
                holder.mCategoryDescription.setText(category.getData().getSpanish().getDescription());
            } else {
                // The description is hidden when empty; it is made visible again at the start of
                // each bind, so a recycled holder shows it for later rows.
                holder.mCategoryDescription.setVisibility(View.GONE);
            }
        } else if (language.equals("ar") && category.getData().getArabic() != null) {
            holder.mCategoryName.setText(category.getData().getArabic().getTitle());
            if (category.getData().getArabic().getDescription().length() > 0) {
                holder.mCategoryDescription.setText(category.getData().getArabic().getDescription());
            } else {
                holder.mCategoryDescription.setVisibility(View.GONE);
            }
        } else {
            holder.mCategoryName.setText(category.getData().getEnglish().getTitle());


            if (category.getData().getEnglish().getDescription().length() > 0) {
                holder.mCategoryDescription.setText(category.getData().getEnglish().getDescription());
                // Logs the English description on every bind of an English row.
                AppLog.Logger.debug("JC_adap", "onBindViewHolder: description= " + category.getData().getEnglish().getDescription());
            } else {
                holder.mCategoryDescription.setVisibility(View.GONE);
            }
        }

        // The color list starts empty and nothing shown here fills it, so no color is applied
        // unless entries are added first. Entries are color resource ids, cycled by position.
        if (!colors.isEmpty()) {
            holder.mColorView.setBackgroundColor(context.getResources().getColor(colors.get(position % colors.size())));
        }



        // A new listener replaces the old one on each rebind, so a recycled row always reports its
        // current node.
        holder.mItemLayout.setOnClickListener(new CategoryClickListener(this,category));
    }

    @Override
    public int getItemCount() {
        // libraries must be non-null; unlike CoursesListAdapter there is no null check here.
        return libraries.size();
    }

    @Override
    public LibraryItemHolder onCreateViewHolder(ViewGroup parent, int pViewType) {
        inflatedView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_library, parent, false);
        return new LibraryItemHolder(inflatedView);
    }
}
