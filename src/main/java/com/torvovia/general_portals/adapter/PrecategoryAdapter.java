/*
 * Shows a list of CdnChild entries in item_subcategory rows, each with the entry's title and an
 * icon that Picasso loads from a URL built by ApiRequests. A click on a row goes to
 * PrecategoryClickListener, which reads this adapter's json field. The divider line is hidden only
 * on the final row.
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
import portal.catalog.model.CdnChild;

import java.util.List;

public class PrecategoryAdapter extends RecyclerView.Adapter<PrecategoryViewHolder> {
    private List<CdnChild> items;
    private View rootView;
    private String language;
    /**
     * Package-visible so that PrecategoryClickListener can copy it into the clicked entry.
     */
    String json;

    public PrecategoryAdapter(List<CdnChild> items, String language, String json) {
        this.items = items;
        this.language = language;
        this.json = json;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PrecategoryViewHolder viewHolder, int position) {
        CdnChild item = items.get(position);

        // Divider visibility is set on every bind because holders are reused across positions;
        // only the last position hides it, with INVISIBLE so the row height stays the same.
        if (position == getItemCount() - 1)
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        else
            viewHolder.lineView.setVisibility(View.VISIBLE);

        String name = item.getData().getTitle();
        AppLog.Logger.debug("JC_title-NEW", "title: " + name);
        viewHolder.nameView.setText(name);

        viewHolder.ripple.setOnClickListener(new PrecategoryClickListener(this, item));

        // Prefers the app icon when it is non-null and non-empty, otherwise falls back to the
        // general icon; an empty app icon string therefore selects getIcon().
        String urlIcon = null != item.getData().getAppIcon() && !item.getData().getAppIcon().isEmpty() ? item.getData().getAppIcon() : item.getData().getIcon();
        AppLog.Logger.debug("JC_ICON", "onBindViewHolder: PRCATcdn: iconPrevention=" + urlIcon);
        String imgUrl = ApiRequests.buildCategoryAppIconUrl(item.getData().getIconFolder(), urlIcon);
        // The placeholder shows until Picasso puts the downloaded image into iconView.
        Picasso.get()
                .load(imgUrl)
                .placeholder(R.drawable.ic_placeholder_list_courses2)
                .into(viewHolder.iconView);
    }


    @Override
    public PrecategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // rootView only keeps the row inflated most recently.
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subcategory, viewGroup, false);
        return new PrecategoryViewHolder(rootView);
    }

}
