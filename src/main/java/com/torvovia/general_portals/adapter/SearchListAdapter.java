/*
 * Binds the courses of a SearchResponse into list rows. Each row shows the title, the runtime, a
 * comma-joined author list and a preview image loaded by Picasso. Each row gets a
 * SearchItemClickListener that decides what happens on tap. setData swaps the response and redraws
 * every row. A missing response gives an empty list instead of a crash.
 */
package com.torvovia.general_portals.adapter;

import app.api.ApiRequests;
import app.search.model.SearchResponse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import org.jetbrains.annotations.NotNull;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListItemHolder> {
    /**
     * Holds only the most recently inflated row view; each onCreateViewHolder call overwrites it.
     */
    private View view;
    private SearchResponse data;
    private Context context;

    public SearchListAdapter(SearchResponse data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NotNull SearchListItemHolder holder, int position) {

        // Hides the divider line on the last row only.
        holder.textLIne.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        final SearchResponse.SearchResponseBody.SearchCourse course = data.response.courses.get(position);
        holder.textTitle.setText(course.title);

        // Setting an empty string instead of skipping clears runtime text left behind when a
        // recycled holder is rebound.
        if (course.runtime != null) holder.textTime.setText(course.runtime);
        else holder.textTime.setText("");

        StringBuilder result = new StringBuilder();

        // Joins with a bare comma, so authors ["A", "B"] become "A,B". A null author list throws
        // inside the loop and is caught, which leaves the author text empty.
        try {
            for (int i = 0; i < course.authors.size(); i++) {
                if (i > 0) result.append(",");
                result.append(course.authors.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.textAuthor.setText(result.toString());
        // The image URL comes from the course ref with 240 passed to buildPreviewUrl. fit() scales
        // to the ImageView's size, and centerCrop then crops the overflow; the placeholder shows
        // until the image loads.
        Picasso.get().load(ApiRequests.buildPreviewUrl(course.courseRef, 240))
                .placeholder(R.drawable.ic_placeholder_list_courses2)
                .centerCrop()
                .fit()
                .into(holder.ImageIcon);

        holder.layoutClick.setOnClickListener(new SearchItemClickListener(this, course, holder));


    }

    @Override
    public int getItemCount() {
        // Returns 0 when data is null, and also when response or courses is null, because the
        // catch swallows that NullPointerException.
        try {
            if (data != null) return data.response.courses.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @NotNull
    @Override
    public SearchListItemHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, parent, false);
        return new SearchListItemHolder(view);
    }

    public void setData(SearchResponse data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
