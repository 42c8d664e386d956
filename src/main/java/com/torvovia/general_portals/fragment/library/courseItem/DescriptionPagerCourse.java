/*
 * Fills the course description page from static state on CourseItemFragment: description text,
 * author, lesson count, readable language names and the total runtime of all lessons, then
 * attaches the quiz and feedback listeners and tints both buttons gray. ButterKnife must assign
 * the view fields before anything else runs. Everything after binding sits in one try block whose
 * catch is empty, so any exception, such as a null courseDetail or chapters list or a malformed
 * color string, stops filling at that step and the page shows only what was set before it. The
 * quiz listener reads CourseItemFragment again on each tap rather than reusing these values.
 */
package com.torvovia.general_portals.fragment.library.courseItem;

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
import com.torvovia.general_portals.fragment.library.CourseItemFragment;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import app.course.model.lesson.Chapter;
import app.course.model2.Author;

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
        View rootView = inflater.inflate(R.layout.pager_fragment_description_course, container, false);
        // Binding comes first because every TextView and button field stays null until this call
        // assigns it.
        ButterKnife.bind(this,rootView);
        new SharedPrefHelper(getContext());

        try {

            textDesc.setText(CourseItemFragment.descriptionText);
            // When the response has no author, textAuthor is left as the layout inflated it.
            if (CourseItemFragment.courseDetail.getResponse().getAuthor()!=null){
                Author author = CourseItemFragment.courseDetail.getResponse().getAuthor();

                String authorName = getString(R.string.author_colon) +" "+ author.author;
                textAuthor.setText(authorName);
            }




            // The count shown is the response's own lesson number, not a count of the lessons
            // inside CourseItemFragment.chapters.
            String lessons = getString(R.string.lessons_colon)+" "+CourseItemFragment.courseDetail.getResponse().getNoOfLessons();
            textBook.setText(lessons);
            // Only "en", "ar" and "es" produce a name; other codes are skipped. The comma test
            // compares with the list's last index, so a skipped last code leaves a trailing comma
            // after the previous name.
            String languagesNames = "";
            // Example: ["ar","en"] gives the Arabic name, a comma (i=0 is not the last index),
            // then the English name with no comma after it.
            for (int i = 0; i < CourseItemFragment.courseDetail.getResponse().getAvailableLangs().size(); i++) {
                if (CourseItemFragment.courseDetail.getResponse().getAvailableLangs().get(i).equals("en")) {
                    languagesNames += getString(R.string.english);
                } else if(CourseItemFragment.courseDetail.getResponse().getAvailableLangs().get(i).equals("ar")){
                    languagesNames += getString(R.string.arabic);
                } else if(CourseItemFragment.courseDetail.getResponse().getAvailableLangs().get(i).equals("es")){
                    languagesNames += getString(R.string.spanish);
                }else {
                    continue;
                }
                if (CourseItemFragment.courseDetail.getResponse().getAvailableLangs().size() - 1 != i) {
                    languagesNames += ",";
                }
            }
            // An empty or wholly unrecognised language list leaves languagesNames empty, so the
            // label ends in the space added here.
            String languages = getString(R.string.languages_colon)+" "+languagesNames;
            textLanguage.setText(languages);
            // total runtime of all lessons, in seconds
            int duration = 0;
            // An empty chapters list leaves duration at 0, which formats as "0hrs. 00min".
            for (Chapter chapter : CourseItemFragment.chapters) {
                for (int i = 0 ; i<chapter.getLessons().size();i++){
                    duration += chapter.getLessons().get(i).getRuntimeSeconds();
                }

            }
            // H is hour of day (0–23) and seconds are not shown, so 3725 seconds gives "1hrs.
            // 02min" and 90000 seconds (25 hours) wraps to "1hrs. 00min".
            SimpleDateFormat sdf = new SimpleDateFormat("H'hrs.' mm'min'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // UTC time for proper hour !!!
            // The seconds total is used as milliseconds after the epoch; the 1000L literal makes
            // the product a long, so the int total is not multiplied in int range.
            String formattedRuntime = sdf.format(new Date(duration * 1000L));

            String runtime = getString(R.string.runtime_colon)+" "+formattedRuntime;
            textTime.setText(runtime);

            // The quiz listener uses this fragment for its Activity and strings when it builds
            // dialogs.
            buttonQuiz.setOnClickListener(new DescriptionQuizClickListener(this));
            buttonFeedBack.setOnClickListener(new DescriptionFeedbackClickListener(this));

            // Color.parseColor throws on a string it cannot read, and the empty catch below would
            // then hide it.
            buttonQuiz.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));

        }catch (Exception e){}

        // The view is returned whether or not the try block finished.
        return rootView;
    }
}
