/*
 * Shows a two-level list where each ExpandableParent row carries a title and an arrow, and each
 * ExpandableChild row shows a name on the left and a value on the right. The adapter keeps its own
 * expanded flag per parent index in expandedStates. Binding a parent reads that flag to rotate the
 * arrow and installs a ParentClickListener. That listener flips the flag, asks the base adapter to
 * collapse or expand, and turns the arrow. The flag and the base adapter's expansion must change
 * together, because the arrow is drawn only from the flag.
 */
package com.torvovia.general_portals.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.fragment.expandable.ExpandableChild;
import com.torvovia.general_portals.fragment.expandable.ExpandableParent;
import com.torvovia.nadecation.R;

import java.util.Arrays;
import java.util.List;

public class ExpandableItemAdapter extends ExpandableRecyclerAdapter<ExpandableParent, ExpandableChild, ExpandableItemAdapter.ParentItemViewHolder, ExpandableItemAdapter.ChildItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * One flag per parent index, read at bind time and written by ParentClickListener; its length
     * is fixed at the parent count given to the constructor.
     */
    boolean[] expandedStates;

    public ExpandableItemAdapter(@NonNull List<ExpandableParent> parentList, Context context) {
        super(parentList);
        this.context = context;
        inflater = LayoutInflater.from(context);

        expandedStates = new boolean[parentList.size()];
        // Every parent starts flagged as expanded, so each arrow is first drawn at 270 degrees.
        Arrays.fill(expandedStates, true);

    }

    @NonNull
    @Override
    public ChildItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View contentView = inflater.inflate(R.layout.item_child_class, childViewGroup, false);
        return new ChildItemViewHolder(contentView);
    }

    @NonNull
    @Override
    public ParentItemViewHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View titleView = inflater.inflate(R.layout.item_parent_class, viewGroup, false);
        return new ParentItemViewHolder(titleView);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ParentItemViewHolder parentViewHolder, final int parentPosition, @NonNull ExpandableParent parent) {
            parentViewHolder.titleText.setText(parent.getTitle());

        // An arrow at 270 degrees means expanded and 90 means collapsed; ParentClickListener uses
        // the same two angles.
        if (expandedStates[parentPosition]) {
            parentViewHolder.arrowImage.setRotation(270);
        } else {
            parentViewHolder.arrowImage.setRotation(90);
        }

        // A new listener is created on every bind, so it captures the current position and the
        // holder now showing that parent.
        parentViewHolder.itemView.setOnClickListener(new ParentClickListener(this,parentPosition,parentViewHolder));
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildItemViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull ExpandableChild expandableChild) {
        childViewHolder.leftText.setText(expandableChild.getName());
        childViewHolder.rightText.setText(expandableChild.getValue());
    }

    class ParentItemViewHolder extends ParentViewHolder {
        private TextView titleText;
        ImageView arrowImage;

        public ParentItemViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.textTitle);
            arrowImage = (ImageView) itemView.findViewById(R.id.imageArrow);
        }
    }

    class ChildItemViewHolder extends ChildViewHolder {
        private TextView leftText;
        private TextView rightText;

        public ChildItemViewHolder(@NonNull View itemView) {
            super(itemView);

            leftText = (TextView) itemView.findViewById(R.id.textLeft);
            rightText = (TextView) itemView.findViewById(R.id.textRight);
            rightText.setEnabled(true);
        }
    }
}
