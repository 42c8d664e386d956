/*
 * Shows the details of one scheduled class as rows in a RecyclerView, topped by a status row whose
 * button data says whether registration is open. The class shown is the
 * ClassViewerFragment.classList entry whose event id equals ClassViewerFragment.classEventId, or
 * the first entry when none matches. onCreateView binds the views, registers on the bus, builds
 * the adapter, and draws if classList has entries. After that, LIST_OF_EVENTS_CLICKED stores a new
 * event id and redraws, while DATASET_CHANGED_CLASS redraws with the current one.
 * findEventPosition also writes selectedIndex, a static field shared with
 * ClassEventDescriptionPagerCourse.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import app.course.model.ClassStat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.classviewer.ClassEventAdapter;
import com.torvovia.general_portals.adapter.classviewer.FieldDescriptor;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassEventPagerCourse extends Fragment {

    private static final String TAG = "ClassEventPagerCourse";
    Unbinder unbinder;
    @BindView(R.id.rvListOfItems)
    RecyclerView mRvListOfItems;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;
    /**
     * Null until onCreateView builds it; the DATASET_CHANGED_CLASS case and onDestroyView test for
     * that.
     */
    private ClassEventAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.pager_fragment_class_event, container, false);
        unbinder = ButterKnife.bind(this, view);

        // EventBus throws when the same subscriber registers twice, so the guard skips
        // registration while this fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);

        }

        mRvListOfItems.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new ClassEventAdapter(getContext());
        mRvListOfItems.setLayoutManager(layoutManager);
        mRvListOfItems.setAdapter(adapter);

        buttonFeedBack.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            // Read from the static field when the button is pressed, so the feedback screen gets
            // whichever course is current then.
            bundle.putString("courseId", ClassViewerFragment.courseId);

            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));

        });

        // Attaches a ClassEventDataObserver holding this fragment to the adapter's data-change
        // notifications.
        adapter.registerAdapterDataObserver(new ClassEventDataObserver(this));

        // Only a non-null, non-empty list reaches updateList, which reads index 0 as a fallback.
        if (ClassViewerFragment.classList != null && !ClassViewerFragment.classList.isEmpty()) {

            updateList();

        }

        return view;
    }

    public void onDestroyView() {

        super.onDestroyView();

        if (EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().unregister(this);

        }

        if (adapter != null) {

            adapter.unregisterFromBus();

        }

        // Nulls both bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();

    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {

        AppLog.Logger.log(TAG, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {

            case LIST_OF_EVENTS_CLICKED:

                try {

                    // The link must be a String event id; any other type throws
                    // ClassCastException, which is caught below. An exception thrown inside
                    // updateList is also caught, but by then classEventId has already changed.
                    ClassViewerFragment.classEventId = (String) messageEvent.link;

                    updateList();

                    AppLog.Logger.log(TAG, "LIST_OF_EVENTS_CLICKED: " + ClassViewerFragment.classEventId);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;

            case DATASET_CHANGED_CLASS:

                if (adapter != null) {

                    updateList();

                }

                break;

            // IS_ACTIVE and IS_STOP only set the global MainActivity.isStopped flag.
            case IS_ACTIVE:

                MainActivity.isStopped = false;
                break;

            case IS_STOP:

                MainActivity.isStopped = true;
                break;

        }

    }

    private void updateList() {

        List<FieldDescriptor> descriptorList = new ArrayList<>();

        EventMapper lookup = findEventPosition(ClassViewerFragment.classEventId);

        // Example: with three classes and an id that matches the third, the lookup gives found
        // true and position 2; an unknown id keeps index 0.
        int theSelected = 0;

        if (lookup.found) {

            theSelected = lookup.position;

        }

        AppLog.Logger.log(TAG, "theSelected" + lookup.toString());

        // Requires a non-empty classList; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        ClassStat theSelectedClass = ClassViewerFragment.classList.get(theSelected);

        //FIELDS OF DESCRIPTION
        String buttonText;
        boolean availabilityStatus;
        String timeStatus = "";

        String status = "";

        // The status is trimmed. A null status counts as empty, so it never takes the status
        // branch below.
        if (theSelectedClass.getStatus() != null) {

            status = theSelectedClass.getStatus().trim();

        }

        ButtonEventData buttonEventData;

        // Branches are tried in order and the first matching state wins: open registration,
        // missed, attended, a non-empty status, rejected, then active classes by registration
        // window, and pending otherwise. Example: an available, active class with capacity 20 and
        // 20 approved is not open; if its status is "approved", the button reads approved.
        if (theSelectedClass.isAvailable() && theSelectedClass.isActive() &&
                theSelectedClass.getCountApproved() < theSelectedClass.getCapacity()) {

            buttonText = getString(R.string.register_now);

            // Both the end date and a non-empty end time are needed to show the end of registration.
            if (theSelectedClass.getRegDateEndDate() != null && theSelectedClass.getRegDateEndTime() != null
                    && !theSelectedClass.getRegDateEndTime().isEmpty()) {

                // Joins the end date, a space and the end time with ":00" appended, so a time of
                // 14:30 becomes 14:30:00. The result goes through Utils.convertUtcToLocal, then
                // MainActivity.formatDate in the selected language.
                String dateString = theSelectedClass.getRegDateEndDate()
                        .concat(" ")
                        .concat(theSelectedClass.getRegDateEndTime()
                                .concat(":00"));

                dateString = MainActivity.formatDate(Utils.convertUtcToLocal(dateString)
                        , ClassViewerFragment.language,
                        Messages.DATE_FORMAT_TEXT_US_PLUS_HR_AM,
                        Messages.DATE_INPUT_FULL);

                timeStatus = getString(R.string.registration_will_end_at)
                        .concat(" ")
                        .concat(dateString);

            }

            // Only this branch enables the button; every other branch sets availabilityStatus to
            // false.
            availabilityStatus = true;

        } else if (theSelectedClass.isMissed()) {

            buttonText = getString(R.string.missed);

            availabilityStatus = false;

        } else if (theSelectedClass.isAttended()) {

            buttonText = getString(R.string.attended);

            availabilityStatus = false;

        } else if (!status.isEmpty()) {

            // Matched without regard to case: "Review" shows pending, "APPROVED" shows approved,
            // and any other non-empty status leaves the button text empty.
            if (status.equalsIgnoreCase("review")) {

                buttonText = getString(R.string.pending);

            } else if (status.equalsIgnoreCase("approved")) {

                buttonText = getString(R.string.approved);

            } else {

                buttonText = "";

            }

            availabilityStatus = false;

        } else if (theSelectedClass.isRejected()) {

            buttonText = getString(R.string.rejected);

            availabilityStatus = false;

        } else if (theSelectedClass.isActive()) {

            // For active classes the registration window picks the text. Closed shows when
            // registration ended, not started shows when it begins, and any other active class
            // shows pending.
            if (theSelectedClass.isRegClosed()) {

                buttonText = getString(R.string.closed);

                // Builds the date text the same way as the open branch, from the registration end
                // date and time.
                String dateString = theSelectedClass.getRegDateEndDate()
                        .concat(" ")
                        .concat(theSelectedClass.getRegDateEndTime().concat(":00"));

                dateString = MainActivity.formatDate(Utils.convertUtcToLocal(dateString)
                        , ClassViewerFragment.language,
                        Messages.DATE_FORMAT_TEXT_US_PLUS_HR_AM,
                        Messages.DATE_INPUT_FULL);

                timeStatus = getString(R.string.registration_closed_at)
                        .concat(" ")
                        .concat(dateString);

                availabilityStatus = false;

            } else if (theSelectedClass.isRegNotStarted()) {

                buttonText = getString(R.string.coming_soon);

                // Same date handling, but from the registration start date and time.
                String dateString = theSelectedClass.getRegDateStartDate()
                        .concat(" ")
                        .concat(theSelectedClass.getRegDateStartTime().concat(":00"));

                dateString = MainActivity.formatDate(Utils.convertUtcToLocal(dateString)
                        , ClassViewerFragment.language,
                        Messages.DATE_FORMAT_TEXT_US_PLUS_HR_AM,
                        Messages.DATE_INPUT_FULL);

                timeStatus = getString(R.string.registration_will_start_at)
                        .concat(" ")
                        .concat(dateString);

                availabilityStatus = false;

            } else {

                buttonText = getString(R.string.pending);

                availabilityStatus = false;

            }

        } else {

            // A class that matched none of the earlier states shows pending with the button
            // disabled.
            buttonText = getString(R.string.pending);

            availabilityStatus = false;

        }

        // The button carries its enabled state, its text, this class's event id and
        // REGISTER_EVENT_BUTTON_CLICKED as its message.
        buttonEventData = new ButtonEventData(availabilityStatus, buttonText, theSelectedClass.getEventId(),
                Messages.REGISTER_EVENT_BUTTON_CLICKED);

        // A null start date gives an empty date text.
        String date = theSelectedClass.getDateStart() != null ? theSelectedClass.getDateStart().trim() : "";

        // The status row is always first. It holds the start date, the registration time line, the
        // trimmed status, the SHOW_AVAILABLE_EVENTS message and the button data.
        descriptorList.add(new FieldDescriptor(R.drawable.ic_arrows_drop_24px, date,
                timeStatus,
                status,
                true,
                Messages.SHOW_AVAILABLE_EVENTS,
                null, buttonEventData));

        // Each optional row after this is skipped when its value is null or blank after trimming:
        // getDpn as the description, then the address, the formatted start date, and the author as
        // instructor.
        if (theSelectedClass.getDpn() != null && !theSelectedClass.getDpn().trim().equals("")) {
            descriptorList.add(new FieldDescriptor(R.drawable.book, getString(R.string.description_colon),
                    theSelectedClass.getDpn().trim()));
        }

        if (theSelectedClass.getAddress() != null && !theSelectedClass.getAddress().trim().equals("")) {
            descriptorList.add(new FieldDescriptor(R.drawable.ic_directions_24px, getString(R.string.location_colon),
                    theSelectedClass.getAddress().trim()));
        }

        if (theSelectedClass.getDateStart() != null && !theSelectedClass.getDateStart().trim().equals("")) {

            // The trimmed start date goes through Utils.convertUtcToLocal, then
            // MainActivity.formatDate in the selected language.
            String dateString = MainActivity.formatDate(Utils.convertUtcToLocal(
                    theSelectedClass.getDateStart().trim())
                    , ClassViewerFragment.language,
                    Messages.DATE_FORMAT_TEXT_US_PLUS_HR_AM,
                    Messages.DATE_INPUT_FULL);

            descriptorList.add(new FieldDescriptor(R.drawable.ic_time_24px, getString(R.string.date_time_colon),
                    dateString));

        }

        if (theSelectedClass.getAuthor() != null && !theSelectedClass.getAuthor().trim().equals("")) {
            descriptorList.add(new FieldDescriptor(R.drawable.author, getString(R.string.instructor_colon),
                    theSelectedClass.getAuthor().trim()));
        }

        // Example: capacity 30 with 12 approved gives 18, shown as 18 followed by the out_of text
        // and 30. With 0 approved, the remaining seats equal the capacity and only 30 is shown.
        int remainingSeats = theSelectedClass.getCapacity() - theSelectedClass.getCountApproved();
        String countSeats = "";

        try {

            if (remainingSeats < theSelectedClass.getCapacity()) {

                countSeats = String.valueOf(remainingSeats) +
                        " (" + getString(R.string.out_of) + " " + String.valueOf(theSelectedClass.getCapacity()) + ")";

            } else {

                countSeats = String.valueOf(remainingSeats);

            }


        } catch (Exception e) {

            e.printStackTrace();

        }

        // The seats row is always added; its text stays empty if building it threw.
        descriptorList.add(new FieldDescriptor(R.drawable.ic_people_24px, getString(R.string.remaining_seats_colon),
                countSeats));

        if (theSelectedClass.getAdditionalList() != null && theSelectedClass.getAdditionalList().size() > 0) {

            for (ClassStat.ClassStatAdditional additional : theSelectedClass.getAdditionalList()) {

                // Fields whose type is not "text" show their own value. For "text" fields, the
                // value is looked up in getAdditionalMuiMap by the entry's key, and is an empty
                // string when the map is null or lacks that key.
                if (!additional.getAdditional().getType().equals("text")) {

                    descriptorList.add(new FieldDescriptor(R.drawable.ic_dot_24px, additional.getAdditional().getName(),
                            additional.getAdditional().getValue()));

                } else {

                    String value = "";

                    if (theSelectedClass.getAdditionalMuiMap() != null && theSelectedClass.getAdditionalMuiMap().containsKey(additional.getKey())) {

                        value = theSelectedClass.getAdditionalMuiMap().get(additional.getKey());

                    }

                    descriptorList.add(new FieldDescriptor(R.drawable.ic_dot_24px, additional.getAdditional().getName(),
                            value));

                }

            }

        }

        // Replaces all of the adapter's rows with the rebuilt list.
        adapter.setDescriptors(descriptorList);

    }

    /**
     * Returns the first index whose event id equals classEventId and stores it in selectedIndex.
     * With no match it returns found false with unlimitedLimit and leaves selectedIndex as it was.
     * It iterates classList directly, so classList must be non-null.
     */
    private EventMapper findEventPosition(String classEventId) {

        for (int i = 0; i < ClassViewerFragment.classList.size(); i++) {

            if (ClassViewerFragment.classList.get(i).getEventId().equals(classEventId)) {

                ClassViewerFragment.selectedIndex = i;

                return new EventMapper(true, i);

            }

        }

        return new EventMapper(false, PortalConstants.unlimitedLimit);

    }

    /**
     * Holds the state of the status row's button: whether it is enabled, its text, the class event
     * id and the message tied to it. Every field except the id is set only through the constructor
     * or the setters.
     */
    public class ButtonEventData {

        private boolean enabled;
        private String text;
        private String classEventId;
        private Messages theMessage;

        public ButtonEventData(boolean enabled, String text, String classEventId, Messages theMessage) {
            this.enabled = enabled;
            this.text = text;
            this.classEventId = classEventId;
            this.theMessage = theMessage;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getText() {
            return text;
        }

        public Messages getMessage() {
            return theMessage;
        }

        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public String toString() {
            return "DataOfButtonEvent{" +
                    "enabled=" + enabled +
                    ", text='" + text + '\'' +
                    ", classEventId='" + classEventId + '\'' +
                    ", theMessage=" + theMessage +
                    '}';
        }

        public void setMessage(Messages theMessage) {
            this.theMessage = theMessage;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getClassEventId() {
            return classEventId;
        }

        public void setClassEventId(String classEventId) {
            this.classEventId = classEventId;
        }
    }

    /**
     * Search result: found tells whether the id matched, position is its index or unlimitedLimit.
     */
    class EventMapper {

        private boolean found;
        private int position;

        public EventMapper(boolean found, int position) {
            this.found = found;
            this.position = position;
        }

        /**
         * Its output is what the theSelected log line in updateList prints.
         */
        @Override
        public String toString() {
            return "MapperOfEvents{" +
                    "theStat=" + found +
                    ", thePosition=" + position +
                    '}';
        }
    }
}
