/*
 * Assigns IntroQuizFragment's start button from the inflated layout for ButterKnife.bind, and
 * clears it again on unbind.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class IntroQuizFragment_ViewBinding implements Unbinder {
    private IntroQuizFragment target;

    @UiThread
    public IntroQuizFragment_ViewBinding(IntroQuizFragment target, View source) {
        this.target = target;

        // Throws if source has no Button with this id; the quoted field name goes into that error
        // message.
        target.mBtStartQuiz = Utils.findRequiredViewAsType(source, R.id.startQuizButton, "field 'mBtStartQuiz'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroQuizFragment target = this.target;
        // A second unbind call ends here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtStartQuiz = null;
    }
}
