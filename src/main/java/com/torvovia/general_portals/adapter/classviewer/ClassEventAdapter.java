/*
 * Shows class-event fields as cards, where row 0 is a special event row. Row 0 shows a date and a
 * time taken from its title, an optional text, and a register button driven by the descriptor's
 * ButtonEventData. Any later row shows a title, a text and an icon. Each row's view type equals
 * its position, so onCreateViewHolder can give row 0 its own layout. The adapter registers with
 * the default EventBus when built, and unregisterFromBus must be called to drop that registration.
 * Clickable cards and the register button both report through EventBus.
 */
package com.torvovia.general_portals.adapter.classviewer;

import app.core.log.AppLog;
import app.api.ApiRequests;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.exoplayer.ClassEventPagerCourse;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassEventAdapter extends RecyclerView.Adapter<ClassFieldsViewHolder> {

    /**
     * Index 0 is always rendered as the event row, whatever descriptor sits there.
     */
    private List<FieldDescriptor> descriptors = new ArrayList<>();

    private static final String TAG = "ClassViewerAdapter";

    private Context context;

    public ClassEventAdapter(Context context) {
        this.context = context;

        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Inserts at the top, so the new item becomes the event row at position 0. Every row's view
     * type is its position, so all rows are rebound, not only the new one.
     */
    public void addDescriptor(FieldDescriptor descriptor) {
        this.descriptors.add(0, descriptor);
        this.notifyDataSetChanged();
        AppLog.Logger.log(TAG, "addDescriptor: " + descriptor.getTitle());

    }

    @Override
    public int getItemCount() {
        return this.descriptors.size();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + messageEvent.message);

    }

    @NonNull
    @Override
    public ClassFieldsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;

        // The view type is the position, so only the first item uses the event layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_class_field_event, viewGroup, false);
            return new ClassFieldsViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_class_fields, viewGroup, false);
            return new ClassFieldsViewHolder(view);
        }
    }


    public void setDescriptors(List<FieldDescriptor> descriptors) {
        // After this call the field refers to the caller's list itself, so a later addDescriptor
        // inserts into that list.
        if (this.descriptors == null || this.descriptors.size() > 0) this.descriptors = new ArrayList<>();
        this.descriptors = descriptors;
        this.notifyDataSetChanged();
        AppLog.Logger.log(TAG, "addDescriptorLIST: ");
    }

    @Override
    public void onBindViewHolder(@NonNull ClassFieldsViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        FieldDescriptor fieldDescriptor = descriptors.get(pos);

        ClassEventPagerCourse.ButtonEventData buttonData = fieldDescriptor.getCourse();

        holder.getTitle().setText(fieldDescriptor.getTitle());

        // Row 0's title must be a UTC timestamp in the Messages.DATE_INPUT_FULL format. It is
        // converted to local time and formatted twice: as a date that replaces the title and as a
        // time that goes into the subtitle.
        if (pos == 0) {

            String date = MainActivity.formatDate(Utils.convertUtcToLocal(fieldDescriptor.getTitle()), ClassViewerFragment.language, Messages.DATE_FORMAT_TEXT_US, Messages.DATE_INPUT_FULL);
            String time = MainActivity.formatDate(Utils.convertUtcToLocal(fieldDescriptor.getTitle()), ClassViewerFragment.language, Messages.DATE_FORMAT_AMPM_HH_MM, Messages.DATE_INPUT_FULL);

            holder.getTitle().setText(date);
            holder.getSubtitle().setText(time);

            AppLog.Logger.log(TAG, "POSITION 0");
            // Row 0's descriptor must carry non-null button data and non-null text, since both are
            // dereferenced here without checks.
            Button registerBtn = holder.getButton();
            registerBtn.setText(buttonData.getText());


            if (!fieldDescriptor.getText().isEmpty()) {
                holder.getText().setText(fieldDescriptor.getText());
                holder.getText().setVisibility(View.VISIBLE);

            } else {
                holder.getText().setVisibility(View.GONE);
            }

            // Enabled buttons take the portal gray tint and text color from PortalConstants.
            // Disabled ones get light gray with black text and no new click listener.
            if (buttonData.isEnabled()) {
                registerBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
                registerBtn.setTextColor(Color.parseColor(PortalConstants.textColor));

                registerBtn.setEnabled(true);
                registerBtn.setOnClickListener(v -> {

                    // Disabling first makes a second tap do nothing until the row is rebound;
                    // rebinding sets the state again from isEnabled().
                    registerBtn.setEnabled(false);

                    // Posts the button's own message with the class event id, then sends the
                    // registration request with the token read from preferences at tap time.
                    EventBus.getDefault().post(new MessageEvent(buttonData.getMessage(), buttonData.getClassEventId()));
                    ApiRequests.registerToClassEvent(context, buttonData.getClassEventId(), MainActivity.preferences.getString("userToken"));
                    AppLog.Logger.log(TAG, "MY BUTTON WAS CLICKED");
                });

            } else {
                registerBtn.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
                registerBtn.setTextColor(Color.BLACK);

                registerBtn.setEnabled(false);

            }

        } else {
            holder.getText().setText(fieldDescriptor.getText());
        }


        // An imageRes of 0 or less, which the short FieldDescriptor constructor allows, falls back
        // to the list placeholder.
        if (fieldDescriptor.getImageRes() > 0) holder.getIcon().setImageResource(fieldDescriptor.getImageRes());
        else holder.getIcon().setImageResource(R.drawable.ic_placeholder_list_courses2);

        AppLog.Logger.log(TAG, "onClickBuilder: " + fieldDescriptor.toString());

        // A card posts only when it is clickable and has a non-null click message; the bundle can
        // be null.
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
     * Must be called by the owner when the adapter is discarded, since the bus keeps a reference
     * to every registered subscriber.
     */
    public void unregisterFromBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each position gets its own view type, so holders are never recycled between positions, and
     * position 0 alone gets the event layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
