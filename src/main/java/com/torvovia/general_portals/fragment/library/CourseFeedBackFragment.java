/*
 * Shows a course feedback questionnaire, collects the user's answers and sends them to the server.
 * The questions are requested through ApiRequests, and the reply comes back as an EventBus
 * MessageEvent. onMessageEvent stores the questions in one of two maps, chosen by isLoggedIn, and
 * renderQuestions turns them into row views in myLinearQuestions. Each row keeps its question id,
 * its type and whether it is required in hidden or visible child views. When the send menu item is
 * tapped, collectAnswers walks those rows and uses selectedAnswers, which maps checkbox view ids
 * to answer pairs, to build the payload. The send result arrives as another MessageEvent.
 */
package com.torvovia.general_portals.fragment.library;

import app.dialog.DialogManager;
import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;
import app.feedback.model.FeedbackQuestion;
import app.feedback.model.FeedbackQuestionResponse;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.NewAnswer;
import app.feedback.model.QuestionAnswerPair;
import app.feedback.model.QuestionWithAnswers;
import app.feedback.model.UserAnswers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import app.core.log.AppLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Works in two modes picked by isLoggedIn: FeedbackQuestion maps with integer required flags, or
 * QuestionWithAnswers maps with Boolean required flags. Every later step branches the same way, so
 * the mode must not change between requesting, rendering and sending.
 */
public class CourseFeedBackFragment extends BaseFragment {

    /**
     * Questions from the FeedbackResponse format. renderQuestions sorts these values by getOrder
     * into sortedSingleQuestions before building views.
     */
    public Map<String, QuestionWithAnswers> singleQuestions = new HashMap<>();
    /**
     * Questions from the FeedbackQuestionResponse format. They are replaced wholesale by each
     * RESPONSE_COURSE_FEEDBACK event and sorted into sortedChoiceQuestions.
     */
    public Map<String, FeedbackQuestion> choiceQuestions = new HashMap<>();
    public List<QuestionWithAnswers> sortedSingleQuestions = new ArrayList<>();
    public List<FeedbackQuestion> sortedChoiceQuestions = new ArrayList<>();
    /**
     * Maps each generated checkbox view id to the question and answer it stands for. readAnswers
     * uses it to turn checked boxes back into answer ids. It is replaced with an empty map at the
     * start of every render, so ids from earlier renders no longer resolve.
     */
    public Map<Integer, QuestionAnswerPair> selectedAnswers = new HashMap<>();
    private static final String TAG = "CourseFeedBackFragment";
    /**
     * Static, so the values are shared by every instance of this fragment. They are set only in
     * onCreateView, and later read when sending.
     */
    private static String userToken, userLanguage;
    private String courseId;

    @BindView(R.id.mainConstraint)
    ConstraintLayout mainConstraint;

    @BindView(R.id.myLinearQuestions)
    LinearLayout myLinearQuestions;

    @BindView(R.id.mySwipeRefreshLayout)
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout mySwipeRefreshLayout;

    @BindView(R.id.progress_layout)
    LinearLayout progressBar;

    @BindView(R.id.myScrollView)
    ScrollView myScrollView;

    /**
     * Counter used for checkbox view ids. It is incremented before each use, so the first option
     * gets 5001, the next 5002, and so on. It is never reset, so a refreshed form continues
     * numbering from the last id rather than reusing old ones.
     */
    int nextAnswerId = 5000;
    DialogManager dialogHelper = new DialogManager();

    /**
     * Picks the endpoint, the response model and the required-flag format. onCreateView sets it to
     * true before the first request.
     */
    boolean isLoggedIn = false;

