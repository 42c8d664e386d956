/*
 * Lesson-list page for the player that reads its course data from BasePlayerActivity's static
 * fields. onCreateView builds one LessonGroup from each entry of courseChapters, expands them all,
 * and wires the quiz button to onQuizClicked and the feedback button to a GO_TO_FEEDBACK_FRAGMENT
 * event that carries courseId2. The offline title-view mode then overrides both buttons. Quiz
 * visibility is decided last, from currentUser.hasQuiz(). onQuizClicked walks a fixed chain of
 * checks: offline block, all lessons watched, already passed, attempts left, then the no-user
 * fallback. Each check ends in a dialog or an EventBus event.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.dialog.DialogHelper;
import app.dialog.DialogManager;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonGroup;
import com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter.LessonsPagerCourseAdapterV2;
import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.player.PlayerMode;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LessonsPagerCourseV2 extends Fragment {
    /**
     * Holds the binding from onCreateView; onDestroyView unbinds it.
     */
    Unbinder unbinder;
    private LessonsPagerCourseAdapterV2 adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.buttonQuiz)
    AppCompatButton buttonQuiz;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pager_fragment_lessons_course, container, false);
        unbinder = ButterKnife.bind(this, v);

        List<LessonGroup> groups = new ArrayList<>();

        // courseChapters is static and must be non-null; every chapter becomes one group in list
        // order.
        for (int i = 0; i < BasePlayerActivity.courseChapters.size(); i++) {
            LessonGroup group = new LessonGroup();
            group.setTitle(BasePlayerActivity.courseChapters.get(i).getTitle());
            group.setChildList(BasePlayerActivity.courseChapters.get(i).getLessons());

            groups.add(group);
        }
        adapter = new LessonsPagerCourseAdapterV2(groups, getActivity(), BasePlayerActivity.courseChapters);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both calls sit inside the try, so a failure in either is silently ignored and the list
        // may stay collapsed.
        try {
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
            adapter.expandAllParents();
        } catch (Exception e) {
        }
        buttonQuiz.setOnClickListener(view -> {
            onQuizClicked();
        });

        buttonFeedBack.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // courseId2 is read when the button is clicked, not when the view is created.
            bundle.putString("courseId", BasePlayerActivity.courseId2);
            EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));
        });

        // In this mode both buttons are greyed out and the handlers just above are replaced with
        // an online-required notice.
        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {

            View.OnClickListener clickListener = view -> new DialogManager().showDynamicForm(getContext(), getString(R.string.offline), getString(R.string.online_mode_required), getString(R.string.ok),
                    PortalConstants.titleColor,
                    PortalConstants.grayColor,
                    PortalConstants.textColor,
                    null, null);
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
            buttonQuiz.setOnClickListener(clickListener);
            buttonFeedBack.setOnClickListener(clickListener);
        } else {
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        }

        // This runs after the mode block, so it sets visibility in both modes; a null currentUser
        // hides the quiz button.
        if (BasePlayerActivity.currentUser != null && BasePlayerActivity.currentUser.hasQuiz()) {
            buttonQuiz.setVisibility(View.VISIBLE);
        } else {
            buttonQuiz.setVisibility(View.GONE);
        }

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        adapter.unregisterEvents();
    }


    /**
     * Decides what a quiz click does, checking in order: offline with a quiz, then whether all
     * lessons are watched, then pass state, then attempts left.
     */
    private void onQuizClicked() {
        AppLog.Logger.log("Quiw", "CLicked");
        // The offline block applies only when there is a user with a quiz; otherwise the checks go
        // on even when offline.
        if (BasePlayerActivity.currentUser != null && BasePlayerActivity.currentUser.hasQuiz()) {
            // Casting assumes the host activity is a BasePlayerActivity; requireNonNull throws if
            // the fragment is detached.
            boolean isOnline = ((BasePlayerActivity) Objects.requireNonNull(getActivity())).isOnline;
            if (!isOnline) {
                AppLog.Logger.log("IS", "ALLWOED " + isOnline);
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(getActivity())
                        .setMessage(getString(R.string.qiuz_is_not_allowed))
                        .setPositiveButton(R.string.ok, new CourseV2DialogDismissListener(this));

                // The return stops the later checks, so an offline user never reaches the quiz
                // flow.
                dialog.create();
                dialog.show();
                return;
            }
        }
        // A user who has not watched every lesson, or a null user, goes to the else branch.
        if (BasePlayerActivity.allLessonsWatched(BasePlayerActivity.courseChapters)
                && BasePlayerActivity.currentUser != null) {

            AppLog.Logger.log("Quiw", "CLicked11");
            // The already-passed dialog is shown only when success exists and isPassed equals 1;
            // any other value falls through to the attempts check.
            if (BasePlayerActivity.currentUser.getSuccess() != null &&
                    BasePlayerActivity.currentUser.getSuccess().getIsPassed() == 1) {
                //show dialog is already passeds
                AppLog.Logger.log("Quiw", "CLicked22");
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(getActivity())
                        .setMessage(getString(R.string.qiuz_is_passed))
                        .setPositiveButton(R.string.ok, new CourseV2DialogDismissListenerB(this));
                dialog.create();
                dialog.show();
            }
            //not passed yet and attempts remain
            else if (BasePlayerActivity.currentUser.getAttemptsCount() < BasePlayerActivity.currentUser.getMaxCount()) {
                // Example: attemptsCount 2 with maxCount 3 passes 2 < 3 and opens the quiz intro;
                // at 3 of 3 the limit dialog below is shown.
                AppLog.Logger.log("Quiw", "CLicked33");
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, BasePlayerActivity.courseId2));
            } else {
                AppLog.Logger.log("Quiw", "CLicked44");
                //show dialog, clear all lessons progress
                //when user click on "ok button"
                String message = getString(R.string.you_have_reached_limit_of_attempts);
                // CourseV2ProgressCallback receives the dialog's action for this fragment.
                new DialogHelper().showTwoButtonDialog(getActivity(), message, new CourseV2ProgressCallback(this));
            }
        } else {
            // With a user but unwatched lessons, only an informational dialog appears.
            if (BasePlayerActivity.currentUser != null) {
                AppLog.Logger.log("Quiw", "CLicked55");
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(getActivity())
                        .setMessage(getString(R.string.QUIZ_NEED_TO_WATCH_ALL))
                        .setPositiveButton(R.string.ok, new CourseV2DialogDismissListenerC(this));
                dialog.create();
                dialog.show();
            } else {
                // With no user, the player is hidden and NO_QUIZ_REQUIRE_UPDATE_FRAGMENT is
                // posted; the cast assumes the context is a MainActivity.
                AppLog.Logger.log("Quiw", "CLicked66");
                ((MainActivity) getContext()).setPlayerMode(PlayerMode.GONE_PLAYER);
                EventBus.getDefault().post(new MessageEvent(Messages.NO_QUIZ_REQUIRE_UPDATE_FRAGMENT, null));
            }
        }
    }
}
