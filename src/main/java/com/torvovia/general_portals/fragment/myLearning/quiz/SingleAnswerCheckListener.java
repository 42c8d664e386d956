/*
 * Turns a radio-group selection into a SET_SINGLE_ANSWER event-bus message with the question
 * number and the chosen answer's id.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.os.Bundle;
import android.widget.RadioGroup;

import app.quiz.model.QuizQuestion;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class SingleAnswerCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TabQuizFragment tabQuizFragment;
    final QuizQuestion questionItems;

    SingleAnswerCheckListener(TabQuizFragment tabQuizFragment, QuizQuestion questionItems) {
        this.tabQuizFragment = tabQuizFragment;
        this.questionItems = questionItems;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Bundle bundle = new Bundle();
        bundle.putInt("numOfQuestion", questionItems.getQuestionNumber());
        // The checked view id is used directly as an index into the answers list, so each radio
        // button's id must equal its answer's position; for example, id 2 selects
        // getAnswers().get(2).
        bundle.putString("numOfAnswer", questionItems.getAnswers().get(checkedId).getAnswerId());
        EventBus.getDefault().post(new MessageEvent(Messages.SET_SINGLE_ANSWER, bundle));
    }
}
