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

/**
 * Lists the courses of one search response; a null response, or one whose course list can't be
 * read, shows as an empty list.
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListItemHolder> {
    private View view;
    private SearchResponse data;
    private Context context;

    public SearchListAdapter(SearchResponse data, Context context) {
        this.data = data;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(@NotNull SearchListItemHolder s, int position) {

        // Hides the divider line on the last row only.
        s.textLIne.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        final SearchResponse.SearchResponseBody.SearchCourse c = data.response.courses.get(position);
        s.textTitle.setText(c.title);

        if (c.runtime != null) s.textTime.setText(c.runtime);
        else s.textTime.setText("");

        // Authors are joined by a comma with no space, e.g. ["A","B"] gives "A,B"; a null author
        // list leaves the text empty.
        StringBuilder result = new StringBuilder();

        try {
            for (int i = 0; i < c.authors.size(); i++) {
                if (i > 0) result.append(",");
                result.append(c.authors.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        s.textAuthor.setText(result.toString());
        // Thumbnail is requested at size 240 and scaled to fill the image view.
        Picasso.get().load(ApiRequests.buildPreviewUrl(c.courseRef, 240))
                .placeholder(R.drawable.ic_placeholder_list_courses2)
                .centerCrop()
                .fit()
                .into(s.ImageIcon);

        s.layoutClick.setOnClickListener(new SearchItemClickListener(this, c, s));


    }

    @Override
    public int getItemCount() {
        // Any failure reading the nested response, such as a missing body, counts as zero rows.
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
