/*
 * Holds the views of one course row: name, languages and runtime texts, a ripple click layout, a
 * rounded intro image, another text view and a runtime container. ButterKnife binds each from its
 * view id when the holder is created.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;
import com.makeramen.roundedimageview.RoundedImageView;

class CoursesListItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.course_item_name)
    TextView mTvCourseName;
    @BindView(R.id.course_languages)
    TextView mLanguages;
    @BindView(R.id.course_runtime)
    TextView mRuntime;
    @BindView(R.id.layoutClick)
    MaterialRippleLayout layoutClick;
    @BindView(R.id.course_intro_image)
    RoundedImageView mIntroCourseImg;
    @BindView(R.id.textLIne)
    TextView textLIne;
    @BindView(R.id.linearRuntime)
    LinearLayout linearRuntime;

    CoursesListItemHolder(View v) {
        super(v);
        // Binding in the constructor fills every field before any adapter code reads it.
        ButterKnife.bind(this, v);
    }
}
