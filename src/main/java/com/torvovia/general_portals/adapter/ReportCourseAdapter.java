/*
 * Shows a list of catalog nodes as cards with one title each. Tapping a card opens a
 * CourseReportDialog for that node. The adapter holds the hosting activity, the node list and a
 * source string. The activity is used to inflate rows and to show the dialog. The source string
 * and the value stored in MainActivity.preferences under "userToken" are passed to every dialog.
 * setItems swaps the whole list and redraws every row.
 */
package com.torvovia.general_portals.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import app.catalog.CatalogNode;
import app.dialog.CourseReportDialog;

import java.util.List;

public class ReportCourseAdapter extends RecyclerView.Adapter<ReportCourseAdapter.ReportCourseViewHolder> {

    /**
     * Must be non-null, because getItemCount calls size() on it. The caller's list is kept by
     * reference, so changes made to it outside the adapter show up on the next rebind.
     */
    public List<CatalogNode> items;
    public Activity activity;
    public String source;
    public SharedPrefHelper helper;

    public ReportCourseAdapter(Activity activity, List<CatalogNode> items, String source) {
        this.activity = activity;
        this.items = items;
        this.source = source;
        helper = new SharedPrefHelper(activity);
    }


    /**
     * Replaces the list reference and refreshes every row, with no diffing or per-item animation.
     */
    public void setItems(List<CatalogNode> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ReportCourseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_report_course, viewGroup, false);
        return new ReportCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportCourseViewHolder holder, int position) {

        // The position is read once per bind and captured by the click lambda, so a tap opens the
        // dialog for the node at that index when the row was bound.
        int pos = holder.getAdapterPosition();

        holder.getTitle().setText(items.get(pos).getTitle());

        holder.getCardView().setOnClickListener(v -> {

            CourseReportDialog msgDialog = new CourseReportDialog();
            // Passes the trailing flag as true, together with the token read from preferences at
            // click time, not at bind time.
            msgDialog.showReportDialog(activity, items.get(pos), source, MainActivity.preferences.getString("userToken"), true);

        });
    }

    public static class ReportCourseViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private TextView title;
        private ImageView icon;


        public ReportCourseViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each view is looked up once per holder; findViewById gives null if
            // item_report_course lacks that id.
            cardView = itemView.findViewById(R.id.cardViewItemReport);

            title = itemView.findViewById(R.id.tvCardReport);

            icon = itemView.findViewById(R.id.ivCardIcon);
        }

        public CardView getCardView() {
            return cardView;
        }

        public void setCardView(CardView cardView) {
            this.cardView = cardView;
        }

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }
    }


}
