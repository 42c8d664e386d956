/*
 * Butterknife view binding that connects three views of a LessonsPagerCourse layout to the
 * target's fields and later clears them.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LessonsPagerCourse_ViewBinding implements Unbinder {
    private LessonsPagerCourse target;

    @UiThread
    public LessonsPagerCourse_ViewBinding(LessonsPagerCourse target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.buttonQuiz = Utils.findRequiredViewAsType(source, R.id.buttonQuiz, "field 'buttonQuiz'", AppCompatButton.class);
        target.buttonFeedBack = Utils.findRequiredViewAsType(source, R.id.buttonFeedBack, "field 'buttonFeedBack'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first call sets this.target to null. Clearing the
        // fields releases the view references so the target does not hold a destroyed layout.
        LessonsPagerCourse target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.buttonQuiz = null;
        target.buttonFeedBack = null;
    }
}
