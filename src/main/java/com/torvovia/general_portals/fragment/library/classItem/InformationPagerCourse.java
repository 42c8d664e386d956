/*
 * Fragment for the information tab of a class item: onCreateView inflates and binds the layout,
 * styles and wires the feedback button, then builds groups of label/value rows and hands them to
 * an ExpandableItemAdapter on the RecyclerView. Labels come from string resources. Only the first
 * group takes values from the static courseDetail, with English or Arabic date and time chosen by
 * the saved language; the other two groups carry blank values.
 */
package com.torvovia.general_portals.fragment.library.classItem;

import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.torvovia.general_portals.adapter.ExpandableItemAdapter;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.expandable.ExpandableChild;
import com.torvovia.general_portals.fragment.expandable.ExpandableParent;
import com.torvovia.general_portals.fragment.library.ClassItemFragment;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Information tab: three always-expanded groups of label/value rows built from
 * ClassItemFragment.courseDetail.
 */
public class InformationPagerCourse extends Fragment {
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created anew on each setupExpandableList call and kept so the groups can be expanded once
     * the adapter is attached.
     */
    private ExpandableItemAdapter adapter;

    /**
     * Expects recyclerView to be bound and ClassItemFragment.courseDetail to be non-null; unlike the
     * description tab nothing here catches, so a null anywhere in the details chain throws out of
     * onCreateView.
     */
    public void setupExpandableList() {
        // The order of the adds fixes the display order: general, then class, then other
        // information.
        final List<ExpandableParent> parents = new ArrayList<>();
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getContext());

        ExpandableParent parent1 = new ExpandableParent(getString(R.string.general_information));
        ExpandableParent parent2 = new ExpandableParent(getString(R.string.class_information));
        ExpandableParent parent3 = new ExpandableParent(getString(R.string.other_information));

        // Date and time in the app's language, empty for any other language
        final String[] date = new String[]{""};
        final String[] time = new String[]{""};
        if ("en".equals(sharedPrefHelper.getLanguage())) {
            date[0] = ClassItemFragment.courseDetail.getResponse().getDetails().getEn().getDate();
            time[0] = ClassItemFragment.courseDetail.getResponse().getDetails().getEn().getTime();
        } else if ("ar".equals(sharedPrefHelper.getLanguage())) {
            date[0] = ClassItemFragment.courseDetail.getResponse().getDetails().getAr().getDate();
            time[0] = ClassItemFragment.courseDetail.getResponse().getDetails().getAr().getTime();
        }

        // Names and values are parallel arrays: row i pairs itemsNames1[i] with itemsValues1[i].
        // Index 0 shows the course code label with getCourseId(), and index 3 shows the time label
        // with time[0]. The loop bound comes from the names, so a label added without a matching
        // value would throw ArrayIndexOutOfBoundsException.
        final String[] itemsNames1 = new String[]{getString(R.string.course_code), getString(R.string.class_owner), getString(R.string.date),
                getString(R.string.time)};
        final String[] itemsValues1 = new String[]{ClassItemFragment.courseDetail.getResponse().getCourseId(),
                ClassItemFragment.courseDetail.getResponse()
                        .getAuthor().author, date[0], time[0]};
        for (int i = 0; i < itemsNames1.length; i++) {
            ExpandableChild expandableChild = new ExpandableChild(itemsNames1[i], itemsValues1[i]);
            parent1.getChildList().add(expandableChild);
        }
        parents.add(parent1);

        final String[] itemsNames2 = new String[]{getString(R.string.class_start_date), getString(R.string.class_start_time),
                getString(R.string.clas_end_date), getString(R.string.class_end_time), getString(R.string.class_time_zone)};
        // All five class-schedule rows are labels with empty values; nothing from courseDetail
        // fills them.
        final String[] itemsValues2 = new String[]{"", "", "", "", ""};
        for (int i = 0; i < itemsNames2.length; i++) {
            ExpandableChild expandableChild = new ExpandableChild(itemsNames2[i], itemsValues2[i]);
            parent2.getChildList().add(expandableChild);
        }
        parents.add(parent2);

        final String[] itemsNames3 = new String[]{getString(R.string.class_enrollment_start_date), getString(R.string.class_enrollment_end_date),
                getString(R.string.class_minimum_attendees), getString(R.string.class_maximum_attendees), getString(R.string.class_capacity),
                getString(R.string.class_cost), getString(R.string.eligibility_to_attend), getString(R.string.targeted_audience)};
        // The eight enrollment and audience rows work the same way: eight labels and eight blank
        // values, which keeps both arrays the same length for the loop.
        final String[] itemsValues3 = new String[]{"", "", "", "", "",
                "", "", ""};
        for (int i = 0; i < itemsNames3.length; i++) {
            ExpandableChild expandableChild = new ExpandableChild(itemsNames3[i], itemsValues3[i]);
            parent3.getChildList().add(expandableChild);
        }
        parents.add(parent3);

        adapter = new ExpandableItemAdapter(parents, getActivity());
        recyclerView.setAdapter(adapter);
        // LinearLayoutManager(Context) is vertical by default, so the rows stack from top to
        // bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Runs last, once all three groups and their children exist.
        adapter.expandAllParents();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager_fragment_class_course, container, false);
        ButterKnife.bind(this, rootView);
        // The tint and the listener need the fields bound on the line above. Color.parseColor
        // throws on an unparseable PortalConstants.grayColor, and nothing here catches it.
        buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        buttonFeedBack.setOnClickListener(new InformationFeedbackClickListener(this));
        // Must follow binding because it uses recyclerView; an exception from it propagates out,
        // so onCreateView returns no view.
        setupExpandableList();
        return rootView;
    }
}
