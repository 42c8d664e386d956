/*
 * Binds subcategory courses into RecyclerView rows showing title, runtime, language names and a
 * Picasso preview image. onCreateViewHolder inflates item_course_list and keeps the last inflated
 * view, whose context onBindViewHolder uses to resolve language names. getLanguageNames matches a
 * course's language codes against the portal's short codes from SharedPrefHelper and joins the
 * localized names with commas. Each row tap goes to a CourseClickListener built with this adapter
 * and that row's course.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import app.api.ApiRequests;
import app.course.model.SubCategoryItem;
import app.core.log.AppLog;

import java.util.List;

public class CoursesListAdapter extends RecyclerView.Adapter<CoursesListItemHolder> {
    private List<SubCategoryItem.SubCategoryCourse> courses;
    /**
     * Source of the portal's short language codes, built from the constructor's context.
     */
    SharedPrefHelper languageHelper;
    private Context context;
    /**
     * Most recently inflated row view; only its context is read while binding.
     */
    private View itemView;

    public CoursesListAdapter(Context context, List<SubCategoryItem.SubCategoryCourse> courses) {
        this.courses = courses;
        this.context = context;
        languageHelper = new SharedPrefHelper(context);
    }

    @Override
    public void onBindViewHolder(final CoursesListItemHolder holder, final int position) {
        // Only the row at the last position gets its textLIne view hidden.
        if(position==getItemCount()-1){
            holder.textLIne.setVisibility(View.INVISIBLE);
        }
        final SubCategoryItem.SubCategoryCourse course = courses.get(position);
        holder.mTvCourseName.setText(course.title);
        holder.mRuntime.setText(course.runtime);

        //if its class, we don't show this part
        if(course.courseFormat.equals("class"))
            holder.linearRuntime.setVisibility(View.GONE);
        else
            holder.linearRuntime.setVisibility(View.VISIBLE);

        // course.langs must be non-null, since getLanguageNames calls toString on it before
        // looping.
        holder.mLanguages.setText(getLanguageNames(course.langs, itemView.getContext()));

        holder.layoutClick.setOnClickListener(new CourseClickListener(this,course));

        // Debug trace only; the image actually loaded comes from ApiRequests.buildPreviewUrl
        // below.
        AppLog.Logger.debug("JC_ICON", "onBindViewHolder: COURSELISTADAPTER" + "https://cdn0.portal.example/opencontent/courses/previews/" + course.id + "/" + PortalConstants.videoMaxHeight + PortalConstants.previewSuffix + ".jpg");

        // centerCrop needs a target size, which fit supplies by deferring the load until the image
        // view is measured; the placeholder shows meanwhile.
        Picasso.get()
                .load(ApiRequests.buildPreviewUrl(course.id,240))
                .placeholder(R.drawable.ic_placeholder_list_courses2)
                .centerCrop()
                .fit()
                .into(holder.mIntroCourseImg);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (courses != null ? courses.size() : 0);
    }

    @Override
    public CoursesListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_list, parent, false);


        return new CoursesListItemHolder(itemView);
    }


    /**
     * The outer loop runs over the portal codes, so names come out in portal order, not the
     * course's order, and codes other than en, es and ar add nothing. Example: portal codes en,
     * es, ar with course langs ar, en give the English name, a comma, then the Arabic name.
     */
    private String getLanguageNames(List<String> languageList, Context context) {
        String[] languages = languageHelper.getPortalStringsShort();
        String languageString = "";
        AppLog.Logger.info("languageList ", languageList.toString());
        for (int i = 0; i < languages.length; i++) {
            for (int j = 0; j < languageList.size(); j++) {
                // A code listed twice in languageList matches twice, so its name is appended
                // twice.
                if (languages[i].equals(languageList.get(j))) {

                    switch (languages[i]) {
                        case "en":
                            if (languageString.equals("")) {
                                languageString = context.getResources().getString(R.string.language_english);
                            } else
                                languageString = languageString + "," + context.getResources().getString(R.string.language_english);
                            break;
                        case "es":
                            if (languageString.equals("")) {
                                languageString = context.getResources().getString(R.string.spanish);
                            } else
                                languageString = languageString + "," + context.getResources().getString(R.string.spanish);
                            break;
                        case "ar":
                            if (languageString.equals("")) {
                                languageString = context.getResources().getString(R.string.arabic);
                            } else
                                languageString = languageString + "," + context.getResources().getString(R.string.arabic);
                            break;
                    }
                }
            }
        }

        if (languageString.startsWith(",")) {
            languageString = languageString.substring(1);
        }
        return languageString;
    }

}
