/*
 * Feeds the navigation drawer list, where each row shows the title and icon of the MenuObject at
 * that index in the shared MainActivity.menuItems list. getView inflates or reuses a row, colours
 * it by selection and offline state, adds a count badge on the notifications row, and stores the
 * row in a cache keyed by position. updateSelection later walks that cache to recolour rows
 * without rebinding them. setNotificationDrawable swaps the image in the badge view of the row
 * bound most recently. Colours are PortalConstants hex strings parsed with Color.parseColor, and
 * the selected index is the static MainActivity.selectedMenuPosition, so both must be set before
 * rows are bound.
 */
package com.torvovia.general_portals.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.common.menu.MenuObject;
import com.torvovia.general_portals.utils.BadgeDrawable;
import com.torvovia.nadecation.R;
import com.minibugdev.drawablebadge.BadgePosition;
import com.minibugdev.drawablebadge.DrawableBadge;
import app.core.log.AppLog;

import java.util.List;

/**
 * Adapter used in our navigation drawer to display its entries
 * based on a list of {@link MenuObject}
 */
public class NavDrawerAdapter extends BaseAdapter {

    private static final String TAG = "NavDrawerAdapter";
    private Context context;
    /**
     * Holds the list object that MainActivity.menuItems referred to when this adapter was created;
     * later changes to that list's contents show here, but assigning a new list to the static
     * field does not.
     */
    private List<MenuObject> menuItems = MainActivity.menuItems;
    /**
     * Maps each position to the last row view getView returned for it; updateSelection recolours
     * only the rows stored here.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Points at the badge ImageView of whichever row was bound last, whatever its position; it
     * stays null until getView has run once.
     */
    private ImageView notificationView;

    public NavDrawerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the image on the last-bound badge view and asks the list to rebind; before any row is
     * bound, the NullPointerException is caught and only its stack trace is printed.
     */
    public void setNotificationDrawable(Drawable drawable) {
        try {
            notificationView.setImageDrawable(drawable);
            notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the icon resource straight from the menu entry; a position outside the list throws
     * from List.get.
     */
    public int getIconResId(int position) {
        return menuItems.get(position).getIconResource();
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object and no stable id, so callers must index menuItems by position
        // themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Our adapter works by creating views for each entry in our navigation menu.
     * With this method we also create a cache of all those views since we
     * need to modify their properties each time the user selects a new option.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list supplies one, otherwise inflates nav_drawer_menu
        // unattached, because the list adds the row to the parent itself.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.nav_drawer_menu, parent, false);
        }
        TextView title = view.findViewById(R.id.title);
        ImageView icon = view.findViewById(R.id.icon);
        TextView line = view.findViewById(R.id.textLine);
        // Overwritten on every bind, which is why this field ends up on the most recently bound
        // row.
        notificationView = view.findViewById(R.id.imgForNotification);
        LinearLayout linearLayout = view.findViewById(R.id.layout_navDrawer);

        // getTransitionName exists only from API 21, hence the version check around this log line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppLog.Logger.debug("JC_NAVDRAWER", "getView: POSITION/ViewGroup" + position + "/" + parent.getTransitionName() + "/" + parent.toString());
        }
        // Only the row at AppState.notificationsPosition shows the badge, and only while
        // notifications are enabled; every other row sets it to GONE so that a recycled view which
        // once held the notifications row loses its badge.
        if (position == AppState.notificationsPosition && PortalConstants.isNotificationsEnabled) {

            notificationView.setVisibility(View.VISIBLE);
            // The badge text is the pending count, so MainActivity.msgPendingToRead of 3 draws "3"
            // over the notification_container icon.
            Drawable finalDrawableIcon = createBadgedIcon(context, R.drawable.notification_container, MainActivity.msgPendingToRead);
            notificationView.setImageDrawable(finalDrawableIcon);
            AppLog.Logger.debug("jc_MSN", "getView: msgPendingToRead " + MainActivity.msgPendingToRead);
        } else notificationView.setVisibility(View.GONE);


        // Applies the secondary colour as the default first; the selection branches below may
        // overwrite it.
        line.setBackgroundColor(Color.parseColor(PortalConstants.secondaryColor));
        title.setTextColor(Color.parseColor(PortalConstants.secondaryColor));
        icon.setColorFilter(Color.parseColor(PortalConstants.secondaryColor));

        title.setText(menuItems.get(position).getTitle());
        icon.setImageResource(menuItems.get(position).getIconResource());
        AppLog.Logger.debug("NavDrawerAdapter", "posiciones/menu: " + position + "/" + MainActivity.selectedMenuPosition);
        // Check if the current option has been marked as selected and change
        // the color of the entry to highlight it.
        if (position == MainActivity.selectedMenuPosition) {
            line.setBackgroundColor(Color.parseColor(PortalConstants.highlightColor));
            title.setTextColor(Color.parseColor(PortalConstants.highlightColor));
            icon.setColorFilter(Color.parseColor(PortalConstants.highlightColor));
        } else {
            // With both flags set, unselected entries that are not active offline turn grey while
            // those active offline keep the secondary colour; with either flag off, every
            // unselected entry uses the secondary colour.
            if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                if (menuItems.get(position).isActiveInOffline()) {
                    line.setBackgroundColor(Color.parseColor(PortalConstants.secondaryColor));
                    title.setTextColor(Color.parseColor(PortalConstants.secondaryColor));
                    icon.setColorFilter(Color.parseColor(PortalConstants.secondaryColor));

                } else {
                    line.setBackgroundColor(Color.GRAY);
                    title.setTextColor(Color.GRAY);
                    icon.setColorFilter(Color.GRAY);
                }
            } else {
                line.setBackgroundColor(Color.parseColor(PortalConstants.secondaryColor));
                title.setTextColor(Color.parseColor(PortalConstants.secondaryColor));
                icon.setColorFilter(Color.parseColor(PortalConstants.secondaryColor));
            }

        }

