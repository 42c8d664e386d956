/*
 * Holds the views of a class-field card: text, title, icon, card container and button. Each view
 * is found by id once, when the holder is built. Plain getters and setters expose the views. A
 * setter only swaps the stored reference and leaves the inflated layout unchanged.
 */
package com.torvovia.general_portals.adapter.classviewer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

class ClassEventViewHolder extends RecyclerView.ViewHolder {
    private TextView text;
    private TextView title;
    private ImageView icon;

    private CardView card;

    private Button button;

    ClassEventViewHolder(View v) {
        super(v);
        // Ids are resolved once per holder; any id missing from the inflated layout leaves that
        // field null.
        text = v.findViewById(R.id.tvCardText);
        title = v.findViewById(R.id.tvCardTitle);
        icon = v.findViewById(R.id.ivCardIcon);
        card = v.findViewById(R.id.cV_itemMensaje);
        button = v.findViewById(R.id.myButton);
    }

    /**
     * These setters swap only the held reference; the view in the row is not replaced.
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

    public Button getButton() {
        return button;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    public ImageView getIcon() {
        return icon;
    }

    public CardView getCard() {
        return card;
    }

    public void setCard(CardView card) {
        this.card = card;
    }

    public void setButton(Button button) {
        this.button = button;
    }
}
