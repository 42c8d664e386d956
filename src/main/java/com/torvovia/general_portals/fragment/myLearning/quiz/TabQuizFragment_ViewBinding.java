/*
 * Assigns TabQuizFragment's question number label, image, question text, selection hint and answer
 * group from the inflated layout for ButterKnife.bind, and clears all five on unbind.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class TabQuizFragment_ViewBinding implements Unbinder {
    private TabQuizFragment target;

    @UiThread
    public TabQuizFragment_ViewBinding(TabQuizFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type, so
        // tab_quiz_fragment must hold all five views.
        target.mTvNumOfQuiz = Utils.findRequiredViewAsType(source, R.id.num_of_question, "field 'mTvNumOfQuiz'", TextView.class);
        target.mImQuizImage = Utils.findRequiredViewAsType(source, R.id.quiz_image, "field 'mImQuizImage'", ImageView.class);
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.quiz_question_text, "field 'mTvQuestion'", TextView.class);
        target.mTvTypeSelect = Utils.findRequiredViewAsType(source, R.id.select_type_tv, "field 'mTvTypeSelect'", TextView.class);
        target.mRgAnswersGroup = Utils.findRequiredViewAsType(source, R.id.answers_radio_group, "field 'mRgAnswersGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabQuizFragment target = this.target;
        // A second unbind call throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNumOfQuiz = null;
        target.mImQuizImage = null;
        target.mTvQuestion = null;
        target.mTvTypeSelect = null;
        target.mRgAnswersGroup = null;
    }
}
