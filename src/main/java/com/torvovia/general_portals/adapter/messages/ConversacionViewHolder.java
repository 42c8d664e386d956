/*
 * Caches the views of one conversation card, all found once by id in the constructor: name, last
 * message text, time, picture, card and a notification icon.
 */
package com.torvovia.general_portals.adapter.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

import de.hdodenhof.circleimageview.CircleImageView;

class ConversacionViewHolder extends RecyclerView.ViewHolder {


  private TextView userNameView;
  private TextView descriptionView;
  private TextView timeView;
  private CircleImageView pictureView;
  private CardView cardView;
  /**
   * Found through imgForNotification, the one id this holder uses that the chat message holder
   * does not.
   */
  private ImageView notificationIcon;

  /**
   * findViewById returns null for any id missing from the inflated layout, so the layout used with
   * this holder must contain all six ids.
   */
  ConversacionViewHolder(View itemView) {
    super(itemView);

    userNameView = itemView.findViewById(R.id.tvCardUserReceived);
    descriptionView = itemView.findViewById(R.id.tvCardDescription);
    timeView = itemView.findViewById(R.id.tvCardTime);
    pictureView = itemView.findViewById(R.id.ciCardPicture);
    cardView = itemView.findViewById(R.id.cV_itemMensaje);
    notificationIcon = itemView.findViewById(R.id.imgForNotification);

  }

  public void setDescriptionView(TextView descriptionView) {
    this.descriptionView = descriptionView;
  }

  public void setTimeView(TextView timeView) {
    this.timeView = timeView;
  }

  public void setUserNameView(TextView userNameView) {
    this.userNameView = userNameView;
  }

  TextView getTimeView() {
    return timeView;
  }

  TextView getUserNameView() {
    return userNameView;
  }

  public CardView getCardView() {
    return cardView;
  }

  public CircleImageView getPictureView() {
    return pictureView;
  }

  public ImageView getNotificationIcon() {
    return notificationIcon;
  }

  TextView getDescriptionView() {
    return descriptionView;
  }

  /**
   * Setters swap only the cached reference; the item's view tree is unchanged.
   */
  public void setPictureView(CircleImageView pictureView) {
    this.pictureView = pictureView;
  }

  public void setCardView(CardView cardView) {
    this.cardView = cardView;
  }

  public void setNotificationIcon(ImageView notificationIcon) {
    this.notificationIcon = notificationIcon;
  }
}
