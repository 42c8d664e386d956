/*
 * Assigns QuizResultFragment's three score text views and its progress overlay from the inflated
 * layout for ButterKnife.bind, and nulls all four on unbind.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class QuizResultFragment_ViewBinding implements Unbinder {
    private QuizResultFragment target;

    @UiThread
    public QuizResultFragment_ViewBinding(QuizResultFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or has a different view type, so the
        // layout must contain all four views.
        target.mTvPassingScore = Utils.findRequiredViewAsType(source, R.id.passingScore, "field 'mTvPassingScore'", TextView.class);
        target.mTvUserScore = Utils.findRequiredViewAsType(source, R.id.userScore, "field 'mTvUserScore'", TextView.class);
        target.mTvResultText = Utils.findRequiredViewAsType(source, R.id.resultText, "field 'mTvResultText'", TextView.class);
        target.mRlProgressLayout = Utils.findRequiredViewAsType(source, R.id.quiz_result_progress_bar, "field 'mRlProgressLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuizResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of nulling the fields
        // twice.
        this.target = null;

        target.mTvPassingScore = null;
        target.mTvUserScore = null;
        target.mTvResultText = null;
        target.mRlProgressLayout = null;
    }
}
