/*
 * Opens a lesson by posting an OPEN_VIDEO_PREVIEW event on the default EventBus; the event carries
 * a Bundle with the adapter's lesson items under "chapter" and this lesson's id under "lessonId".
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Lesson;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

class OpenPreviewListener implements View.OnClickListener {
    final LessonsListForFullModeAdapter adapter;
    final Lesson lesson;

    OpenPreviewListener(LessonsListForFullModeAdapter adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The cast needs the adapter's list object to be Serializable at run time, or it throws
        // ClassCastException.
        bundle.putSerializable("chapter", (Serializable) adapter.lessonItems);

        bundle.putString("lessonId", lesson.getLessonId()); EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));
    }
}
