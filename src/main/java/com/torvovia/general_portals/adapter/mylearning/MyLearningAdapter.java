/*
 * Binds a list of course groups to an expandable RecyclerView. Each CourseGroup is a header row
 * with a rotating arrow, and each Course is a child row that shows a title plus either a progress
 * text or an icon. Each bind creates new click listeners for the child row: CourseClickListener
 * for the row, CertificateClickListener or an info dialog for the icon, and DeleteClickListener
 * for the delete icon. Those listeners read context, userToken and userId from this adapter. For
 * deletes they also change the parent list and call notifyChildRemoved.
 */
package com.torvovia.general_portals.adapter.mylearning;

import app.core.log.AppLog;
import app.dialog.DialogManager;
import app.course.model4.Course;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.MyAccountFragment;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import java.util.List;

public class MyLearningAdapter extends ExpandableRecyclerAdapter<CourseGroup, Course,
        MyLearningAdapter.MyLearningParentHolder, MyLearningAdapter.MyLearningChildHolder> {

    private static final String logTag = "MyLearningFragmentAdapt";

    /**
     * Used to inflate rows, resolve strings and colors, and show dialogs; the click listeners read
     * it as well.
     */
    Context context;
    /**
     * The token and id are passed to the certificate and delete API requests that the listeners
     * make.
     */
    String userToken = "";
    String userId = "";

    /**
     * @param parentList List of all parents to be displayed in the RecyclerView that
     *                   this adapter is linked to
     */
    public MyLearningAdapter(@NonNull List<CourseGroup> parentList, Context context, String userToken, String userId) {
        super(parentList);
        this.context = context;
        this.userToken = userToken;
        this.userId = userId;

    }

    @Override
    public void onBindParentViewHolder(@NonNull MyLearningParentHolder parentViewHolder, int position, @NonNull CourseGroup parent) {
        // Parent title
        parentViewHolder.titleText.setText(parent.name);

        // An expanded group gets 270 degrees and a collapsed one 90, the same angles
        // ParentClickListener sets on a tap.
        if (parentViewHolder.isExpanded()){
            parentViewHolder.arrowImage.setRotation(270f);
        }else{
            parentViewHolder.arrowImage.setRotation(90f);
        }

        // Expand/collapse part
        parentViewHolder.itemView.setOnClickListener(new ParentClickListener(this, parentViewHolder, position));
    }

    @Override
    public void onBindChildViewHolder(@NonNull MyLearningChildHolder childViewHolder, int parentPosition, int childPosition, @NonNull Course course) {

        // Holders are recycled, so the color, visibility and row listener are reset to their
        // defaults before the per-course cases below change them.
        childViewHolder.progressText.setTextColor(ContextCompat.getColor(context, R.color.lerning_child));   //default color
        childViewHolder.progressText.setVisibility(View.VISIBLE);
        childViewHolder.certificateImage.setVisibility(View.GONE);
        childViewHolder.rippleLayout.setOnClickListener(new CourseClickListener(this, parentPosition, course));

        // A non-empty certificate number swaps the progress text for the certificate icon.
        // progressText becomes INVISIBLE rather than GONE, so it still takes up its space.
        if(course.getCertificateNumber()!=null && !course.getCertificateNumber().isEmpty()) {

            childViewHolder.progressText.setVisibility(View.INVISIBLE);
            childViewHolder.certificateImage.setVisibility(View.VISIBLE);
        }

        // The first group shows the course's ready-made right text instead of any computed
        // progress.
        if (parentPosition == 0) {
            childViewHolder.titleText.setText(course.getTitle());
            childViewHolder.progressText.setText(course.getRightText());
        } else {
            childViewHolder.titleText.setText(course.getTitle());

            if(course.getCourseFormat().equals("class")){

                AppLog.Logger.debug(logTag, "NAMELIST: " + getParentList().get(parentPosition).name);
                // Status labels appear only in the group whose name matches the my_events string;
                // class courses in other groups get empty text.
                if(getParentList().get(parentPosition).name.equals(context.getResources().getString(R.string.my_events))) {

                    childViewHolder.progressText.setText(ClassViewerFragment.getStatusLabel(context, course.getStatus()));
                } else {
                    childViewHolder.progressText.setText("");
                }

                // For class courses this block sets visibility again and overrides the certificate
                // check above. Only an assigned course in the out-of-store build shows the icon,
                // as a print icon.
                if(PortalConstants.isOutOfStoreApp && course.getAssigned()!=null && course.getAssigned()){
                    childViewHolder.progressText.setVisibility(View.GONE);
                    childViewHolder.certificateImage.setVisibility(View.VISIBLE);
                    childViewHolder.certificateImage.setImageResource(R.drawable.ic_print_24px);
                }
                else{
                    childViewHolder.progressText.setVisibility(View.VISIBLE);
                    childViewHolder.certificateImage.setVisibility(View.GONE);
                }

            } else {
                // A finished lessons course shows its quiz score: a score of 4 gives "4/5 test",
                // with "test" underlined.
                if (course.getProgress() != null && course.getProgress() == 100) {
                    childViewHolder.progressText.setText(Html.fromHtml(course.getQuiz().getScore() + "/5 <u>test</u>"));
                } else {
                    SharedPrefHelper prefHelper = new SharedPrefHelper(context);
                    // For Arabic the digits are localized and the percent sign goes in front, so
                    // 40 becomes "%" followed by the localized 40. Other languages get "40%".
                    if(prefHelper.getUserLanguage().equals("ar")){
                        String progress = MyAccountFragment.localizeDigits(course.getProgress()+"", prefHelper.getUserLanguage());
                        progress = "%"+progress;
                        childViewHolder.progressText.setText(progress);
                    } else {
                        childViewHolder.progressText.setText((String.valueOf(course.getProgress()) + "%"));
                    }

                }
            }
            
        }

        // Class courses answer an icon tap with a one-button notice dialog; other courses go
        // through CertificateClickListener.
        if (course.getCourseFormat().equals("class")) {
            childViewHolder.certificateImage.setOnClickListener(view -> {
                AppLog.Logger.debug(logTag, "CLICKED!!!");
                DialogManager dialog = new DialogManager();
                dialog.showDynamicForm(context,
                        context.getString(R.string.class_open_in_web_title),
                        context.getString(R.string.class_open_in_web),
                        context.getString(R.string.ok),
                        PortalConstants.titleColor,
                        PortalConstants.grayColor,
                        PortalConstants.textColor,
                        null,
                        null);
            });
        }else{
            childViewHolder.certificateImage.setOnClickListener(new CertificateClickListener(this, course));
        }

        // The delete icon shows only in the last group, and only when there are at least two
        // groups. With three groups, only rows of group 2 get it.
        if (parentPosition == getParentList().size() - 1 && getParentList().size() > 1) {
            childViewHolder.deleteImage.setVisibility(View.VISIBLE);

        } else {
            childViewHolder.deleteImage.setVisibility(View.GONE);
        }

        // The listener is set on every row, but it can only fire while the icon is visible.
        childViewHolder.deleteImage.setOnClickListener(new DeleteClickListener(this, course, parentPosition, childPosition));
    }

    /**
     * Parent rows use item_parent_my_lerning; viewType is not used.
     */
    @NonNull
    @Override
    public MyLearningParentHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_parent_my_lerning, parentViewGroup, false);
        return new MyLearningParentHolder(view);
    }

    @NonNull
    @Override
    public MyLearningChildHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_my_lerning, viewGroup, false);
        return new MyLearningChildHolder(view);
    }

    /**
     * Removes a child from the child list of the given parent.
     *
     * @param childPosition
     * @param groupPosition
     */
    public void removeChild(int childPosition, int groupPosition) {
        // This changes only the data. Nothing here notifies the adapter, so the rows are not
        // redrawn until a notify call is made.
        getParentList().get(groupPosition).getChildList().remove(childPosition);
    }

    /**
     * This view holder for group item
     */
    public class MyLearningParentHolder extends ParentViewHolder {

        /**
         * Package-visible so that ParentClickListener can rotate it.
         */
        ImageView arrowImage;

        private TextView titleText;

        public MyLearningParentHolder(View parentView) {
            super(parentView);
            titleText = (TextView) parentView.findViewById(R.id.parentText);
            arrowImage = (ImageView) parentView.findViewById(R.id.parentArrow);
        }

    }

    /**
     * This view holder for child item of group item
     */
    public class MyLearningChildHolder extends ChildViewHolder {

        private TextView titleText;
        private TextView progressText;
        private MaterialRippleLayout rippleLayout;
        private ImageView certificateImage;
        private ImageView deleteImage;

        public MyLearningChildHolder(View childView) {
            super(childView);
            titleText = (TextView) childView.findViewById(R.id.childText);
            progressText = (TextView) childView.findViewById(R.id.childProgress);
            rippleLayout = (MaterialRippleLayout) childView.findViewById(R.id.ripple);
            certificateImage = (ImageView) childView.findViewById(R.id.imgCertification);
            deleteImage = (ImageView) childView.findViewById(R.id.imgDeleteCourse);
        }

    }

}
