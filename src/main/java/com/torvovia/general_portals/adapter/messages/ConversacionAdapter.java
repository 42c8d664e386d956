package com.torvovia.general_portals.adapter.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.BadgeDrawable;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;
import com.minibugdev.drawablebadge.BadgePosition;
import com.minibugdev.drawablebadge.DrawableBadge;
import com.squareup.picasso.Picasso;

import app.core.log.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List of conversations. The newest or most recently updated conversation is kept at index 0.
 */
public class ConversacionAdapter extends RecyclerView.Adapter<ConversacionViewHolder> {

  private static final String TAG = "AdapterConversacion";
  /**
   * Package-private because ConversationClickListener reads rows from it directly on click.
   */
  List<VideoItem> conversaciones = new ArrayList<>();
  private Context context;
  private String timeZone;

  public ConversacionAdapter(Context context, String timeZone) {
    this.context = context;
    this.timeZone = timeZone;
  }

  /**
   * The item must already be in the list. indexOf compares with equals, which VideoItem does not
   * override, so this matches by reference only.
   */
  public void removeConversacion(VideoItem videoItemDTO) {
    int posicion;
    posicion = conversaciones.indexOf(videoItemDTO);

    conversaciones.remove(posicion);
    notifyItemRemoved(posicion);
  }

  @Override
  public int getItemCount() {
    return conversaciones.size();

  }

  /**
   * New conversations go to the top so the list stays ordered with the most recent first.
   */
  public void addConversacion(VideoItem videoItemDTO) {
    this.conversaciones.add(0, videoItemDTO);

    notifyItemInserted(0);
    AppLog.Logger.log(TAG, "addMensaje: " + conversaciones.size());
  }

  @NonNull
  @Override
  public ConversacionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View v = LayoutInflater.from(context).inflate(R.layout.item_mensaje_card, parent, false);
    return new ConversacionViewHolder(v);

  }

  /**
   * Returns the live backing list, not a copy. Changes made through it are not announced to the
   * RecyclerView.
   */
  public List<VideoItem> getConversaciones() {
    return this.conversaciones;
  }

  /**
   * An empty or non-numeric count shows as 0, so a bad server value hides the badge count instead
   * of crashing the bind.
   */
  private int parseUnreadAmount(String unreadAmount) {
    if (unreadAmount.equals("")) {
      return 0;
    } else {

      try {
        return Integer.parseInt(unreadAmount);
      } catch (NumberFormatException e) {
        AppLog.Logger.log(TAG, "translateUnreadAmount: ERRORinResponse: " + Arrays.toString(e.getStackTrace()));
        return 0;
      }
    }
  }  // parseUnreadAmount

  /**
   * The size is read before clearing because the removed range has to cover every row that was on
   * screen.
   */
  public void clear() {
    int size = this.conversaciones.size();
    this.conversaciones.clear();
    notifyItemRangeRemoved(0, size);
  } // clear()

  public void updateUnreadAmount(int position, int unreadAmount) {
    this.conversaciones.get(position).setUnreadMsg(Integer.toString(unreadAmount));
    notifyItemChanged(position);

  } // updateUnreadAmount

  /**
   * Updates the preview and the unread count, then moves the row to the top. A full refresh is
   * sent because the rows shift positions.
   */
  public void updateConversacion(int position, String content, String fullDate, int unreadMsg) {
    this.conversaciones.get(position).setContent(content);
    this.conversaciones.get(position).setFullDate(fullDate);
    this.conversaciones.get(position).setUnreadMsg(Integer.toString(unreadMsg));

    // Move the conversation to the top unless it is already there
    if (findPositionById(this.conversaciones.get(position).getConversationId()) != 0) {
      VideoItem itemToMove = this.conversaciones.get(position);
      this.conversaciones.remove(position);
      this.conversaciones.add(0, itemToMove);
    }// if

    notifyDataSetChanged();
  } // updateConversacion

  /**
   * Linear search by conversation id. When nothing matches it returns
   * PortalConstants.unlimitedLimit, not -1.
   */
  public int findPositionById(String id) {
    for (int position = 0; position < this.conversaciones.size(); position++) {
      if (id.equals(this.conversaciones.get(position).getConversationId())) {
        return position;
      }
    }
    return PortalConstants.unlimitedLimit;
  } // findPositionById

  /**
   * Swaps the badge and main-icon layers inside the ic_badge_drawable layer list.
   */
  private Drawable buildIconBadge(Context context, int mainResId, int badgeCount) {
    LayerDrawable icon = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.ic_badge_drawable);
    Drawable mainIcon = ContextCompat.getDrawable(context, mainResId);

    BadgeDrawable badge = new BadgeDrawable(context);
    badge.setText(String.valueOf(badgeCount));

    // Keep the layer changes from affecting the shared drawable state
    icon.mutate();
    icon.setDrawableByLayerId(R.id.ic_badge, badge);
    icon.setDrawableByLayerId(R.id.ic_main_icon, mainIcon);

    return icon;
  }

  /**
   * Counts above PortalConstants.maxRecentItems are capped by the badge builder.
   */
  private Drawable buildCounterBadge(Context context, int mainResId, int badgeCount, int imgId) {
    Drawable icon = new DrawableBadge.Builder(context)
            .drawableResId(mainResId)
            .badgeColor(R.color.red_badge)
            .badgeSize(R.dimen.notification_size_menu)
            .badgePosition(BadgePosition.TOP_LEFT)
            .textColor(R.color.white)
            .showBorder(true)
            .badgeBorderColor(R.color.lightGrayBg)
            .maximumCounter(PortalConstants.maxRecentItems)
            .build()
            .get(badgeCount);

    return icon;
  }

  @Override
  public void onBindViewHolder(@NonNull ConversacionViewHolder holder, int position) {
    // Reads the holder's current adapter position rather than the position parameter, so all row
    // data comes from one index.
    int f_position = holder.getAdapterPosition();
    String preview;

    preview = this.conversaciones.get(f_position).getContent();
    // Long previews are cut: a 40-character message shows its first 29 characters followed by
    // "...".
    if (preview.length() >= 30) {
      preview = preview.substring(0, 29) + "...";
    }
    holder.getUserNameView().setText(this.conversaciones.get(f_position).getSenderName());
    holder.getDescriptionView().setText(preview);

    // A missing date clears the text so a recycled row does not keep the previous row's time.
    if (this.conversaciones.get(f_position).getFullDate() != null) {
      String fullDate = MainActivity.formatDate(this.conversaciones.get(f_position).getFullDate(),
              this.timeZone,
              Messages.DATE_FORMAT_FULL_PLUS_HR_AM,
              Messages.DATE_INPUT_FULL);
      holder.getTimeView().setText(fullDate);
    } else {
      holder.getTimeView().setText("");
    }

    holder.getNotificationIcon().setImageDrawable(
            buildCounterBadge(context,
                    R.drawable.notification_container,
                    parseUnreadAmount(this.conversaciones.get(f_position).getUnreadMsg()),
                    16));

    Picasso.get().load(this.conversaciones.get(f_position).getProfilePhoto())
            .placeholder(R.drawable.avatar_placehoolder)
            .into(holder.getPictureView());


    AppLog.Logger.log(TAG, "onClick: " + this.conversaciones.get(f_position).toString());
    // A new listener is set on every bind so the tap uses this row's position.
    holder.getCardView().setOnClickListener(new ConversationClickListener(this, f_position));


  }
}
