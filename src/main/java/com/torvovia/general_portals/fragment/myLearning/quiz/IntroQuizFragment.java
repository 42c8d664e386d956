/*
 * Shows the quiz intro screen with a single start button; tapping it posts a GO_TO_QUIZ_FRAGMENT
 * event on the default EventBus with the course id from this fragment's arguments. Incoming
 * IS_ACTIVE and IS_STOP events set the static MainActivity.isStopped flag. The options menu is
 * filled from menu_fragment_search and then adjusted through the base class's menuOptionsSearch
 * helper.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import app.core.log.AppLog.Logger;

public class IntroQuizFragment extends BaseFragment {
    private final static String logTag = "IntroQuizFragment";

    /**
     * Stays empty when the fragment has no arguments; when arguments exist but lack a "courseId"
     * key, it becomes null.
     */
    String courseId = "";

    @BindView(R.id.startQuizButton)
    Button mBtStartQuiz;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated the first time, so a later view pass keeps the same bindings
        // and listener and skips the setup below.
        if (mView != null) return mView;
        // Without this call Android does not invoke onCreateOptionsMenu or onPrepareOptionsMenu
        // for this fragment.
        setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_intro_quiz, container, false);
        ButterKnife.bind(this, mView);

        if (getArguments() != null) {
            // Bundle.get returns Object, so a non-String value stored under this key throws
            // ClassCastException.
            courseId = (String) getArguments().get("courseId");
        }

        mBtStartQuiz.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.startQuizButton) {
            Bundle b = new Bundle();
            b.putString("courseId", courseId);
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_QUIZ_FRAGMENT, b));
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        Logger.log(logTag, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menuOptionsSearch(menu, "MENU_PREPARE_MYLERNING", true, null);
    }
}
