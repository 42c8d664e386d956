/*
 * Shows FourStrings items as continue-viewing cards. Each row takes its title from the item's
 * first string, loads a preview image with Picasso and posts a course-open event when tapped. The
 * row count is the size of the list passed in, which is kept by reference.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.course.model.FourStrings;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContinueViewingAdapter extends RecyclerView.Adapter<ContinueViewingHolder> {

    private List<FourStrings> items;
    private View itemView;

    public ContinueViewingAdapter(List items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ContinueViewingHolder holder, int position) {
        FourStrings item = items.get(position);
        holder.name.setText(item.getFirst());
        // The image address is fixed apart from two PortalConstants values appended to it, so
        // every row requests the same picture.
        Picasso.get().load("https://cdn.learning-portal.example/opencontent/courses/previews/BUS1058/" + PortalConstants.videoMaxHeight + PortalConstants.buildVersion + ".jpg").into(holder.image);
        // The listener does not depend on the row, so every card sends the same event.
        holder.layout.setOnClickListener(new CourseItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContinueViewingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_continue_viewing, parent, false);
        return new ContinueViewingHolder(itemView);
    }

}
