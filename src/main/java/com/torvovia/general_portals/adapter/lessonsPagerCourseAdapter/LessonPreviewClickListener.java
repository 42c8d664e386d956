/*
 * Opens a lesson preview by posting an OPEN_VIDEO_PREVIEW MessageEvent on the default EventBus.
 * The event carries a Bundle holding the adapter's chapter list and the lesson id, and the bus
 * subscriber for that message does the opening.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;
import app.course.model.lesson.Lesson;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

class LessonPreviewClickListener implements View.OnClickListener {
    final LessonsPagerCourseAdapterV2 adapter;
    final Lesson lesson;


    LessonPreviewClickListener(LessonsPagerCourseAdapterV2 adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        // The cast throws ClassCastException unless the adapter's chapter list is Serializable at
        // runtime. Video and html lessons, matched ignoring case, post the same message; any other
        // type is only logged. A null lesson type throws.
        bundle.putSerializable("chapter", (Serializable) adapter.chapters);
        if (lesson.getLessonType().equalsIgnoreCase("video")) {
            bundle.putString("lessonId", lesson.getLessonId());
            EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));
        } else if (lesson.getLessonType().equalsIgnoreCase("html")) {

            bundle.putString("lessonId", lesson.getLessonId());
            EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));

        } else {
            AppLog.Logger.debug("LessonsPagerCourseAdaptV2", "click on unsupported LESSON !!!!");
        }
    }
}
