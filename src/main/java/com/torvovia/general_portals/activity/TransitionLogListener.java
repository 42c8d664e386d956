/*
 * Debug logging for a MotionLayout's transitions. Each callback writes its arguments under the
 * activity's tag, and a completed transition is also named by the state it reached. No callback
 * changes the layout or the activity.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;
import com.torvovia.nadecation.R;

class TransitionLogListener implements MotionLayout.TransitionListener {
    final MainActivity activity;

    TransitionLogListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Whatever transition is passed, the log line is written and false is returned.
     */
    public boolean allowsTransition(MotionScene.Transition transition) {
        AppLog.Companion.debug(activity.TAG, "allowsTransition() called with: transition = [" + transition + "]");
        // MotionLayout 2.0's TransitionListener has no such callback, so nothing asks this.
        return false;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {
        // Here i and i1 are the start and end state ids, and v is the progress from 0 to 1.
        AppLog.Companion.debug(activity.TAG, "onTransitionChange() called with: motionLayout = [" + motionLayout + "], i = [" + i + "], i1 = [" + i1 + "], v = [" + v + "]");
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
        // Here i is the id of the state the layout has just settled in.
        AppLog.Companion.debug(activity.TAG, "onTransitionCompleted() called with: motionLayout = [" + motionLayout + "], i = [" + i + "]");
        // The ids are the motion scene's constraint sets: start, end and gone.
        switch (i) {
            case R.id.end:
                AppLog.Companion.debug(activity.TAG, "onTransitionCompleted() end");
                break;
            case R.id.gone:
                AppLog.Companion.debug(activity.TAG, "onTransitionCompleted() GONE_PLAYER");
                break;
            case R.id.start:
                AppLog.Companion.debug(activity.TAG, "onTransitionCompleted() start");
                break;
            default:
                // A state id outside the three known sets lands here, and the scene's defined
                // transitions are logged to help tell which one it was.
                AppLog.Companion.debug(activity.TAG, "onTransitionCompleted() another: " + motionLayout.getDefinedTransitions().toString());
                break;
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {
        // Here i and i1 are the start and end state ids of the transition that is beginning.
        AppLog.Companion.debug(activity.TAG, "onTransitionStarted() called with: motionLayout = [" + motionLayout + "], i = [" + i + "], i1 = [" + i1 + "]");
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
        // Here i is the trigger's id, b is whether it fired going forward, and v is the progress
        // at that moment.
        AppLog.Companion.debug(activity.TAG, "onTransitionTrigger() called with: motionLayout = [" + motionLayout + "], i = [" + i + "], b = [" + b + "], v = [" + v + "]");
    }
}
