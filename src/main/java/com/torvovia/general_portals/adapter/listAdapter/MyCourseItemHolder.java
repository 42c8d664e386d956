/*
 * Caches the views of one item_my_learning_courses_list row so MyCoursesAdapter binds them without
 * repeated lookups: the name area and certificate image get tap handlers, while the percent text
 * and test button change per course.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;

class MyCourseItemHolder extends RecyclerView.ViewHolder {
    TextView courseNameText;
    TextView percentPassText;
    Button testButton;
    ImageView certificateImage;

    MaterialRippleLayout courseNameLayout;

    MyCourseItemHolder(View itemView) {
        super(itemView);

        // Each id must exist in the inflated layout, or the field stays null and binding fails.
        courseNameLayout = (MaterialRippleLayout) itemView.findViewById(R.id.course_name_layout);
        courseNameText =  itemView.findViewById(R.id.course_list_course_name);
        percentPassText =  itemView.findViewById(R.id.course_list_percent_pass);
        certificateImage =  itemView.findViewById(R.id.courses_show_certificate_img);
        testButton =  itemView.findViewById(R.id.courses_test_button);
    }
}
