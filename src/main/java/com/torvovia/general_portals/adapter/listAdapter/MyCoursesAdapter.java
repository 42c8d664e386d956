/*
 * Shows the user's courses with progress or status, a certificate icon and a quiz button. setData
 * swaps in parallel lists, where courseIds.get(i) belongs to courses.get(i), and the click
 * listeners read ids from that list by position when tapped. The quiz button goes through
 * IntroQuizClickListener to the EventBus while attempts remain, and through TestClickListener to
 * the CourseSelectListener once they run out.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

import app.course.model4.Course;

import java.util.ArrayList;
import java.util.List;

public class MyCoursesAdapter extends RecyclerView.Adapter<MyCourseItemHolder> {
    private final static String TAG = "MyCoursesAdapter";
    private List<Course> courses = new ArrayList<>();
    private View itemView;
    /**
     * Read by CertificateClickListener when it builds its Bundle.
     */
    String userToken;
    List<String> courseIds = new ArrayList<>();

    /**
     * Called by TestClickListener with the row's course id.
     */
    CourseSelectListener listener;

    public interface CourseSelectListener {
        void onCourseSelected(String id);
    }

    public MyCoursesAdapter(String userToken, CourseSelectListener listener) {
        this.userToken = userToken;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.courses.size();
    }


    /**
     * Nothing here notifies the RecyclerView, so the caller refreshes it after swapping data.
     */
    public void setData(List<Course> courses, List<String> courseIds) {
        this.courses = courses;
        this.courseIds = courseIds;
    }

    @Override
    public MyCourseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_learning_courses_list, parent, false);

        return new MyCourseItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyCourseItemHolder holder, final int position) {

        final Course course = courses.get(position);
        holder.courseNameText.setText(course.getName());

        // Class-format courses show their trimmed status; others show progress as a percentage, so
        // 40 becomes "40%".
        if (course.getCourseFormat().equals("class")) {
            holder.percentPassText.setText(course.getStatus().trim());
        } else {
            holder.percentPassText.setText(course.getProgress() + "%");
        }

        // The icon needs all three: certificate obtained, a quiz present, and a non-null quiz
        // success value.
        if (course.isCertificateObtained() && course.getQuiz() != null && course.getQuiz().getSuccess() != null) {
            holder.certificateImage.setVisibility(View.VISIBLE);
        } else {
            holder.certificateImage.setVisibility(View.GONE);
        }

        // At 100% progress or more, with a quiz attached, the pass text shows quiz id over
        // total, for example "3/5".
        if (course.getProgress() >= 100 && !course.getCourseFormat().equals("class") && course.getQuiz() != null) {
            // Overwrites the text set above with attempts count over max count, so 2 attempts of 3
            // gives "2/3".
            holder.percentPassText.setText(course.getQuiz().getAttemptsCount() + "/" + course.getQuiz().getMaxCount());
            if (course.isCertificateObtained() && course.getQuiz() != null && course.getQuiz().getSuccess() != null) {
                holder.testButton.setVisibility(View.GONE);
            } else {
                holder.testButton.setVisibility(View.VISIBLE);

                // Example: with 2 of 3 attempts used, the button opens the intro quiz event; at 3
                // of 3 it calls the course select callback instead.
                if (course.getQuiz().getAttemptsCount() < course.getQuiz().getMaxCount()) {
                    holder.testButton.setOnClickListener(new IntroQuizClickListener(this,position));
                } else {
                    holder.testButton.setOnClickListener(new TestClickListener(this,position));
                }
            }
        } else {
            holder.testButton.setVisibility(View.GONE);
        }

        holder.courseNameLayout.setOnClickListener(new CourseItemClickListener2(this,position));
        holder.certificateImage.setOnClickListener(new CertificateClickListener(this,course));
    }
}
