/*
 * Shows the course's chapters as expandable lesson groups together with quiz and feedback buttons.
 * onCreateView builds one LessonGroup from each entry of the static ExoplayerFragment.chapters,
 * gives the groups and the raw chapter list to the adapter, and expands every group. It then hides
 * the quiz button unless quizStatus reports a quiz, and wires both buttons. When isStbTitleView
 * and isCourseAssigned are both set, both buttons are tinted gray and any click only shows an
 * online-required dialog. onDestroyView unbinds the views and unregisters the adapter's events.
 */
package com.torvovia.general_portals.fragment.exoplayer;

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
import butterknife.Unbinder;

import app.dialog.DialogManager;

import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonGroup;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonsPagerCourseAdapter;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

public class LessonsPagerCourse extends Fragment {
        /**
         * Set by ButterKnife.bind in onCreateView; onDestroyView relies on it being non-null.
         */
        Unbinder unbinder;
    private LessonsPagerCourseAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonQuiz)
    AppCompatButton buttonQuiz;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pager_fragment_lessons_course, container, false);
        unbinder = ButterKnife.bind(this, v);

        List<LessonGroup> groups = new ArrayList<>();

        // chapters is static and must be non-null here; an empty list yields no groups and an
        // empty list view.
        for (int i = 0; i < ExoplayerFragment.chapters.size(); i++) {
            LessonGroup group = new LessonGroup();
            group.setTitle(ExoplayerFragment.chapters.get(i).getTitle());
            group.setChildList(ExoplayerFragment.chapters.get(i).getLessons());

            groups.add(group);
        }
        adapter = new LessonsPagerCourseAdapter(groups, getActivity(), ExoplayerFragment.chapters);
        // Nested scrolling is turned off before the adapter is attached.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Any exception while expanding is swallowed, so the groups may just stay collapsed.
        try {
            adapter.expandAllParents();
        } catch (Exception e) {
        }

        // A null quizStatus counts as no quiz; the button is hidden, but listeners are still
        // assigned below.
        if (ExoplayerFragment.quizStatus == null ||
                !ExoplayerFragment.quizStatus.hasQuiz()) {
            buttonQuiz.setVisibility(View.GONE);
        }
        buttonQuiz.setOnClickListener(new QuizLessonClickListener(this));
        buttonFeedBack.setOnClickListener(new CourseFeedbackClickListener(this));

        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {

            // Replaces the two listeners set just above, so in this mode neither
            // QuizLessonClickListener nor CourseFeedbackClickListener runs.
            View.OnClickListener clickListener= view -> new DialogManager().showDynamicForm(getContext(), getString(R.string.offline),getString(R.string.online_mode_required), getString(R.string.ok),
                    PortalConstants.titleColor,
                    PortalConstants.grayColor,
                    PortalConstants.textColor,
                    null,null);
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            buttonQuiz.setOnClickListener(clickListener);
            buttonFeedBack.setOnClickListener(clickListener);
        } else {
            // Color.parseColor throws IllegalArgumentException if grayColor is not a valid color
            // string.
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        }
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The adapter is created in onCreateView, so this assumes that view creation completed.
        adapter.unregisterEvents();
    }
}
