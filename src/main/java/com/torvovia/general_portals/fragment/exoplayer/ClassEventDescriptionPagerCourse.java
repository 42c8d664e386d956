/*
 * Shows one course's description as a list of icon-labeled rows, and posts a feedback request over
 * EventBus when its button is pressed. Its data comes from static fields of ClassViewerFragment,
 * which it shares with ClassEventPagerCourse: it reads courseDetail and language, and writes
 * title, categoryFilter and selectedIndex. onCreateView binds the views, installs the adapter and
 * registers on the bus. It draws at once only if courseDetail is already loaded; otherwise a later
 * RESPONSE_COURSE_DETAIL event parses the JSON and then draws. onDestroyView undoes the bus
 * registrations and the view binding.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import app.course.model.ApiMethodsResponse;
import app.course.model2.CourseDetails;
import app.core.portal.model.course.VideoItem;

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
import com.torvovia.general_portals.adapter.classviewer.ClassFieldsAdapter;
import com.torvovia.general_portals.adapter.classviewer.FieldDescriptor;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassEventDescriptionPagerCourse extends Fragment {


    private static final String TAG = "ClassEventPagerCourse";
    Unbinder unbinder;
    @BindView(R.id.rvListOfItems)
    RecyclerView mRvListOfItems;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;

    /**
     * Built in onCreateView, so it is null before the first view exists; the null checks in
     * onDestroyView and in the DATASET_CHANGED_CLASS case rely on that.
     */
    private ClassFieldsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_fragment_class_event, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Tells the RecyclerView that its own size does not change with its contents, so replacing
        // the descriptors does not force it to be re-measured.
        mRvListOfItems.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new ClassFieldsAdapter(getContext());
        mRvListOfItems.setLayoutManager(layoutManager);
        mRvListOfItems.setAdapter(adapter);

        buttonFeedBack.setOnClickListener(v->{

            Bundle bundle = new Bundle();
            // The course id is read from the static field when the button is pressed, not when the
            // listener is built.
            bundle.putString("courseId", ClassViewerFragment.courseId);

            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));

        });

        adapter.registerAdapterDataObserver(new ClassEventDescriptionObserver(this));
        // Registration comes after the adapter is built because every handled event that redraws
        // ends in adapter.setDescriptors.
        EventBus.getDefault().register(this);

        // With no loaded details there is nothing to draw yet; the list stays empty until
        // RESPONSE_COURSE_DETAIL arrives.
        if(ClassViewerFragment.courseDetail != null){
            updateList();
        }

        return view;
    }

    public void onDestroyView() {

        super.onDestroyView();

        // The check keeps unregister from throwing when the view was never fully created.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }

        if(adapter != null){
            // Reached only when onCreateView got as far as building the adapter.
            adapter.unregisterFromBus();
        }

        // Nulls mRvListOfItems and buttonFeedBack through the generated binding; unbinding the
        // same binding twice throws IllegalStateException.
        unbinder.unbind();

    }

    /**
     * Receives bus events while its view exists (registered in onCreateView).
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {

        AppLog.Logger.log(TAG, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {

            case RESPONSE_COURSE_DETAIL:

                try {

                    // A link of any other type throws ClassCastException, which the catch below
                    // turns into a skipped redraw.
                    ApiMethodsResponse response = (ApiMethodsResponse) messageEvent.link;
                    String detailJson = response.getJSON();

                    // A null or empty body keeps the previous courseDetail and the rows already
                    // shown.
                    if (detailJson == null || detailJson.equals("")) {
                        break;
                    }

                    ClassViewerFragment.courseDetail = ClassViewerFragment.parseCourseDetail(detailJson);

                    AppLog.Logger.log(TAG, "MYCOURSE: " + ClassViewerFragment.courseDetail);

                } catch (Exception e) {

                    e.printStackTrace();
                    break;

                }

                // Reached only after a successful parse, since every failure path breaks out
                // earlier.
                updateList();

                break;

            case DATASET_CHANGED_CLASS:

                if(adapter != null){
                    updateList();
                }

                break;

            case IS_ACTIVE:

                // IS_ACTIVE and IS_STOP only flip the global MainActivity.isStopped flag and leave
                // the list untouched.
                MainActivity.isStopped = false;
                break;

            case IS_STOP:

                MainActivity.isStopped = true;
                break;

        }

    }

    private void updateList() {

        List<FieldDescriptor> descriptorList = new ArrayList<>();

        // When classEventId is found in classList, this sets ClassViewerFragment.selectedIndex to
        // its position; otherwise nothing changes.
        findEventPosition(ClassViewerFragment.classEventId);

        VideoItem courseDetail = ClassViewerFragment.courseDetail;

        if (courseDetail == null) {

            return;

        }

        String theSelectedLanguage = ClassViewerFragment.language;

        // Falls back to the course's default language when the chosen one is not offered. Example:
        // language "fr", available "en" and "es", default "es" ends in the "es" branch.
        if(!courseDetail.getResponse().getAvailableLangs().contains(theSelectedLanguage)){

            theSelectedLanguage = courseDetail.getResponse().getDefaultLang();

        }

        CourseDetails courseDetails = null;

        // "ar" and "es" use their own details only when present, leaving courseDetails null
        // otherwise. Any other code, including an unmatched default language, uses the English
        // details.
        switch(theSelectedLanguage){

            case "ar":

                if (courseDetail.getResponse().getDetails().getAr() != null){

                    ClassViewerFragment.categoryFilter = courseDetail.getResponse().getDetails().getAr().getDescription();
                    ClassViewerFragment.title = courseDetail.getResponse().getDetails().getAr().getTitle();
                    courseDetails = courseDetail.getResponse().getDetails().getAr();

                }

                break;

            case "es":

                if (courseDetail.getResponse().getDetails().getEs() != null){

                    ClassViewerFragment.categoryFilter = courseDetail.getResponse().getDetails().getEs().getDescription();
                    ClassViewerFragment.title = courseDetail.getResponse().getDetails().getEs().getTitle();
                    courseDetails = courseDetail.getResponse().getDetails().getEs();

                }

                break;

            default:

                ClassViewerFragment.categoryFilter = courseDetail.getResponse().getDetails().getEn().getDescription();
                ClassViewerFragment.title = courseDetail.getResponse().getDetails().getEn().getTitle();
                courseDetails = courseDetail.getResponse().getDetails().getEn();
        }

        // UPDATE_TITLE is posted only after title is stored, so handlers reading
        // ClassViewerFragment.title see the new value; when no language details were found, no
        // title update is sent.
        if(courseDetails != null){

            ClassViewerFragment.title = courseDetails.getTitle();
            EventBus.getDefault().post(new MessageEvent(Messages.UPDATE_TITLE, null));

        }

        //FIELDS OF DESCRIPTION
        if (!ClassViewerFragment.categoryFilter.trim().equals("")) {
            // The description row comes first; categoryFilter holds the chosen language's
            // description, and text that is blank after trimming adds no row.
            descriptorList.add(new FieldDescriptor(R.drawable.book, getString(R.string.description_colon), ClassViewerFragment.categoryFilter.trim()));
        }

        // The author row is skipped when the author object is absent or its trimmed name is blank.
        if (courseDetail.getResponse().getAuthor() != null && !courseDetail.getResponse().getAuthor().author.trim().equals("")) {
            descriptorList.add(new FieldDescriptor(R.drawable.author, getString(R.string.author_colon), courseDetail.getResponse().getAuthor().author.trim()));
        }

        // Adds one row per property, in the map's key iteration order. Entries whose value or name
        // is null are skipped; the value text is passed on untrimmed.
        if(courseDetails != null && courseDetails.getProperties() != null && courseDetails.getProperties().size() > 0){

            for(String key: courseDetails.getProperties().keySet()){

                if(courseDetails.getProperties().get(key) != null && courseDetails.getProperties().get(key).getName() != null){

                    descriptorList.add(new FieldDescriptor(R.drawable.ic_dot_24px, courseDetails.getProperties().get(key).getName(), courseDetails.getProperties().get(key).getValue()));

                }

            }

        }

        // Replaces all of the adapter's rows with the new list; an empty list clears it.
        adapter.setDescriptors(descriptorList);

    }

    /**
     * Scans classList in order, comparing event ids with equals. It returns the first match and
     * records its index in selectedIndex; with no match it returns found false with
     * PortalConstants.unlimitedLimit as the position.
     */
    private LookupResult findEventPosition(String classEventId) {


        // A null or empty classList gives a not-found result without touching selectedIndex.
        if (ClassViewerFragment.classList == null || ClassViewerFragment.classList.size() == 0) {

            return new LookupResult(false, PortalConstants.unlimitedLimit);

        }

        for (int i = 0; i < ClassViewerFragment.classList.size(); i++) {

            if (ClassViewerFragment.classList.get(i).getEventId().equals(classEventId)) {

                ClassViewerFragment.selectedIndex = i;

                return new LookupResult(true, i);

            }

        }

        return new LookupResult(false, PortalConstants.unlimitedLimit);

    }

    /**
     * Pairs a found flag with the matched index in classList.
     */
    class LookupResult {

        private boolean found;
        private int position;

        public LookupResult(boolean found, int position) {
            this.found = found;
            this.position = position;
        }
    }
}