        AppLog.Logger.debug("JC_NOT", "getView: " + MainActivity.selectedMenuPosition);
        // Records the row under its position so updateSelection can recolour it later without a
        // rebind.
        viewCache.put(position, view);

        return view;
    }

    /**
     * Builds a LayerDrawable from ic_badge_drawable with the count text in the ic_badge layer and
     * the given icon in the ic_main_icon layer; if that layer drawable cannot be loaded, the plain
     * icon is returned with no count.
     */
    private Drawable createBadgedIcon(Context context, int iconResId, int msgPendingToRead) {


        LayerDrawable icon = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.ic_badge_drawable);
        Drawable drawable = ContextCompat.getDrawable(context, iconResId);

        final BadgeDrawable text = new BadgeDrawable(context);
        text.setText(String.valueOf(msgPendingToRead));

        if (icon == null) {
            return drawable;
        }

        // mutate gives this drawable its own state, so swapping layers does not alter other
        // drawables loaded from the same resource.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, text);
        icon.setDrawableByLayerId(R.id.ic_main_icon, drawable);

        return icon;
    }

    /**
     * Builds a badge with the DrawableBadge library: red, at the top left, with white count text
     * and a light grey border, and maximumCounter set to PortalConstants.maxRecentItems.
     */
    public Drawable createBadge(Context context, int iconResId, int amount) {
        Drawable badge;

        badge = new DrawableBadge.Builder(context)
                .drawableResId(iconResId)
                .badgeColor(R.color.red_badge)
                .badgeSize(R.dimen.notification_size_menu)
                .badgePosition(BadgePosition.TOP_LEFT)
                .textColor(R.color.white)
                .showBorder(true)
                .badgeBorderColor(R.color.lightGrayBg)
                .maximumCounter(PortalConstants.maxRecentItems)
                .build()
                .get(amount);

        return badge;
    }

    /**
     * Recolours every row built so far; rows not built yet take their colours in getView.
     */
    public void updateSelection(int mSelectedPosition) {
        //replace selected view
        for (int k = 0; k < viewCache.size(); k++) {
            // i is the list position the view was stored under, and the loop visits cache entries
            // in key order.
            int i = viewCache.keyAt(k);
            View view = viewCache.valueAt(k);
            TextView title = view.findViewById(R.id.title);
            ImageView icon = view.findViewById(R.id.icon);
            TextView line = view.findViewById(R.id.textLine);
            // Uses the same colour rules as getView, so a cached row and a freshly bound row look
            // the same for a given position and selection.
            if (mSelectedPosition == i) {
                line.setBackgroundColor(Color.parseColor(PortalConstants.highlightColor));
                title.setTextColor(Color.parseColor(PortalConstants.highlightColor));
                icon.setColorFilter(Color.parseColor(PortalConstants.highlightColor));
            } else {
                if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                    if (menuItems.get(i).isActiveInOffline()) {
                        line.setBackgroundColor(Color.parseColor(PortalConstants.secondaryColor));
                        title.setTextColor(Color.parseColor(PortalConstants.secondaryColor));
                        icon.setColorFilter(Color.parseColor(PortalConstants.secondaryColor));

                    } else {
                        line.setBackgroundColor(Color.GRAY);
                        title.setTextColor(Color.GRAY);
                        icon.setColorFilter(Color.GRAY);
                    }
                } else {
                    line.setBackgroundColor(Color.parseColor(PortalConstants.secondaryColor));
                    title.setTextColor(Color.parseColor(PortalConstants.secondaryColor));
                    icon.setColorFilter(Color.parseColor(PortalConstants.secondaryColor));
                }

            }
        }
    }
}
