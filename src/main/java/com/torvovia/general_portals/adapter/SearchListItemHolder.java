/*
 * Holds the views of one search result row: an icon, title, time, author, line text and a ripple
 * layout for clicks. ButterKnife.bind in the constructor fills every annotated field from
 * itemView, so all of them are set once the constructor returns.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;
import com.makeramen.roundedimageview.RoundedImageView;

class SearchListItemHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.ImageIcon)
    RoundedImageView ImageIcon;

    @BindView(R.id.textTitle)
    TextView textTitle;

    @BindView(R.id.textTime)
    TextView textTime;

    @BindView(R.id.textAuthor)
    TextView textAuthor;

    @BindView(R.id.layoutClick)
    MaterialRippleLayout layoutClick;

    @BindView(R.id.textLIne)
    TextView textLIne;

    SearchListItemHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this,itemView);

    }
}
