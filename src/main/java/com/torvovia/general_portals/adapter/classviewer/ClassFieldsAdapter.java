/*
 * Shows a list of class-field cards, each with a title, a text and an icon, all in one layout. A
 * card whose descriptor is clickable posts the descriptor's message and bundle on the default
 * EventBus when tapped. The adapter registers with EventBus in its constructor and must be
 * released with unregisterFromBus. Its subscriber only logs. New descriptors go to the top of the
 * list.
 */
package com.torvovia.general_portals.adapter.classviewer;

import app.core.log.AppLog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassFieldsAdapter extends RecyclerView.Adapter<ClassFieldsViewHolder> {

    private List<FieldDescriptor> descriptors = new ArrayList<>();

    private static final String TAG = "ClassViewerAdapter";

    private Context context;

    public ClassFieldsAdapter(Context context) {
        this.context = context;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public void addDescriptor(FieldDescriptor descriptor) {
        this.descriptors.add(0, descriptor);
        // Only the insertion at index 0 is announced, so the existing rows shift down one place
        // and are not rebound.
        this.notifyItemInserted(0);
        AppLog.Logger.log(TAG, "addDescriptor: " + descriptor.getTitle());

    }

    @Override
    public int getItemCount() {
        return this.descriptors.size();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {
            case REGISTER_EVENT_BUTTON_CLICKED:
                AppLog.Logger.log(TAG, "REGISTER_EVENT_BUTTON_CLICKED: " + ClassViewerFragment.classEventId);

                break;
        }
    }

    @NonNull
    @Override
    public ClassFieldsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class_fields, viewGroup, false);
        return new ClassFieldsViewHolder(view);
    }


    /**
     * After this call the field refers to the caller's list itself, so the adapter and the caller
     * share one list.
     */
    public void setDescriptors(List<FieldDescriptor> descriptors) {
        if (this.descriptors == null || this.descriptors.size() > 0) this.descriptors = new ArrayList<>();
        this.descriptors = descriptors;
        this.notifyDataSetChanged();
        AppLog.Logger.log(TAG, "addDescriptorLIST: ");
    }

    @Override
    public void onBindViewHolder(@NonNull ClassFieldsViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        FieldDescriptor fieldDescriptor = descriptors.get(pos);

        fieldDescriptor.getCourse();

        holder.getTitle().setText(fieldDescriptor.getTitle());

        holder.getText().setText(fieldDescriptor.getText());

        // An imageRes of 0 or less falls back to the list placeholder.
        if (fieldDescriptor.getImageRes() > 0) holder.getIcon().setImageResource(fieldDescriptor.getImageRes());
        else holder.getIcon().setImageResource(R.drawable.ic_placeholder_list_courses2);

        AppLog.Logger.log(TAG, "onClickBuilder: " + fieldDescriptor.toString());

        // Posting needs both clickable and a non-null click message; the bundle may be null.
        if (fieldDescriptor.isClickable()) {

            holder.getCard().setClickable(true);
            holder.getCard().setOnClickListener(v -> {
                AppLog.Logger.log(TAG, "onClick: " + fieldDescriptor.toString());
                if (fieldDescriptor.getClickMessage() != null) {
                    EventBus.getDefault().post(new MessageEvent(fieldDescriptor.getClickMessage(), fieldDescriptor.getClickBundle()));
                }
            });

        } else holder.getCard().setClickable(false);

    }

    /**
     * Must be called by the owner when the adapter is discarded, to drop the registration made in
     * the constructor.
     */
    public void unregisterFromBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * All positions use the same layout, but each position is its own view type, so holders are
     * not reused across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
