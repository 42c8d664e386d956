/*
 * Builds two dialogs: a scrollable list of class events and a zoomable image preview.
 * showEventsList turns each ClassStat into an EventItem holding a locally formatted start date, an
 * optional status label and the event id, then feeds them to the inner adapter. Tapping a row
 * posts that id on the default EventBus and closes the dialog. currentDialog is the shared state:
 * each show method overwrites it, and the adapter dismisses whatever it holds when a row is
 * tapped.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;
import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.course.model.ClassStat;
import app.core.log.AppLog.Logger;

import org.greenrobot.eventbus.EventBus;

public class EventDialogs {
    private static final String TAG = "DialogEvents";
    /**
     * Last dialog created by either show method; each call replaces it, and a tapped list row
     * dismisses whatever it refers to at that moment.
     */
    private Dialog currentDialog;

    /**
     * Builds a title-less dialog, cancelable by back or outside touch, around a RecyclerView; it
     * is shown only when at least one event exists, otherwise a warning is logged and nothing
     * appears.
     */
    public void showEventsList(Context context, List<ClassStat> events){
        Dialog dialogEventList = new Dialog(context);
        currentDialog = dialogEventList;
        dialogEventList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEventList.setCancelable(true);
        dialogEventList.setContentView(R.layout.dialog_events_lister);
        dialogEventList.setCanceledOnTouchOutside(true);
        dialogEventList.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);

        EventListAdapter eventListAdapter = new EventListAdapter(context);
        RecyclerView myRecyclerView = dialogEventList.findViewById(R.id.myRecyclerView);
        ScrollView myNestedScrollView = dialogEventList.findViewById(R.id.myNestedScrollView);
        LinearLayout progressLayout = dialogEventList.findViewById(R.id.progressLayout);
        // The progress layout starts visible and is hidden only after the list is filled and the
        // dialog shown.
        progressLayout.setVisibility(View.VISIBLE);

        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myRecyclerView.setAdapter(eventListAdapter);
        String statusText = "";
        List<EventItem> eventsList = new ArrayList<EventItem>();

        for (int i = 0; i<events.size(); i++){
            ClassStat current = events.get(i);
            // The label is computed and appended only for events with a status, so a label left
            // over from an earlier event is never attached to a status-less one.
            if (current.getStatus() != null){
                statusText = ClassViewerFragment.getStatusLabel(context, current.getStatus());
            }
            // Start date is converted from UTC to local time and formatted with the viewer's
            // language; an event with a status ends up as the formatted date, then " - ", then its
            // label.
            String dateText = MainActivity.formatDate(Utils.convertUtcToLocal(current.getDateStart()), ClassViewerFragment.language, Messages.DATE_FORMAT_TEXT_US_PLUS_HR_AM, Messages.DATE_INPUT_FULL);
            if (current.getStatus() != null){
                dateText = dateText.concat(" - " + statusText);
            }
            // getEventId becomes the item's value, which the adapter later posts when the row is
            // tapped.
            eventsList.add(new EventItem(dateText, current.getEventId()));
        }

        if (eventsList.size() > 0){
            eventListAdapter.setEvents(eventsList);
            dialogEventList.show();
            progressLayout.setVisibility(View.GONE);
        }else{
            //No debe suceder nunca
            Logger.w(TAG, "THERE WAS ANY EVENT TO SHOW!");
        }
    }

    /**
     * Opens a title-less, cancelable dialog whose TouchImageView receives the image at urlToLoad
     * via Picasso, which loads asynchronously, so the dialog appears before the image arrives.
     */
    public void showFullPreview(Context context, String urlToLoad){
        Dialog fullpreview = new Dialog(context);
        currentDialog = fullpreview;
        fullpreview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullpreview.setCancelable(true);
        fullpreview.setContentView(R.layout.dialog_full_preview);
        fullpreview.setCanceledOnTouchOutside(true);
        fullpreview.getWindow().setBackgroundDrawableResource(R.drawable.fragment_dialog_bg);

        TouchImageView myZoomImg = fullpreview.findViewById(R.id.myZoomImg);
        Picasso.get().load(urlToLoad).into(myZoomImg);

        fullpreview.show();
    }


    /* Build in-class utilities */
    class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.EventViewHolder>{
        private static final String TAG = "AdapterEventList";
        /**
         * Replaced wholesale by setEvents; getItemCount treats null as zero rows.
         */
        private List<EventItem> events = new ArrayList<>();
        private Context context;

        /**
         * Keeps a reference to the caller's list rather than a copy, then redraws every row with
         * notifyDataSetChanged.
         */
        public void setEvents(List<EventItem> events){
            if (this.events == null || this.events.size() > 0){
                this.events = new ArrayList<>();
            }
            this.events = events;
            notifyDataSetChanged();
            Logger.d(TAG, "addEventList: ");
        }

        public EventListAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getItemCount() {
            if (events != null){
                return events.size();
            }else{
                return 0;
            }
        }

        @NonNull
        @Override
        public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with attachToRoot false, because RecyclerView attaches item views
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_class_single_event, parent, false);
            EventViewHolder viewHolder = new EventViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
            // The position is read once at bind time and captured by the click lambda, which uses
            // it to index events.
            int myPos = holder.getAdapterPosition();
            holder.getTitle().setText(events.get(myPos).getText());
            holder.getCard().setClickable(true);
            holder.getCard().setOnClickListener(view-> {
                Logger.d(TAG, "onClick: " + events.get(myPos).toString());
                // Items whose trimmed value is empty ignore taps; others post
                // LIST_OF_EVENTS_CLICKED with the trimmed id and then close currentDialog, so a
                // value of " 42 " is sent as "42".
                if (events.get(myPos).getValue().trim().equals("")){
                    //NO cliqueable
                }else{
                    Logger.d(TAG, "onBindViewHolder: position: " + myPos);
                    Logger.d(TAG, "onBindViewHolder: list: " + events.toString());
                    Logger.d(TAG, "onBindViewHolder: sended: " + events.get(myPos).getValue().trim());
                    EventBus.getDefault().post(new MessageEvent(Messages.LIST_OF_EVENTS_CLICKED, events.get(myPos).getValue().trim()));
                    if (currentDialog != null){
                        currentDialog.dismiss();
                    }
                }
            });
        }

        /**
         * Looks up the title text view and card once per inflated row, so each bind only sets text
         * and a listener.
         */
        class EventViewHolder extends RecyclerView.ViewHolder{
            private TextView title;
            private CardView card;

            EventViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvCardTitle);
                card = itemView.findViewById(R.id.cV_itemMensaje);
            }

            public void setTitle(TextView title) {
                this.title = title;
            }

            public TextView getTitle() {
                return title;
            }

            public CardView getCard() {
                return card;
            }

            public void setCard(CardView card) {
                this.card = card;
            }
        }
    }
    /**
     * Display text plus the event id posted on tap; toString feeds the click logging.
     */
    class EventItem {
            public String text;
            public String value;

            public EventItem(String text, String value) {
                this.text = text;
                this.value = value;
            }

            public String getText() {
                return text;
            }

            public String getValue() {
                return value;
            }

            @Override
            public String toString() {
                return "EventItem{" +
                        "text='" + text + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

    /**
     * Callback contract receiving a checkbox state when a confirm action completes.
     */
    public interface ConfirmCallback {
        void onConfirm(boolean checkStatus);
    }

    /**
     * Callback contract with no arguments for a plain button action.
     */
    public interface ActionCallback {
        void onAction();
    }
}
