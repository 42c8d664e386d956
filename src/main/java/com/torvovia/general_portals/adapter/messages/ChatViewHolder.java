/*
 * Caches the views of one inflated chat message card, so ChatAdapter can bind text, pictures,
 * colors and margins without looking the views up again. The views are found once, in the
 * constructor. The setters only replace the cached references and do not change the layout.
 */
package com.torvovia.general_portals.adapter.messages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

import de.hdodenhof.circleimageview.CircleImageView;

class ChatViewHolder extends RecyclerView.ViewHolder {

  private TextView userNameView;
  private TextView descriptionView;
  private TextView timeView;
  private TextView dateTopView;
  private CircleImageView senderPictureView;
  private CircleImageView receiverPictureView;
  /**
   * Package-private, unlike the text and picture fields, so ChatAdapter reads these three directly
   * to tint the card and set margins.
   */
  CardView cardView;
  LinearLayout senderImgLayout;
  LinearLayout receiverImgLayout;

  /**
   * Each id must exist in the inflated layout, because findViewById returns null for a missing id
   * and the null only surfaces when the adapter touches that view. ChatAdapter builds these
   * holders from item_mensaje_chat_card.
   */
  ChatViewHolder(View itemView) {
    super(itemView);

    userNameView = itemView.findViewById(R.id.tvCardUserReceived);
    descriptionView = itemView.findViewById(R.id.tvCardDescription);
    timeView = itemView.findViewById(R.id.tvCardTime);
    dateTopView = itemView.findViewById(R.id.tvDateInTop);
    // ChatAdapter toggles between these two pictures and shows exactly one of them per message.
    senderPictureView = itemView.findViewById(R.id.ciCardPicture);
    receiverPictureView = itemView.findViewById(R.id.ciCardPictureRcv);
    cardView = itemView.findViewById(R.id.cV_itemMensaje);
    // ChatAdapter casts the layout params of both LinearLayouts to LinearLayout.LayoutParams, so
    // their parents in the item layout must be LinearLayouts.
    receiverImgLayout = itemView.findViewById(R.id.linearReceiverImg);
    senderImgLayout = itemView.findViewById(R.id.linearSenderImg);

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

  public LinearLayout getSenderImgLayout() {
    return senderImgLayout;
  }

  TextView getDescriptionView() {
    return descriptionView;
  }

  TextView getTimeView() {
    return timeView;
  }

  TextView getUserNameView() {
    return userNameView;
  }

  public TextView getDateTopView() {
    return dateTopView;
  }

  public CardView getCardView() {
    return cardView;
  }

  public CircleImageView getSenderPictureView() {
    return senderPictureView;
  }

  public CircleImageView getReceiverPictureView() {
    return receiverPictureView;
  }

  public LinearLayout getReceiverImgLayout() {
    return receiverImgLayout;
  }

  public void setDateTopView(TextView dateTopView) {
    this.dateTopView = dateTopView;
  }

  public void setSenderPictureView(CircleImageView senderPictureView) {
    this.senderPictureView = senderPictureView;
  }

  public void setReceiverPictureView(CircleImageView receiverPictureView) {
    this.receiverPictureView = receiverPictureView;
  }

  public void setCardView(CardView cardView) {
    this.cardView = cardView;
  }

  public void setSenderImgLayout(LinearLayout senderImgLayout) {
    this.senderImgLayout = senderImgLayout;
  }

  public void setReceiverImgLayout(LinearLayout receiverImgLayout) {
    this.receiverImgLayout = receiverImgLayout;
  }
}
