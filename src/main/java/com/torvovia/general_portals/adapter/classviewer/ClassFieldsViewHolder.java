/*
 * Holds the views of one class-field card for both ClassFieldsAdapter and ClassEventAdapter. Each
 * view is found by id when the holder is built and exposed through getters and setters. The
 * subtitle and button are used only for ClassEventAdapter's row 0. ClassFieldsAdapter reads only
 * the title, text, icon and card.
 */
package com.torvovia.general_portals.adapter.classviewer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

class ClassFieldsViewHolder extends RecyclerView.ViewHolder {
    private TextView text;
    private TextView title;
    private TextView subtitle;

    private ImageView icon;

    private CardView card;

    private Button button;


    ClassFieldsViewHolder(View v) {
        super(v);
        text = v.findViewById(R.id.tvCardText);
        title = v.findViewById(R.id.tvCardTitle);
        // tvCardTitle2 and myButton are needed only in the event layout. When the inflated layout
        // lacks an id, that field stays null, which is harmless as long as only row 0 reads it.
        subtitle = v.findViewById(R.id.tvCardTitle2);
        icon = v.findViewById(R.id.ivCardIcon);
        card = v.findViewById(R.id.cV_itemMensaje);
        button = v.findViewById(R.id.myButton);
    }

    /**
     * These setters swap only the held reference; the inflated view stays as it was.
     */
    public void setText(TextView text) {
        this.text = text;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getText() {
        return text;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(TextView subtitle) {
        this.subtitle = subtitle;
    }

    public Button getButton() {
        return button;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setCard(CardView card) {
        this.card = card;
    }

    public CardView getCard() {
        return card;
    }

    public void setButton(Button button) {
        this.button = button;
    }
}
