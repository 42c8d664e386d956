/*
 * Preview-opening click handler for LessonsPagerCourseAdapter rows that acts only on supported
 * lesson types. Video and html lessons both post OPEN_VIDEO_PREVIEW with the adapter's chapters
 * and the lesson id; any other type is only logged, and nothing opens.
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

class OpenPreviewListenerV3 implements View.OnClickListener {
    final LessonsPagerCourseAdapter adapter;
    final Lesson lesson;

    OpenPreviewListenerV3(LessonsPagerCourseAdapter adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapter", (Serializable) adapter.chapters);

        // The type comparison ignores case, so "Video" and "HTML" match too; a null lesson type
        // throws here.
        if (lesson.getLessonType().equalsIgnoreCase("video")) {
            bundle.putString("lessonId", lesson.getLessonId()); EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));
        } else if (lesson.getLessonType().equalsIgnoreCase("html")) {
            bundle.putString("lessonId", lesson.getLessonId()); EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));
        } else {
            AppLog.Logger.log("LessonsPagerCourseAdapt", "click on unsupported LESSON !!!!");
        }
    }
}
