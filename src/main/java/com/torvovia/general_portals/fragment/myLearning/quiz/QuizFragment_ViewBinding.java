/*
 * Assigns QuizFragment's progress bar and WebView from the inflated layout for ButterKnife.bind,
 * and nulls both on unbind.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class QuizFragment_ViewBinding implements Unbinder {
    private QuizFragment target;

    @UiThread
    public QuizFragment_ViewBinding(QuizFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted field name is used in that message.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.quizProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.webViewQuiz = Utils.findRequiredViewAsType(source, R.id.webViewQuiz, "field 'webViewQuiz'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuizFragment target = this.target;
        // Throws on a second unbind because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.webViewQuiz = null;
    }
}
