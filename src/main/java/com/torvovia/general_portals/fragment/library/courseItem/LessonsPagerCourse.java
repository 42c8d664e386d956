/*
 * Shows the course's chapters as groups in a RecyclerView, one LessonGroup per chapter carrying
 * its title and lesson list, and gives the lessons page its own quiz and feedback buttons.
 * Chapters come from CourseItemFragment's static list when the view is created, and the adapter
 * also gets that list. The Unbinder and adapter made in onCreateView are both used again in
 * onDestroyView, so that method relies on onCreateView having set both.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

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

import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonGroup;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonsPagerCourseAdapter;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

public class LessonsPagerCourse extends Fragment {

    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the view fields; unbinding twice
     * throws IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonQuiz)
    AppCompatButton buttonQuiz;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;

    private LessonsPagerCourseAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager_fragment_lessons_course, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        List<LessonGroup> lessonGroups = new ArrayList<>();
        // Groups follow chapter order; an empty chapters list gives the adapter no groups.
        for (int i = 0; i < CourseItemFragment.chapters.size(); i++) {
            LessonGroup lessonGroup = new LessonGroup();
            lessonGroup.setTitle(CourseItemFragment.chapters.get(i).getTitle());
            lessonGroup.setChildList(CourseItemFragment.chapters.get(i).getLessons());

            lessonGroups.add(lessonGroup);
        }

        adapter = new LessonsPagerCourseAdapter(lessonGroups, getActivity(),CourseItemFragment.chapters);
        // With nested scrolling off, the RecyclerView does not pass nested-scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        try {
            // An exception here is caught and dropped, so the list may show its groups unexpanded
            // instead of the page failing.
            adapter.expandAllParents();
        } catch (Exception e) {

        }
        //quiz button
        buttonQuiz.setOnClickListener(new LessonsQuizClickListener(this));

        // Both buttons share the gray tint from PortalConstants.grayColor, as on the description
        // page.
        buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));

        buttonFeedBack.setOnClickListener(new LessonsFeedbackClickListener(this));

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind runs before the adapter's teardown call; both fields were set in onCreateView.
        unbinder.unbind();
        adapter.unregisterEvents();
    }

}
