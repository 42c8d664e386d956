/*
 * Shows the outcome of a quiz attempt. On first view creation it shows a progress overlay and
 * submits the course id, stored language, attempt id, answer list and token through
 * ApiRequests.requestQuizAnswers. A RESPONSE_QUIZ_ANSWER message carrying a QuizAttemptResponse
 * fills the passing score, the user score and the pass or fail text, then hides the overlay;
 * RESPONSE_SERVER_ERROR only hides the overlay. IS_ACTIVE and IS_STOP messages set
 * MainActivity.isStopped.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import app.api.ApiRequests;
import app.quiz.result.QuizAttemptResponse;
import app.core.log.AppLog.Logger;

public class QuizResultFragment extends BaseFragment {
    private final String logTag = "QuizResultFragment";

    @BindView(R.id.passingScore)
    TextView mTvPassingScore;
    @BindView(R.id.userScore)
    TextView mTvUserScore;
    @BindView(R.id.resultText)
    TextView mTvResultText;
    @BindView(R.id.quiz_result_progress_bar)
    RelativeLayout mRlProgressLayout;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view also keeps the answers from being submitted again when the
        // view is re-created.
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.fragment_quiz_result, container, false);
        ButterKnife.bind(this, mView);

        // The overlay stays until one of the two response messages handled below arrives.
        makeVisibleView(mRlProgressLayout);

        String language = new SharedPrefHelper(mView.getContext()).getUserLanguage();

        String courseNumber = "";
        String quizAttemptId = "";
        String userToken = "";
        ArrayList<String> answersList = new ArrayList<>();
        // When arguments exist, a missing key yields null from getString and getStringArrayList,
        // replacing these defaults.
        if (getArguments() != null) {
            courseNumber = getArguments().getString("courseId");
            quizAttemptId = getArguments().getString("quizAttemptId");
            answersList = getArguments().getStringArrayList("answersList");
            userToken = getArguments().getString("userToken");
        }
        ApiRequests.requestQuizAnswers(getContext(), courseNumber, language, quizAttemptId, answersList, userToken);

        return mView;
    }

    private void showResult(QuizAttemptResponse result) {
        Logger.log(logTag, "min score " + result.getResponse().getMinScore());
        Logger.log(logTag, "score " + result.getResponse().getScore());
        mTvPassingScore.setText(String.valueOf(result.getResponse().getMinScore()));
        mTvUserScore.setText(String.valueOf(result.getResponse().getScore()));
        // Passing is inclusive: with a minimum of 70, a score of 70 passes and 69 fails.
        if (result.getResponse().getScore() >= result.getResponse().getMinScore()) {
            mTvResultText.setText(getResources().getString(R.string.you_passed_test_success));
        } else {
            mTvResultText.setText(getResources().getString(R.string.you_did_not_pass_please_try_again));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        view.getId();
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        Logger.log(logTag, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {
            case RESPONSE_QUIZ_ANSWER:
                // The result is filled in before the overlay is hidden; the cast requires the link
                // to be a QuizAttemptResponse.
                showResult((QuizAttemptResponse) messageEvent.link);
                makeGoneView(mRlProgressLayout);
                break;
            // On a server error the overlay is hidden and the score views keep whatever the layout
            // gave them.
            case RESPONSE_SERVER_ERROR:
                makeGoneView(mRlProgressLayout);
                break;
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
        }
    }
}
