/*
 * Builds the course description page inside the player screen. It inflates the description layout,
 * binds its views with ButterKnife and fills them in one pass from static fields of
 * ExoplayerFragment. The page shows the description, author, lesson count, a comma-joined list of
 * known language names and the total runtime summed over every lesson of every chapter. The quiz
 * and feedback buttons get listener objects that hold this fragment, and the quiz button is hidden
 * unless the quiz status reports a quiz. The static data must be set before the view is created,
 * because nothing here loads it.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.course.model.lesson.Chapter;
import app.course.model2.Author;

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

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DescriptionPagerCourse extends Fragment {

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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.pager_fragment_description_course, container, false);
        ButterKnife.bind(this, viewRoot);
        new SharedPrefHelper(getContext());
        // Any exception inside this block, such as a null course detail or a bad color string, is
        // caught and ignored. Views not yet filled keep their layout defaults, and the view is
        // still returned.
        try {
            textDesc.setText(ExoplayerFragment.courseDescription);

            // The author line is written only when an author object exists. Otherwise textAuthor
            // keeps its layout text.
            if (ExoplayerFragment.courseDetail.getResponse().getAuthor() != null) {
                Author author = ExoplayerFragment.courseDetail.getResponse().getAuthor();
                String authorName;
                authorName = getString(R.string.author_colon) + " " + author.author;
                textAuthor.setText(authorName);
            }

            String bookTitle = getString(R.string.lessons_colon) + " " + ExoplayerFragment.courseDetail.getResponse().getNoOfLessons();
            textBook.setText(bookTitle);
            String language = "";
            // Only the codes en, es and ar add a name, and other codes are skipped. For [en, ar]
            // the result is the English name, a comma with no space, then the Arabic name. An
            // empty list leaves just the label followed by a space.
            for (int j = 0; j < ExoplayerFragment.courseDetail.getResponse().getAvailableLangs().size(); j++) {
                switch (ExoplayerFragment.courseDetail.getResponse().getAvailableLangs().get(j)) {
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
            // An empty chapter list leaves the total at zero, which prints as 0hrs. 00min.
            for (Chapter chapter : ExoplayerFragment.chapters) {
                for (int k = 0; k < chapter.getLessons().size(); k++) {
                    totalSeconds = totalSeconds + chapter.getLessons().get(k).getRuntimeSeconds();
                }
            }

            long timeInMilSec = 0;

            String hours = "";
            // The pattern reads the total as a time of day in UTC, so the epoch origin is hour
            // zero. For example, 5430 seconds becomes 5,430,000 ms and prints as 1hrs. 30min.
            // Because H is hour of day, totals of a day or more wrap, so 90000 seconds shows as
            // 1hrs. 00min.
            SimpleDateFormat simpleDate = new SimpleDateFormat("H'hrs.' mm'min'");
            simpleDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The long literal makes the multiplication run in long arithmetic, so large second
            // counts do not overflow int here.
            timeInMilSec = totalSeconds * 1000L;
            Date date = new Date(timeInMilSec);
            hours = simpleDate.format(date);
            String runtime = getString(R.string.runtime_colon) + " " + hours;
            textTime.setText(runtime);
            // A null quiz status also hides the button. The click listener reads the status
            // without checking it, so it depends on this. The listener is still attached in either
            // case.
            if (ExoplayerFragment.quizStatus == null || !ExoplayerFragment.quizStatus.hasQuiz())
                buttonQuiz.setVisibility(View.GONE);
            buttonQuiz.setOnClickListener(new QuizClickListener(this));
            buttonFeedBack.setOnClickListener(new FeedbackClickListener(this));
            // Both tints come from a color string in PortalConstants. Color.parseColor throws on a
            // malformed value, and the catch below absorbs that after both listeners are already
            // set.
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));

        } catch (Exception e) {
        }


        return viewRoot;
    }
}
