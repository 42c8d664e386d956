/*
 * Handles a tap on a course row by posting a GO_TO_COURSE_ITEM_FRAGMENT event on the default
 * EventBus, with a bundle that describes the course. For "class" courses the bundle also carries
 * the event id and the language tag.
 */
package com.torvovia.general_portals.adapter.mylearning;

import app.core.log.AppLog;

import android.os.Bundle;
import android.view.View;

import app.course.model4.Course;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class CourseClickListener implements View.OnClickListener {

    final Course course;
    /**
     * Holds the parent (group) index, not the row index, as passed in by onBindChildViewHolder.
     */
    final int position;
    final MyLearningAdapter adapter;

    CourseClickListener(MyLearningAdapter adapter, int position, Course course) {
        this.adapter = adapter;
        this.position = position;
        this.course = course;

    }

    @Override
    public void onClick(View v) {
        // Rows in the first group do nothing when tapped.
        if (position != 0) {

            AppLog.Logger.debug("jc_QUIZ", "onClick: NEVER QUIZ");
            // equals is called on getCourseFormat(), so a null format throws here.
            if (course.getCourseFormat().equals("class")) {
                AppLog.Logger.debug("MyLearningFragmentAdapt", "my data after click is : " + course.toString());
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseId", course.courseId);
                bundle.putString("classEventId", course.getId());
                bundle.putString("classLangTag", course.getLang());
                bundle.putString("course_format", "class");
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("courseId", course.courseId);
                bundle.putString("course_format", "lessons");
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, bundle));
            }
        }
    }

}
