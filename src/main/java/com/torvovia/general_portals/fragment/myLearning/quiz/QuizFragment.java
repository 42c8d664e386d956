/*
 * Displays a certification quiz in a WebView whose URL is built from the course id, user id and
 * token in the arguments plus the stored user language. After each page load a script is injected
 * that reports the className of every clicked element to QuizJsBridge, which the page sees as
 * "my". The script sends the element's id instead when className is null, and a click on the quiz
 * exit button pops the back stack. EventBus messages drive the rest: a question list builds a
 * pager adapter of TabQuizFragment pages, and a server error shows a blocking dialog when no pages
 * exist. Answer messages are recorded in selectedMultiAnswers and singleAnswers.
 */
package com.torvovia.general_portals.fragment.myLearning.quiz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.pager.TitledFragmentPagerAdapter;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

import app.api.ApiRequests;
import app.quiz.model.QuizQuestion;
import app.quiz.model.QuizQuestionsResponse;
import app.core.log.AppLog.Logger;

public class QuizFragment extends BaseFragment {
    private final String logTag = "QuizFragment";

    private String courseId;

    private String quizTitle;
    private String userToken = "";
    private String userId = "";

    public static int selectedQuizIndex = -1;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Holds each answer id toggled on by SET_MULTI_ANSWER messages, at most once each, with no
     * record of the question it belongs to.
     */
    private ArrayList<String> selectedMultiAnswers = new ArrayList<>();
    private HashMap<Integer, String> singleAnswers = new HashMap<>();

    @BindView(R.id.quizProgressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.webViewQuiz)
    WebView webViewQuiz;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the first inflated view, so returning to this fragment does not reload the quiz
        // page or add the bridge again.
        if (mView != null) return mView;

        setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, mView);
        if (getArguments() != null) {
            courseId = (String) getArguments().get("courseId");
            userToken = getArguments().getString("userToken");
            userId = getArguments().getString("userId");
        }

        String language = new SharedPrefHelper(mView.getContext()).getUserLanguage();

        makeGoneView(mProgressBar);
        webViewQuiz.getSettings().setJavaScriptEnabled(true);
        webViewQuiz.setWebViewClient(new QuizWebViewClient());
        // The page reaches QuizJsBridge under the global name "my", which is the name the injected
        // click script calls.
        webViewQuiz.addJavascriptInterface(new QuizJsBridge(), "my");
        webViewQuiz.loadUrl(ApiRequests.buildCertificationQuizUrl(courseId, language, userId, userToken));
        return mView;
    }

    private class QuizWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every link navigation inside this WebView instead of handing
            // it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page, so each page loaded in the WebView gets its own click
            // listener; no result callback is needed.
            view.evaluateJavascript(buildClickScript(), null);
        }
    }

    // Reports the class name (or id) of every clicked element to the "my" bridge.
    private String buildClickScript() {
        String ret = "";
        ret += "javascript:";
        ret += "function myClick(event){if(event.target.className == null){my.myClick(event.target.id)}else{my.myClick(event.target.className)}}";
        // The listener is registered for the capture phase on document, so it sees a click before
        // any page handler can stop the event from propagating.
        ret += "document.addEventListener(\"click\",myClick,true);";
        return ret;
    }

    private class QuizJsBridge {

        // The quiz page's exit button pops two back stack entries.
        @JavascriptInterface
        public void myClick(String s) {
            // Matches only when the reported className is exactly this class list, ignoring case;
            // the same classes in another order, or with one more class, do not match.
            if (s.equalsIgnoreCase("result-button quiz_exit rtl")) {
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void showLoadError() {
        // The dialog appears only when no question pages exist: either no question list has
        // arrived yet (null adapter) or the list held zero questions.
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) {
            String errorString = getResources().getString(R.string.error_loading_quiz);


            // Not cancelable, so the dialog can be left only through the OK button and its
            // QuizBackClickListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(errorString)
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getResources().getString(R.string.ok), new QuizBackClickListener(this));
            builder.create();
            builder.show();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        Logger.log(logTag, "onMessageEvent: " + messageEvent.message);

        switch (messageEvent.message) {
            case RESPONSE_QUIZZES_LIST:
                loadQuizzes((QuizQuestionsResponse) messageEvent.link);
                makeGoneView(mProgressBar);
                break;
            case RESPONSE_SERVER_ERROR:
                makeGoneView(mProgressBar);
                showLoadError();
                break;
            case SET_MULTI_ANSWER: {
                Bundle b = (Bundle) messageEvent.link;
                String answer = b.getString("numOfAnswer");
                // Toggles the answer: two messages with numOfAnswer "2" add it and then remove it,
                // leaving the list without "2".
                if (selectedMultiAnswers.contains(answer)) {
                    selectedMultiAnswers.remove(answer);
                } else {
                    selectedMultiAnswers.add(answer);
                }
                break;
            }
            case SET_SINGLE_ANSWER: {
                Bundle b = (Bundle) messageEvent.link;
                String answer = b.getString("numOfAnswer");
                // getInt yields 0 when the bundle has no numOfQuestion, and a newer answer for the
                // same number replaces the older one; for example, (3, "b") then (3, "c") leaves 3
                // mapped to "c".
                int numOfQuestion = b.getInt("numOfQuestion");
                singleAnswers.put(numOfQuestion, answer);
                break;
            }
            case IS_ACTIVE:
                MainActivity.isStopped = false;
                break;
            case IS_STOP:
                MainActivity.isStopped = true;
                break;
        }
    }

    private void loadQuizzes(QuizQuestionsResponse quizQuestions) {
        // Each call replaces the adapter with a new one whose pages are children of this fragment.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        ArrayList<QuizQuestion> questions = quizQuestions.getResponse().getQuestions();
        quizTitle = quizQuestions.getResponse().getTitle();
        int i = 0;
        for (QuizQuestion item : questions) {
            i++;
            // Numbering is one-based over the full list: the third of five questions gets "3 of
            // 5".
            String quizCount = String.valueOf(i) + " of " + String.valueOf(questions.size());
            Fragment tabQuizFragment = new TabQuizFragment();
            Bundle bundle = new Bundle();
            // These keys must match the ones TabQuizFragment reads in onCreateView.
            bundle.putSerializable("quizItem", item);
            bundle.putString("quizCount", quizCount);
            bundle.putString("courseId", courseId);
            tabQuizFragment.setArguments(bundle);
            pagerAdapter.addFragment(tabQuizFragment, "Certification Quiz");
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
