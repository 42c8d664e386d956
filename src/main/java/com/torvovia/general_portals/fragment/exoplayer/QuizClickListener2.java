/*
 * Click handler for a quiz button on DescriptionPagerCourseV2. It applies the same ordered checks
 * as LessonsPagerCourseV2.onQuizClicked, minus the logging. A user with a quiz who is offline is
 * blocked first. Then all lessons watched plus a user leads to a passed, start-quiz or
 * attempts-limit outcome. Otherwise there is a watch-all notice, or, with no user, the player is
 * hidden. Dialog buttons are handled by the small listener classes that receive this instance.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogHelper;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.player.PlayerMode;
import com.torvovia.nadecation.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

class QuizClickListener2 implements View.OnClickListener {
    /**
     * Supplies the activity, the context and string resources; it must be attached when a click
     * arrives.
     */
    final DescriptionPagerCourseV2 fragment;

    QuizClickListener2(DescriptionPagerCourseV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppLog.Logger.log("Quiw", "CLicked");
        // The offline block applies only to a user with a quiz; a user without one continues to
        // the checks below.
        if (BasePlayerActivity.currentUser != null && BasePlayerActivity.currentUser.hasQuiz()) {
            // The host activity must be a BasePlayerActivity; requireNonNull throws when the
            // fragment is detached.
            boolean isOnline = ((BasePlayerActivity) Objects.requireNonNull(fragment.getActivity())).isOnline;
            if (!isOnline) {
                AppLog.Logger.log("IS", "ALLWOED " + isOnline);
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.qiuz_is_not_allowed))
                        .setPositiveButton(R.string.ok, new QuizNotAllowedDialogListener(this));

                dialog.create();
                dialog.show();
                return;
            }
        }

        // A user who has watched every lesson is required here; a null user or unwatched lessons
        // goes to the else branch.
        if (BasePlayerActivity.allLessonsWatched(BasePlayerActivity.courseChapters)
                && BasePlayerActivity.currentUser != null) {

            if (BasePlayerActivity.currentUser.getSuccess() != null &&
                    BasePlayerActivity.currentUser.getSuccess().getIsPassed() == 1) {
                //show dialog is already passeds
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.qiuz_is_passed))
                        .setPositiveButton(R.string.ok, new QuizPassedDialogListener(this));
                dialog.create();
                dialog.show();
            } else if (BasePlayerActivity.currentUser.getAttemptsCount() < BasePlayerActivity.currentUser.getMaxCount()) {
                // Reached when the quiz is not passed and attemptsCount is below maxCount, for
                // example 1 of 3; courseId2 is read at click time.
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_INTRO_QUIZ_FRAGMENT, BasePlayerActivity.courseId2));
            } else {
                String message = fragment.getString(R.string.you_have_reached_limit_of_attempts);
                // At or above the limit, for example 3 of 3, a two-button dialog appears and
                // ZeroProgressListener2 handles its action.
                new DialogHelper().showTwoButtonDialog(fragment.getActivity(), message, new ZeroProgressListener2(this));
            }
        } else {
            if (BasePlayerActivity.currentUser != null) {
                AlertDialog.Builder dialog = new AlertDialog
                        .Builder(fragment.getActivity())
                        .setMessage(fragment.getString(R.string.QUIZ_NEED_TO_WATCH_ALL))
                        .setPositiveButton(R.string.ok, new WatchAllDialogListener(this));
                dialog.create();
                dialog.show();
            } else {
                ((MainActivity) fragment.getContext()).setPlayerMode(PlayerMode.GONE_PLAYER);
                // Follows hiding the player, which needs the context to be a MainActivity.
                EventBus.getDefault().post(new MessageEvent(Messages.NO_QUIZ_REQUIRE_UPDATE_FRAGMENT, null));
            }
        }
    }
}
