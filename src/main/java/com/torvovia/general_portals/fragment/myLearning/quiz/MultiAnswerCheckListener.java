/*
 * Relays each toggle of one multi-answer option to event-bus subscribers as a SET_MULTI_ANSWER
 * message with the question number and the option's answer string, so the listener keeps no
 * selection state.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.os.Bundle;
import android.widget.CompoundButton;

import app.quiz.model.QuizQuestion;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import org.greenrobot.eventbus.EventBus;

class MultiAnswerCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TabQuizFragment tabQuizFragment;
    final QuizQuestion questionItems;
    final String answer;

    MultiAnswerCheckListener(TabQuizFragment tabQuizFragment, QuizQuestion questionItems, String answer) {
            this.tabQuizFragment = tabQuizFragment;
        this.questionItems = questionItems;
        this.answer = answer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // This fires on both check and uncheck, and the checked flag is not put in the bundle, so
        // the receiver must treat each event as a toggle.
        Bundle bundle = new Bundle();
        bundle.putInt("numOfQuestion", questionItems.getQuestionNumber());
        bundle.putString("numOfAnswer", answer);
        EventBus.getDefault().post(new MessageEvent(Messages.SET_MULTI_ANSWER, bundle));
    }
}
