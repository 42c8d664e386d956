/*
 * Handles a dialog button by closing the dialog and then stepping the hosting activity back out of
 * the quiz.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.content.DialogInterface;

import com.torvovia.general_portals.activity.MainActivity;

class QuizBackClickListener implements DialogInterface.OnClickListener {

    final QuizFragment quizFragment;

    QuizBackClickListener(QuizFragment quizFragment) {
        this.quizFragment = quizFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        try {
            // When the fragment is detached, getActivity is null, so its context is cast to
            // MainActivity instead; any exception that results is caught below.
            if(quizFragment.getActivity()!=null){
                quizFragment.getActivity().onBackPressed();
            }else{
                ((MainActivity)quizFragment.getContext()).onBackPressed();
            }
        }catch (Exception e){// failures while navigating back are ignored
        }
    }
}
