/*
 * Holds the views of one continue-viewing card: the clickable layout, the image, and the name and
 * runtime texts. They are looked up with findViewById when the holder is created.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.nadecation.R;

class ContinueViewingHolder extends RecyclerView.ViewHolder {

    RelativeLayout layout;
    ImageView image;
    TextView name;
    TextView runtime;

    ContinueViewingHolder(View view) {
        super(view);
        // Each cast throws ClassCastException if the layout's view under that id has a different
        // type.
        layout = (RelativeLayout) view.findViewById(R.id.continue_viewing_layout);
        image = (ImageView) view.findViewById(R.id.course_chapter_image);
        name = (TextView) view.findViewById(R.id.course_chapter_name);
        runtime = (TextView) view.findViewById(R.id.course_chapter_runtime);
    }
}
