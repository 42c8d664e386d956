package com.torvovia.general_portals.fragment.exoplayer;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import app.dialog.DialogHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirm callback that asks, over the event bus, for the progress of the current course to be
 * reset to zero.
 */
class ZeroProgressListener implements DialogHelper.ActionCallback {
    final QuizClickListener fragment;

    ZeroProgressListener(QuizClickListener frag) {
        fragment = frag;
    }

    @Override
    public void onAction() {
        // Reads the static ExoplayerFragment.courseId at confirm time, not when the listener
        // was built, so it posts whatever course is current then.
        EventBus.getDefault().post(new MessageEvent(Messages.SET_ZERO_TO_PROGRESS_COURSE, ExoplayerFragment.courseId));
    }
}
