/*
 * Action callback for QuizClickListener2's attempts-limit dialog. When the action fires, it posts
 * SET_ZERO_TO_PROGRESS_COURSE on the default EventBus.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

//v2 for clear progress
class ZeroProgressListener2 implements DialogHelper.ActionCallback {
    final QuizClickListener2 quizClickListener;

    ZeroProgressListener2(QuizClickListener2 quizClickListener) {
        this.quizClickListener = quizClickListener;
    }

    @Override
    public void onAction() {
        // courseId2 is read when the action fires, not when the dialog was built.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, BasePlayerActivity.courseId2));
    }
}
