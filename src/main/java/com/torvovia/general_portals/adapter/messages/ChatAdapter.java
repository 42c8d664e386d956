/*
 * Feeds a RecyclerView one card per chat message from an in-memory Mensaje list. The add and clear
 * methods change the list and send the matching notification. Each bind uses ownerOfMessage to
 * pick which picture to show, the side margins and the card colors. It also hides repeated date
 * headers, formats the date and time in the stored time zone, and loads the profile photo with
 * Picasso.
 */
package com.torvovia.general_portals.adapter.messages;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import app.chat.Conversation;
import app.core.log.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatViewHolder> {

  /**
   * Holds the messages in display order; every index passed to a notify call refers to this list.
   */
  private List<Mensaje> messages = new ArrayList<>();
  private List<Conversation> list = new ArrayList<>();

  private Context context;
  /**
   * Time zone string passed to MainActivity.formatDate for both the date header and the message
   * time.
   */
  private String timeZone;

  public ChatAdapter(Context context, String timeZone) {
    this.context = context;
    this.timeZone = timeZone;
  }

  /**
   * With 3 messages the new one lands at index 3, and notifyItemInserted(3) follows the add, so
   * the count the view reads already includes it.
   */
  public void addMessage(Mensaje message) {
    messages.add(message);
    AppLog.Logger.log("JC_Me", "addMensaje: " + messages.size());
    notifyItemInserted(messages.size() - 1);
  }

  public void addMessageAtTop(Mensaje message) {
    messages.add(0, message);
    notifyItemInserted(0);
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  @NonNull
  @Override
  public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View v = LayoutInflater.from(context).inflate(R.layout.item_mensaje_chat_card, parent, false);
    return new ChatViewHolder(v);

  }

  /**
   * Returns the live list, not a copy, so changes made through it reach the view only if the
   * caller also notifies.
   */
  public List<Mensaje> getMessages() {
    return this.messages;
  }

  public void clear() {
    // Size is read before clearing, while it is still the old count; with 5 messages this notifies
    // removal of positions 0 to 4.
    int size = this.messages.size();
    this.messages.clear();
    notifyItemRangeRemoved(0, size);
  } // clear()

  /**
   * Owner 1 gets text and tint colors parsed from the PortalConstants color strings, and any other
   * owner gets black text on white. Color.parseColor throws IllegalArgumentException on a
   * malformed string. Below API 21 the card keeps the colors it already had.
   */
  private void applyPortalColors(CardView cardView, TextView messageText, int ownerOfMessage) {
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (ownerOfMessage == 1) {
        messageText.setTextColor(Color.parseColor(PortalConstants.textColor));
        cardView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));

        AppLog.Logger.log("JC_login", "portalColors: it ENTER");

      } else {
        messageText.setTextColor(Color.BLACK);
        cardView.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

      }

    } // if
  }  // applyPortalColors


  // Shows the date header only where the date differs from the previous message
  private void updateDateVisibility(TextView tvDateTopView, int position) {
    // The fullDate strings are compared with equals, so only exactly identical strings hide the
    // header.
    if (position == 0) {
      tvDateTopView.setVisibility(View.VISIBLE);
    } else if (position > 0 && messages.get(position - 1).getFullDate().equals(messages.get(position).getFullDate())) {
      tvDateTopView.setVisibility(View.GONE);
    } else {
      tvDateTopView.setVisibility(View.VISIBLE);
    }

  } // updateDateVisibility


  @Override
  public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
    // Every lookup below uses the holder's current adapter position, not the position argument.
    int fposition = holder.getAdapterPosition();
    CircleImageView ciPersonalPicture;
    // Converts 5dp and 100dp to pixels with the system display density, truncating the result;
    // density 2.0 gives 10 and 200 px.
    int startLayout = (int) (5 * (Resources.getSystem().getDisplayMetrics().density));
    int endLayout = (int) (100 * (Resources.getSystem().getDisplayMetrics().density));

    AppLog.Logger.log("JC_ADAPTER-MSG", "onBindViewHolder: POSITION/POSICION: " + position + "/" + fposition);

    // Both branches set every margin and both picture visibilities, because a recycled holder
    // still carries the values of the message it showed before.
    if (messages.get(fposition).getOwnerOfMessage() == 1) {
      ((LinearLayout.LayoutParams) holder.senderImgLayout.getLayoutParams()).setMarginStart(endLayout);
      ((LinearLayout.LayoutParams) holder.receiverImgLayout.getLayoutParams()).setMarginEnd(startLayout);
      holder.getSenderPictureView().setVisibility(View.VISIBLE);
      holder.getReceiverPictureView().setVisibility(View.GONE);
      ciPersonalPicture = holder.getSenderPictureView();

    } else {
      ((LinearLayout.LayoutParams) holder.senderImgLayout.getLayoutParams()).setMarginStart(startLayout);
      ((LinearLayout.LayoutParams) holder.receiverImgLayout.getLayoutParams()).setMarginEnd(endLayout);
      holder.getSenderPictureView().setVisibility(View.GONE);
      holder.getReceiverPictureView().setVisibility(View.VISIBLE);
      ciPersonalPicture = holder.getReceiverPictureView();

    }

    updateDateVisibility(holder.getDateTopView(), fposition);
    applyPortalColors(holder.cardView, holder.getDescriptionView(), this.messages.get(fposition).getOwnerOfMessage());

    // The header text is set even when updateDateVisibility has hidden the view.
    String fullDate = MainActivity.formatDate(this.messages.get(fposition).getFullDate(),
            this.timeZone,
            Messages.DATE_FORMAT_TEXT_US,
            Messages.DATE_INPUT_SHORT);
    holder.getDateTopView().setText(fullDate);
    holder.getUserNameView().setText(this.messages.get(fposition).getSenderName());
    holder.getDescriptionView().setText(this.messages.get(fposition).getContent());

    String messageTime = MainActivity.formatDate(this.messages.get(fposition).getTime(),
            this.timeZone,
            Messages.DATE_FORMAT_AMPM,
            Messages.DATE_INPUT_24HOUR);

    holder.getTimeView().setText(messageTime);

//    set User info ///////////////////////////////////////////////////////////////////////////


    Picasso.get().load(this.messages.get(fposition).getProfilePhoto())
            .placeholder(R.drawable.avatar_placehoolder)
            .into(ciPersonalPicture);

  } // onBindViewHolder

}
