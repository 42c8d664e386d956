/*
 * Posts the same preview-opening event for LessonsListForFullModeAdapterV2 rows, bundling the
 * adapter's chapter list with the clicked lesson's id under "chapter" and "lessonId".
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Lesson;

import android.os.Bundle;
import android.view.View;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

class OpenPreviewListenerV2 implements View.OnClickListener {
    final LessonsListForFullModeAdapterV2 adapter;
    final Lesson lesson;

    OpenPreviewListenerV2(LessonsListForFullModeAdapterV2 adapter, Lesson lesson) {
        this.adapter = adapter;
        this.lesson = lesson;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // chapters is read at click time, so the list most recently delivered by the registrar
        // callback is the one sent.
        bundle.putSerializable("chapter", (Serializable) adapter.chapters);

        bundle.putString("lessonId", lesson.getLessonId()); EventBus.getDefault().post(new MessageEvent(Messages.OPEN_VIDEO_PREVIEW, bundle));
    }
}
