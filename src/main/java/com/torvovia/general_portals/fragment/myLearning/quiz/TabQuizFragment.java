/*
 * Renders one quiz question from its arguments: a number label, an optional image fetched with
 * Picasso, the question text, and one answer control per answer. Multiple-choice questions get
 * checkboxes, each with a MultiAnswerCheckListener holding its answer id. Single-choice questions
 * get radio buttons whose group shares one SingleAnswerCheckListener. The fragment is registered
 * on the default EventBus between onStart and onStop, and on stop it posts IS_STOP before
 * unregistering.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.SpinnerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.quiz.model.QuizQuestion;
import app.core.log.AppLog.Logger;

public class TabQuizFragment extends SpinnerFragment {
    private final String logTag = "TabQuizFragment";

    private String quizCount = "";
    private String courseId = "";

    /**
     * Own cached root view; onCreateView returns it unchanged once set, so answer controls are
     * never added twice.
     */
    private View mView;

    @BindView(R.id.answers_radio_group)
    RadioGroup mRgAnswersGroup;
    @BindView(R.id.quiz_question_text)
    TextView mTvQuestion;
    @BindView(R.id.num_of_question)
    TextView mTvNumOfQuiz;
    @BindView(R.id.quiz_image)
    ImageView mImQuizImage;
    @BindView(R.id.select_type_tv)
    TextView mTvTypeSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) return mView;

        mView = inflater.inflate(R.layout.tab_quiz_fragment, container, false);
        ButterKnife.bind(this, mView);

        QuizQuestion item = null;
        if (getArguments() != null) {
            // The keys match those QuizFragment puts in each page's bundle; without a quizItem
            // nothing is bound and the layout stays as inflated.
            item = (QuizQuestion) getArguments().getSerializable("quizItem");
            quizCount = getArguments().getString("quizCount");
            courseId = getArguments().getString("courseId");

        }

        if (item != null) {
            bindQuestion(item);
        }
        return mView;
    }

    private void bindQuestion(QuizQuestion item) {
        // No separator is added here, so the label is the question string directly followed by
        // quizCount, such as "3 of 5".
        String textString = getString(R.string.question) + quizCount;
        mTvNumOfQuiz.setText(textString);
        // A null image id hides the image, 1 loads it, and any other value leaves the view as the
        // layout set it.
        if (item.getImageId() == null) {
            mImQuizImage.setVisibility(View.GONE);
        } else if (item.getImageId() == 1) {
            mImQuizImage.setVisibility(View.VISIBLE);
            // For example, courseId "C12" and question number 4 give contentUrl followed by
            // /opencontent/courses/quizzes/images/C12_4.jpg.
            String imgPath = AppConfig.contentUrl + "/opencontent/courses/quizzes/images/" +
                    courseId + "_" + item.getQuestionNumber() + ".jpg";
            Logger.log(logTag, "img path " + imgPath);
            // This turns on logging for the shared Picasso instance, not only for this load.
            Picasso.get().setLoggingEnabled(true);
            Picasso.get().load(imgPath).into(mImQuizImage);
        }
        if (item.getQuestionText() != null) {
            mTvQuestion.setText(item.getQuestionText());
        } else {
            mTvQuestion.setVisibility(View.GONE);
        }
        if (item.getMultiple()) {
            mTvTypeSelect.setText(R.string.select_each_correct_answer);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);

            // CheckBox is not a RadioButton, so the RadioGroup does not make these exclusive and
            // several can be checked at once.
            for (int i = 0; i < item.getAnswers().size(); i++) {
                CheckBox checkBox = new CheckBox(getContext());
                // Padding and the margins above are plain pixels, not density-independent units.
                checkBox.setPadding(0, 15, 0, 15);
                checkBox.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                checkBox.setText(item.getAnswers().get(i).getAnswer());
                checkBox.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()),
                        R.color.colorMainTextBlack));
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.square_radio_button));
                checkBox.setId(i);
                String answerNum = item.getAnswers().get(i).getAnswerId();
                checkBox.setOnCheckedChangeListener(new MultiAnswerCheckListener(this, item, answerNum));
                mRgAnswersGroup.addView(checkBox);

            }


        } else {
            mTvTypeSelect.setText(R.string.select_the_best_answer);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 10, 0, 0);
            for (int i = 0; i < item.getAnswers().size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setPadding(0, 15, 0, 15);
                radioButton.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                radioButton.setText(item.getAnswers().get(i).getAnswer());
                radioButton.setTextColor(getResources().getColor(R.color.colorMainTextBlack));
                radioButton.setLayoutParams(params);
                radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.square_radio_button));
                // The id equals the answer's position, so the checked id the group reports
                // identifies which answer in the list was chosen.
                radioButton.setId(i);
                mRgAnswersGroup.addView(radioButton);
            }
            // One listener on the group handles all the radio buttons; the group keeps at most one
            // of them checked.
            mRgAnswersGroup.setOnCheckedChangeListener(new SingleAnswerCheckListener(this, item));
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
    public void onStart() {
        super.onStart();

        // EventBus throws when an already registered subscriber registers again, so this check
        // avoids that on repeated onStart calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Posted before unregistering, so this fragment's own onMessageEvent also receives it and
        // sets MainActivity.isStopped to true; the link is this fragment's tag.
        EventBus.getDefault().post(new MessageEvent(Messages.IS_STOP, getTag()));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
