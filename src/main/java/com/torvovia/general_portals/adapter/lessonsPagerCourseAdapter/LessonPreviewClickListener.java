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
    final Lesson lessonHolder;


    LessonPreviewClickListener(LessonsPagerCourseAdapterV2 adapter, Lesson lesson) {
        this.adapter = adapter;
        lessonHolder = lesson;
    }

    @Override
    public void onClick(View v) {
        Bundle bun = new Bundle();

        // The whole chapter list is sent with the lesson id, cast to Serializable, so the list in
        // use must itself be serializable.
        bun.putSerializable("chapter", (Serializable) adapter.chapters);
        if (lessonHolder.getLessonType().equalsIgnoreCase("video")) {
            bun.putString("lessonId", lessonHolder.getLessonId());
            // Video and html lessons both post the same OPEN_VIDEO_PREVIEW event; any other type
            // only logs and does nothing.
            EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bun));
        } else if (lessonHolder.getLessonType().equalsIgnoreCase("html")) {

            bun.putString("lessonId", lessonHolder.getLessonId());
            EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bun));

        } else {
            AppLog.Logger.debug("LessonsPagerCourseAdaptV2", "click on unsupported LESSON !!!!");
        }
    }
}
