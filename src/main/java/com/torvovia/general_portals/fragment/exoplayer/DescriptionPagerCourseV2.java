/*
 * Fills the course description layout from static course data held on BasePlayerActivity: the text
 * from lastLessonKey, the author, lesson count, language names and the total runtime of all
 * chapters' lessons. Feedback is requested by posting an EventBus message that carries the course
 * id. The quiz button gets a QuizClickListener2 and is shown only for a current user with a quiz.
 * When isStbTitleView and isCourseAssigned are both true, both buttons are rewired to show an
 * online-mode-required dialog and are tinted plain gray. Everything runs once in onCreateView, so
 * the static data must be ready before the view is created.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.course.model.lesson.Chapter;
import app.course.model2.Author;
import app.dialog.DialogManager;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class DescriptionPagerCourseV2 extends Fragment {

    @BindView(R.id.textDesc)
    TextView textDesc;
    @BindView(R.id.textAuthor)
    TextView textAuthor;
    @BindView(R.id.textTime)
    TextView textTime;

    @BindView(R.id.textBook)
    TextView textBook;
    @BindView(R.id.textLanguage)
    TextView textLanguage;

    @BindView(R.id.buttonQuiz)
    AppCompatButton buttonQuiz;
    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.pager_fragment_description_course, container, false);
        ButterKnife.bind(this, viewRoot);
        new SharedPrefHelper(getContext());
        // Any exception here is printed and otherwise ignored. Views reached before it keep what
        // was set, later ones keep their layout defaults, and the view is still returned.
        try {
            // The description text comes from lastLessonKey, not from a course description field.
            textDesc.setText(BasePlayerActivity.lastLessonKey);

            if (BasePlayerActivity.courseData.getResponse().getAuthor() != null) {
                Author author = BasePlayerActivity.courseData.getResponse().getAuthor();
                String authorName;
                authorName = getString(R.string.author_colon) + " " + author.author;
                textAuthor.setText(authorName);
            }

            String bookTitle = getString(R.string.lessons_colon) + " " + BasePlayerActivity.courseData.getResponse().getNoOfLessons();
            textBook.setText(bookTitle);
            String language = "";
            // Only en, es and ar add a localized name, joined in list order by commas without
            // spaces. For example, [es, fr] yields just the Spanish name, and an empty list leaves
            // the label with a trailing space.
            for (int j = 0; j < BasePlayerActivity.courseData.getResponse().getAvailableLangs().size(); j++) {
                switch (BasePlayerActivity.courseData.getResponse().getAvailableLangs().get(j)) {
                    case "en":
                        if (language.equals("")) {
                            language = getResources().getString(R.string.language_english);
                        } else {
                            language += "," + getResources().getString(R.string.language_english);
                        }
                        break;
                    case "es":
                        if (language.equals("")) {
                            language = getResources().getString(R.string.spanish);
                        } else {
                            language += "," + getResources().getString(R.string.spanish);
                        }
                        break;
                    case "ar":
                        if (language.equals("")) {
                            language = getResources().getString(R.string.arabic);
                        } else {
                            language += "," + getResources().getString(R.string.arabic);
                        }
                        break;

                }
            }

            String languages = getString(R.string.languages_colon) + " " + language;
            textLanguage.setText(languages);

            // lesson runtimes are summed in seconds
            Integer totalSeconds = 0;
            for (Chapter chapter : BasePlayerActivity.courseChapters) {
                for (int k = 0; k < chapter.getLessons().size(); k++) {
                    totalSeconds = totalSeconds + chapter.getLessons().get(k).getRuntimeSeconds();
                }
            }

            long timeInMilSec = 0;

            String hours = "";
            // Formatting the millisecond total as a UTC time of day prints hours and minutes. For
            // example, 3660 seconds gives 1hrs. 01min. Seconds are dropped, and totals of 24 hours
            // or more wrap around.
            SimpleDateFormat simpleDate = new SimpleDateFormat("H'hrs.' mm'min'");
            simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            timeInMilSec = totalSeconds * 1000L;
            Date date = new Date(timeInMilSec);
            hours = simpleDate.format(date);
            String runtime = getString(R.string.runtime_colon) + " " + hours;
            textTime.setText(runtime);
            // These two listeners are the defaults. The flag branch below may replace both, since
            // setOnClickListener keeps only the latest listener.
            buttonQuiz.setOnClickListener(new QuizClickListener2(this));
            buttonFeedBack.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putString("courseId", BasePlayerActivity.courseId2);
                // The feedback screen is opened by whatever handles GO_TO_FEEDBACK_FRAGMENT on the
                // default EventBus. The course id travels in the bundle under the key courseId.
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_FEEDBACK_FRAGMENT, bundle));
            });
            // A null currentUser hides the quiz button, as does a user whose hasQuiz is false.
            // Both states are set explicitly.
            if (BasePlayerActivity.currentUser != null && BasePlayerActivity.currentUser.hasQuiz()) {
                buttonQuiz.setVisibility(View.VISIBLE);
            } else {
                buttonQuiz.setVisibility(View.GONE);
            }

            // In this mode both buttons share one listener that only shows a dialog saying online
            // mode is required, so neither the quiz listener nor the feedback event can be
            // reached.
            if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                View.OnClickListener listener = view -> {
                    DialogManager dialogManager = new DialogManager();
                    dialogManager
                            .showDynamicForm(getContext(), getString(R.string.offline),
                                    getString(R.string.online_mode_required),
                                    getString(R.string.ok),
                                    PortalConstants.titleColor,
                                    PortalConstants.grayColor,
                                    PortalConstants.textColor,
                                    null, null);
                };
                // This branch tints with the framework gray constant. The other branch parses the
                // configured gray string, which can throw into the catch below.
                buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                buttonQuiz.setOnClickListener(listener);
                buttonFeedBack.setOnClickListener(listener);
            } else {
                buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
                buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return viewRoot;
    }
}