    /**
     * Kept after a response arrives so that the send step can pass its response id along with the
     * answers.
     */
    FeedbackQuestionResponse feedbackResponse = null;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view built earlier. Binding, listener setup and the initial request are all
        // skipped, so a returning fragment shows the form as it was left instead of reloading it.
        if (mView != null)
            return mView;
        mView = inflater.inflate(R.layout.fragment_course_feedback, container, false);
        ButterKnife.bind(this, mView);
        // Fills the static language and token fields that requestFeedback and the send calls rely
        // on. They must be set before requestFeedback runs below.
        userLanguage = getSharedPrefHelper().getUserLanguage();
        userToken = MainActivity.userInfo.getString("userToken");
        isLoggedIn = true;
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }
        // Pulling down does not reload at once. It asks for confirmation first, because reloading
        // rebuilds every row and discards what has been entered.
        mySwipeRefreshLayout.setOnRefreshListener(() -> {
            dialogHelper.showDynamicFormWithOptions(getContext(),
                    getString(R.string.course_feedback),
                    getString(R.string.coursefeedback_do_you_want_to_reset),
                    getString(R.string.coursefeedback_reset_form), PortalConstants.titleColor, PortalConstants.grayColor, PortalConstants.textColor,
                    null, () -> {
                        requestFeedback();
                        progressBar.setVisibility(View.VISIBLE);
                    }, true);
            // Stops the spinner as soon as the dialog opens. If the user confirms, the progress
            // layout shows the wait instead.
            mySwipeRefreshLayout.setRefreshing(false);
        });
        // The progress layout stays visible until onMessageEvent or handleServerError hides it.
        progressBar.setVisibility(View.VISIBLE);
        requestFeedback();
        return mView;
    }

    /**
     * Rebuilds the whole form from whichever question map the current mode uses. Clearing the
     * views and selectedAnswers first keeps checkbox ids and rows in step with each other.
     */
    private void renderQuestions() {
        myLinearQuestions.removeAllViews();
        selectedAnswers = new HashMap<>();
        if (isLoggedIn) {
            Collection<FeedbackQuestion> values = choiceQuestions.values();
            this.sortedChoiceQuestions = new ArrayList<>(values);
            // Sorts ascending by getOrder, so orders 3, 1, 2 are shown as 1, 2, 3.
            // Collections.sort is stable, so equal orders keep the map's iteration order.
            Collections.sort(sortedChoiceQuestions, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
            if (sortedChoiceQuestions != null && sortedChoiceQuestions.size() > 0) {
                for (int i = 0; i < sortedChoiceQuestions.size(); i++) {
                    FeedbackQuestion question = this.sortedChoiceQuestions.get(i);
                    // With three questions, only index 2 is last, and only that row hides its
                    // divider line.
                    boolean isLast = i == sortedChoiceQuestions.size() - 1;
                    // Each question is added inside its own try, so one question that throws is
                    // skipped and the rest are still shown.
                    try {
                        addChoiceQuestion(question, isLast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AppLog.Logger.log(TAG, "QUESTIONS WERE EMPTY");
            }
            AppLog.Logger.log(TAG, "The Answers Are: " + selectedAnswers.toString());
        } else {
            // Same flow for the other model. addSingleQuestion throws on a null question type, and
            // this catch skips that question.
            Collection<QuestionWithAnswers> values = singleQuestions.values();
            this.sortedSingleQuestions = new ArrayList<>(values);
            Collections.sort(sortedSingleQuestions, (o1, o2) -> Integer.compare(o1.getOrder(), o2.getOrder()));
            if (sortedSingleQuestions != null && sortedSingleQuestions.size() > 0) {
                for (int i = 0; i < sortedSingleQuestions.size(); i++) {
                    QuestionWithAnswers question = this.sortedSingleQuestions.get(i);
                    boolean isLast = i == sortedSingleQuestions.size() - 1;
                    try {
                        addSingleQuestion(question, isLast);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AppLog.Logger.log(TAG, "QUESTIONS WERE EMPTY");
            }
            AppLog.Logger.log(TAG, "The Answers Are: " + selectedAnswers.toString());
        }
    }

    /**
     * Only sends the request. The answer arrives later as a RESPONSE_COURSE_FEEDBACK or
     * RESPONSE_SERVER_ERROR event, so nothing here touches the views.
     */
    private void requestFeedback() {
        if (isLoggedIn) {
            String userId = MainActivity.userInfo.getString("accountId");
            ApiRequests.getQuestionsOfFeedBackNew(getContext(), userId, getSharedPrefHelper().getUserLanguage(), courseId, userToken);
        } else {
            ApiRequests.getQuestionsOfFeedBack(getContext(), getSharedPrefHelper().getUserLanguage(), courseId, userToken);
        }
    }

    /**
     * Receives the network replies and app-state messages posted on the EventBus. event.link
     * carries a payload whose type depends on event.message.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {
            case RESPONSE_COURSE_FEEDBACK:
                //As progress is just showed with an internet request, we cancel it right now since we got a response
                if (isLoggedIn) {
                    // Stored in the field, not a local, because the send step later needs its
                    // response id.
                    feedbackResponse = (FeedbackQuestionResponse) event.link;
                    AppLog.Logger.logInfo(TAG, "onMessageEvent: cFeedBackNewResponse " + feedbackResponse.getResponse().toString());
                    // Replaces the whole map, so questions from an earlier load are dropped before
                    // rendering.
                    choiceQuestions = feedbackResponse.getResponse().getQuestions();
                    AppLog.Logger.logInfo(TAG, "onMessageEvent: cFeedBackNewResponse " + choiceQuestions.keySet());
                } else {
                    // The other mode delivers a FeedbackResponse, whose getResponse is the
                    // question map itself.
                    FeedbackResponse response = (FeedbackResponse) event.link;
                    this.singleQuestions = response.getResponse();
                    AppLog.Logger.log(TAG, singleQuestions.toString());
                }
                // Rendering must happen after the map is replaced, or the old questions would be
                // drawn again.
                renderQuestions();
                mySwipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                break;
            // The send succeeded, so the form is finished. The user is thanked, and the dialog's
            // button leaves the screen.
            case RESPONSE_COURSE_FEEDBACK_SENDED:
                //We just got the response of course being sent, so we hide the sending progress
                progressBar.setVisibility(View.GONE);
                myLinearQuestions.setEnabled(false);
                try {
                    // ResponseBody.string reads and closes the whole body, so the body is consumed
                    // here just for logging.
                    AppLog.Logger.log(TAG, " respuesta es: " + ((ResponseBody) event.link).string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dialogHelper.showDynamicForm(getContext(), getString(R.string.course_feedback),
                        getString(R.string.coursefeedback_thank_you), getString(R.string.return_string),
                        PortalConstants.titleColor, PortalConstants.grayColor,
                        PortalConstants.textColor, null, () -> {
                            // The fragment may have been detached before the button is pressed.
                            // The null check avoids calling onBackPressed with no activity.
                            if (getActivity() != null)
                                getActivity().onBackPressed();
                        });
                break;
            // Tracks in the static MainActivity.isStopped flag whether the app is in the
            // foreground.
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
            case RESPONSE_SERVER_ERROR:
                handleServerError(event);
                break;
        }

    }

    /**
     * Error replies carry an ApiMethodsResponse that names which request failed. Only the two
     * feedback requests are handled here, and both just hide the progress layout so the user can
     * try again.
     */
    private void handleServerError(MessageEvent event) {
        ApiMethodsResponse response = (ApiMethodsResponse) event.link;
        AppLog.Logger.logInfo(TAG, response.getResponse());
        // Errors from other requests fall through with no effect on this screen.
        switch (response.getRequestMessage()) {
            case RESPONSE_COURSE_FEEDBACK:
                progressBar.setVisibility(View.GONE);
                break;
            case RESPONSE_COURSE_FEEDBACK_SENDED:
                //We just got an error while sending course feedback, so we hide the sending progress
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contacts_send, menu);
    }

    /**
     * Attaches the send behaviour each time the menu is prepared. A newer listener replaces the
     * older one, so one tap sends once.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.findItem(R.id.sendMail);
        item.setOnMenuItemClickListener(menuItem -> {
            // Gives 200 ms of haptic feedback on every tap, whether or not the form is valid.
            Utils.vibrate(Objects.requireNonNull(getContext()), 200L);
            List<UserAnswers> answers = collectAnswers();
            // Question id to answer text. Answers for the same question are joined with commas,
            // because one question may have several checked options.
            HashMap<String, String> sendableAnswers = new HashMap<>();
            if (answers != null && answers.size() > 0) {
                //Merge repeated answers
                for (UserAnswers ua : answers) {
                    // For the answers (q7, a1), (q7, a3) and (q9, a5), the map ends up as q7 to
                    // "a1,a3" and q9 to "a5".
                    if (sendableAnswers.containsKey(ua.getQuestionId()) && sendableAnswers.get(ua.getQuestionId()) != null) {
                        String repeatedAnswer = Objects.requireNonNull(sendableAnswers.get(ua.getQuestionId()))
                                .concat(",")
                                .concat(ua.getAnswerId());
                        sendableAnswers.put(ua.getQuestionId(), repeatedAnswer);
                    } else {
                        sendableAnswers.put(ua.getQuestionId(), ua.getAnswerId());
                    }
                }
                //Request the sending of course feedback
                if (isLoggedIn) {
                    String userId = MainActivity.userInfo.getString("accountId");
                    // The new-format send needs the id from the loaded response. If no response
                    // was stored, no request is made here.
                    if (feedbackResponse != null)
                        ApiRequests.sendCourseFeedBackNew(sendableAnswers, userId, courseId, feedbackResponse.getResponse().getId(), userLanguage, userToken);
                } else {
                    ApiRequests.sendCourseFeedBack(sendableAnswers, courseId, userLanguage, userToken);
                }
                // Hidden again by the RESPONSE_COURSE_FEEDBACK_SENDED event or by
                // handleServerError.
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // collectAnswers returns null both when a required question is unanswered and when
                // nothing at all was answered, so this message covers both cases.
                Toast.makeText(getContext(), getString(R.string.coursefeedback_please_fill_required), Toast.LENGTH_LONG).show();

                // Scrolls to the first row in layout order whose title readAnswers just turned
                // red, which is the first required question left unanswered.
                for (int i = 0; i < myLinearQuestions.getChildCount(); i++) {
                    try {
                        View item1 = myLinearQuestions.getChildAt(i);
                        TextView mQuestion = item1.findViewById(R.id.mQuestion);
                        // Title colours are set during the collectAnswers call made on this same
                        // tap, so red here reflects the current attempt.
                        if (mQuestion.getCurrentTextColor() == Color.RED) {
                            AppLog.Logger.log(CourseFeedBackFragment.TAG, "scroll to question : " + i + "mQuestion.getTop()/mQuestion.getY() " + item1.getTop() + "/" + item1.getY());
                            myScrollView.setSmoothScrollingEnabled(true);
                            // Uses the row's top inside the question container as the scroll
                            // offset.
                            myScrollView.smoothScrollTo(0, item1.getTop());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning false leaves the click unconsumed, so the menu's normal item handling
            // still runs afterwards.
            return false;
        });
        super.onPrepareOptionsMenu(menu);
    }

    // Returns the chosen answers, or null when a required question is unanswered or nothing was answered
    private List<UserAnswers> collectAnswers() {

        // Holds only the latest row's answers. The full result is gathered in
        // selectedAnswersPairs.
        List<String> rowAnswers = new ArrayList<>();
        List<UserAnswers> selectedAnswersPairs = new ArrayList<>();
        // Becomes false as soon as any required row has no answer, and it never turns back to
        // true.
        boolean allValid = true;

        for (int i = 0; i < myLinearQuestions.getChildCount(); i++) {
            boolean isValid = true;
            try {
                // Assumes every row's root view is a ConstraintLayout. A row that fails the cast
                // throws, is caught below, and counts as valid because isValid starts as true.
                ConstraintLayout item = (ConstraintLayout) myLinearQuestions.getChildAt(i);
                View mtip = item.findViewById(R.id.mtip);
                // A row counts as required exactly when its tip view is visible. The view builders
                // set that visibility from the question's required flag.
                boolean isRequired = mtip != null && mtip.getVisibility() == View.VISIBLE;
                // Optional rows start valid. Required rows start invalid and become valid only if
                // an answer is read.
                isValid = !isRequired;
                String stringQuestionType = (String) ((TextView) item.findViewById(R.id.questionType)).getText();
                String questionId = (String) ((TextView) item.findViewById(R.id.questionID)).getText();

                // readAnswers also colours the row red or black as a side effect, and the send
                // listener then reads those colours to find where to scroll.
                rowAnswers = readAnswers(isRequired, stringQuestionType, questionId, item);
                AppLog.Logger.log(CourseFeedBackFragment.TAG, rowAnswers != null ? rowAnswers.toString() : "null :(");
                if (rowAnswers != null) {
                    // An answered optional row is already valid, so only required rows change
                    // state here.
                    if (isRequired) {
                        isValid = true;
                    }
                    for (String answer : rowAnswers) {
                        selectedAnswersPairs.add(new UserAnswers(questionId, answer));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try, so a row that throws still counts. For example, a row with no
            // visible tip whose type view is missing counts as valid.
            allValid = isValid && allValid;
        }

        // Two answered rows give their pairs. One unanswered required row, or all rows left blank,
        // gives null even when other rows were answered.
        return (allValid && selectedAnswersPairs.size() > 0) ? selectedAnswersPairs : null;
    }

    // Reads the answers of one question view and marks a missing required answer in red
    private List<String> readAnswers(boolean isRequired, String questionType, String
            questionId, ConstraintLayout item) {
        // Returns a list for an answered question, or null for an unanswered one or an unknown
        // type. An empty list is never returned.
        List<String> answersToReturn = new ArrayList<>();
        LinearLayout answer = item.findViewById(R.id.mAnswers);
        TextView mQuestion = item.findViewById(R.id.mQuestion);
        // The asterisk is coloured, while collectAnswers judges required from the separate mtip
        // view.
        TextView mTip = item.findViewById(R.id.mtipAsterisc);

        switch (questionType) {
            case "open_question":
                EditText openAnswerView = answer.findViewById(R.id.openAnswer);
                // The trimmed text is written back into the field, so stray spaces disappear from
                // what the user sees. An input of only spaces counts as no answer.
                String answerText = openAnswerView.getText().toString().trim();
                openAnswerView.setText(answerText);
                if (!answerText.equals("")) {
                    mQuestion.setTextColor(Color.BLACK);
                    mTip.setTextColor(Color.BLACK);
                    answersToReturn.add(answerText);
                    return answersToReturn;
                }
                if (isRequired) {
                    mQuestion.setTextColor(Color.RED);
                    mTip.setTextColor(Color.RED);
                }
                // An optional open question left blank also returns null. collectAnswers only
                // counts it as valid and adds no pair.
                return null;
            case "single_choice":
            case "multiple_choice":
                // Single and multiple choice are read the same way. The single-choice limit is
                // enforced by onAnswerClicked while the user picks, not here.
                for (int j = 0; j < answer.getChildCount(); j++) {
                    try {
                        // Children that are not CheckBoxes throw a ClassCastException, which is
                        // caught and skipped.
                        CheckBox optionMarked = (CheckBox) answer.getChildAt(j);
                        if (optionMarked.isChecked()) {
                            // Only checkboxes registered in the current selectedAnswers are turned
                            // into answer ids. A checked box whose id is not in the map is
                            // ignored.
                            if (selectedAnswers != null && selectedAnswers.size() > 0 && selectedAnswers.containsKey(optionMarked.getId())) {
                                answersToReturn.add(Objects.requireNonNull(selectedAnswers.get(optionMarked.getId())).getAnswerId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (answersToReturn.size() > 0) {
                    mQuestion.setTextColor(Color.BLACK);
                    mTip.setTextColor(Color.BLACK);
                    return answersToReturn;
                } else {
                    if (isRequired) {
                        mQuestion.setTextColor(Color.RED);
                        mTip.setTextColor(Color.RED);
                    }
                    return null;
                }
        }
        // Reached for a question type not handled above.
        return null;
    }

    /**
     * A null question type is drawn as a plain text label with no answer area. An unknown type is
     * not drawn at all.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void addChoiceQuestion(FeedbackQuestion question, boolean isLast) {
        View toAdd = null;
        if (question.getQuestionType() != null) {

            switch (question.getQuestionType()) {
                case "open_question":
                    toAdd = createOpenChoiceView(question, isLast);
                    break;
                case "single_choice":
                    toAdd = createSingleChoiceViewFromChoice(question, isLast);
                    break;
                case "multiple_choice":
                    toAdd = createMultipleChoiceViewFromChoice(question, isLast);
                    break;
            }

        } else {
            toAdd = createLabelView(question, isLast);
        }
        // Only non-null views are added, so questions with unknown types leave no empty rows
        // behind.
        if (toAdd != null)
            myLinearQuestions.addView(toAdd);
    }

    /**
     * Builds the open-text row for the FeedbackQuestion model. The required flag is an integer,
     * and only 1 means required.
     */
    private View createOpenChoiceView(FeedbackQuestion question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cf_open_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        // The hidden type and id views are how collectAnswers later learns which question a row
        // belongs to and how to read it.
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getId());
        type.setText(question.getQuestionType());

        mQuestion.setText(question.getText());

        // Both the tip and the asterisk follow the flag. collectAnswers reads mtip's visibility as
        // the required state.
        boolean isRequired = question.getRequired() == 1;
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        // Every row except the last shows a divider below it.
        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds rows for the QuestionWithAnswers model. The switch on the type throws on null, and
     * renderQuestions catches that and skips the question.
     */
    private void addSingleQuestion(QuestionWithAnswers question, boolean isLast) {
        View singleQuestion = null;
        switch (question.getQuestionType()) {
            case "single_choice":
                singleQuestion = createSingleChoiceView(question, isLast);
                break;
            case "multiple_choice":
                singleQuestion = createMultipleChoiceView(question, isLast);
                break;
            case "open_question":
                singleQuestion = createOpenQuestionView(question, isLast);
                break;
        }
        if (singleQuestion != null)
            myLinearQuestions.addView(singleQuestion);
    }

    /**
     * Same row as createOpenChoiceView, except the id comes from getQuestionId and required is a
     * nullable Boolean.
     */
    private View createOpenQuestionView(QuestionWithAnswers question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_cf_open_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getQuestionId());
        type.setText(question.getQuestionType());

        mQuestion.setText(question.getText());

        // A null required flag counts as not required.
        boolean isRequired = question.getRequired() != null && question.getRequired();
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Multiple-choice row for the FeedbackQuestion model. Options are plain CheckBoxes with no
     * click listener, so any number can be checked.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private View createMultipleChoiceViewFromChoice(FeedbackQuestion question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cf_single_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getId());
        type.setText(question.getQuestionType());

        mQuestion.setText(question.getText());

        boolean isRequired = question.getRequired() == 1;
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }

        Map<String, NewAnswer> answers = question.getAnswers();
        answers.keySet().toArray();
        Collection<NewAnswer> values = answers.values();
        // Options appear in the answer map's iteration order. No sort is applied.
        List<NewAnswer> answerOptions = new ArrayList<>(values);

        if (answerOptions.size() > 0) {
            for (int y = 0; y < answerOptions.size(); y++) {
                // Options with null or empty text get no checkbox and no id.
                if (answerOptions.get(y).getText() != null && answerOptions.get(y).getText().length() > 0) {
                    // Incremented before use, so each checkbox gets a fresh id that is unique
                    // within this fragment.
                    nextAnswerId++;
                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setText(answerOptions.get(y).getText());
                    checkBox.setId(nextAnswerId);
                    // Registers the checkbox under its view id so that readAnswers can map a
                    // checked box back to the answer id.
                    selectedAnswers.put(nextAnswerId, new QuestionAnswerPair(question.getQuestionType(), question.getId(), answerOptions.get(y).getId(), nextAnswerId));
                    answer.addView(checkBox);
                }
            }

        }

        return view;
    }

    // Makes the options of a container behave like radio buttons
    private void onAnswerClicked(View v) {
        AppLog.Logger.log(TAG, "AN ITEM CLICKED");
        LinearLayout optionsContainer = (LinearLayout) v.getParent();
        // With a single option, nothing is changed, so that one box simply toggles on and off.
        if (optionsContainer.getChildCount() > 1) {
            AppLog.Logger.log(TAG, "more than one");
            for (int i = 0; i < optionsContainer.getChildCount(); i++) {
                try {
                    AppLog.Logger.log(TAG, "a child" + v.getId() + " and " + optionsContainer.getChildAt(i).getId());
                    // Unchecks every sibling, including the clicked box, before checking the
                    // clicked one again. Afterwards exactly one box is checked, and clicking a
                    // checked box leaves it checked.
                    CheckBox optionMarked = (CheckBox) optionsContainer.getChildAt(i);
                    optionMarked.setChecked(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            CheckBox radio = (CheckBox) v;
            radio.setChecked(true);
        }
    }

    /**
     * Single-choice row for the FeedbackQuestion model. Options are inflated round boxes, and each
     * one routes clicks through onAnswerClicked.
     */
    private View createSingleChoiceViewFromChoice(FeedbackQuestion question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_cf_single_question, mainConstraintLayout, false);
        TextView questionTitle = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getId());
        type.setText(question.getQuestionType());

        questionTitle.setText(question.getText());

        boolean isRequired = question.getRequired() == 1;
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }
        Map<String, NewAnswer> answers = question.getAnswers();
        answers.keySet().toArray();
        Collection<NewAnswer> values = answers.values();
        List<NewAnswer> answerOptions = new ArrayList<>(values);

        if (question.getAnswers() != null && answerOptions.size() > 0) {
            for (int y = 0; y < answerOptions.size(); y++) {
                if (answerOptions.get(y).getText() != null && answerOptions.get(y).getText().length() > 0) {
                    nextAnswerId++;
                    // Inflated against mainConstraintLayout for layout parameters only. It is not
                    // attached there, but added to the answer container below.
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_round_box, mainConstraintLayout, false);

                    checkBox.setText(answerOptions.get(y).getText());
                    checkBox.setId(nextAnswerId);
                    selectedAnswers.put(nextAnswerId, new QuestionAnswerPair(question.getQuestionType(), question.getId(), answerOptions.get(y).getId(), nextAnswerId));
                    // This listener is what makes the options mutually exclusive.
                    checkBox.setOnClickListener(v -> onAnswerClicked(v));

                    answer.addView(checkBox);

                }
            }

        }
        return view;
    }

    /**
     * Single-choice row for the QuestionWithAnswers model. Options are kept in list order, and ids
     * come from getAnswerId.
     */
    private View createSingleChoiceView(QuestionWithAnswers question, boolean isLast) {

        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_cf_single_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getQuestionId());
        type.setText(question.getQuestionType());

        mQuestion.setText(question.getText());

        boolean isRequired = question.getRequired() != null && question.getRequired();
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }

        // Without answers, the row shows only the question. A required row of this kind can then
        // never be answered in readAnswers.
        if (question.getAnswers() != null && question.getAnswers().size() > 0) {

            for (int y = 0; y < question.getAnswers().size(); y++) {
                if (question.getAnswers().get(y).getText() != null && question.getAnswers().get(y).getText().length() > 0) {
                    nextAnswerId++;
                    CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext())
                            .inflate(R.layout.item_round_box, mainConstraintLayout, false);
                    checkBox.setText(question.getAnswers().get(y).getText());
                    checkBox.setId(nextAnswerId);
                    selectedAnswers.put(nextAnswerId, new QuestionAnswerPair(question.getQuestionType(), question.getQuestionId(), question.getAnswers().get(y).getAnswerId(), nextAnswerId));
                    // Gives the options radio-button behaviour, the same as in
                    // createSingleChoiceViewFromChoice.
                    checkBox.setOnClickListener(v -> onAnswerClicked(v));
                    answer.addView(checkBox);

                }
            }

        }

        return view;

    }

    /**
     * Multiple-choice row for the QuestionWithAnswers model. Any number of options can be checked,
     * and each one becomes its own answer pair.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private View createMultipleChoiceView(QuestionWithAnswers question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_cf_single_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        TextView mTip = view.findViewById(R.id.mtip);
        TextView mTipAster = view.findViewById(R.id.mtipAsterisc);
        TextView type = view.findViewById(R.id.questionType);
        TextView questionID = view.findViewById(R.id.questionID);
        questionID.setText(question.getQuestionId());
        type.setText(question.getQuestionType());

        mQuestion.setText(question.getText());

        boolean isRequired = question.getRequired() != null && question.getRequired();
        mTip.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        mTipAster.setVisibility(isRequired ? View.VISIBLE : View.GONE);

        if (!isLast) {
            linearDivision.setVisibility(View.VISIBLE);
        } else {
            linearDivision.setVisibility(View.GONE);
        }

        if (question.getAnswers() != null && question.getAnswers().size() > 0) {

            for (int y = 0; y < question.getAnswers().size(); y++) {
                if (question.getAnswers().get(y).getText() != null && question.getAnswers().get(y).getText().length() > 0) {
                    nextAnswerId++;
                    // A plain CheckBox with no listener, so checking it does not affect its
                    // siblings.
                    CheckBox checkBox = new CheckBox(getContext());
                    checkBox.setText(question.getAnswers().get(y).getText());
                    checkBox.setId(nextAnswerId);
                    selectedAnswers.put(nextAnswerId, new QuestionAnswerPair(question.getQuestionType(), question.getQuestionId(), question.getAnswers().get(y).getAnswerId(), nextAnswerId));
                    answer.addView(checkBox);
                }
            }

        }

        return view;

    }

    /**
     * A text-only row with no required tip or hidden type view. Its divider visibility is left as
     * the layout defines it.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private View createLabelView(FeedbackQuestion question, boolean isLast) {
        ConstraintLayout mainConstraintLayout = new ConstraintLayout(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_cf_lbl_question, mainConstraintLayout, false);
        TextView mQuestion = view.findViewById(R.id.mQuestion);
        LinearLayout linearDivision = view.findViewById(R.id.linearDivision);
        LinearLayout answer = view.findViewById(R.id.mAnswers);
        mQuestion.setText(question.getText());
        return view;

    }

    /**
     * Sets the shared toolbar title each time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.toolbarTitle.setText(R.string.course_feedback);
    }
}
