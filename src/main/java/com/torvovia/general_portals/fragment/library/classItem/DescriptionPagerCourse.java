/*
 * Fragment for the description tab of a class item: it inflates its layout, binds views through
 * ButterKnife, then uses the saved language to pick the English or Arabic description from the
 * shared static courseDetail. The feedback button gets a grey tint and a listener that posts a
 * feedback-navigation event.
 */
package com.torvovia.general_portals.fragment.library.classItem;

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
import com.torvovia.general_portals.fragment.library.ClassItemFragment;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

/**
 * Description tab of a class item, filled from the static ClassItemFragment.courseDetail when the
 * view is created.
 */
public class DescriptionPagerCourse extends Fragment {

    @BindView(R.id.buttonFeedBack)
    AppCompatButton buttonFeedBack;
    @BindView(R.id.textDesc)
    TextView textDesc;
    @BindView(R.id.textCity)
    TextView textCity;
    @BindView(R.id.textTrainingCenter)
    TextView textCenter;
    @BindView(R.id.textAddress)
    TextView textAddress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pager_fragment_description_class, container, false);
        // Binding must come before any field is used; it fills the @BindView fields through
        // DescriptionPagerCourse_ViewBinding. textCity, textCenter and textAddress are not written
        // afterwards in this method.
        ButterKnife.bind(this, rootView);
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getContext());
        // Any exception in this block is swallowed and the view is still returned. If it happens
        // before the listener line, for example when getEn() returns null, the button is left with
        // no listener and no tint.
        try {
            // When courseDetail is null the description stays empty, but the feedback button is still
            // wired below.
            if (ClassItemFragment.courseDetail != null){
                // Show the description in the app's language
                if ("en".equals(sharedPrefHelper.getLanguage())){
                    // A language other than en or ar sets no text.
                    textDesc.setText(ClassItemFragment.courseDetail.getResponse()
                    .getDetails().getEn().getDescription());
                } else if ("ar".equals(sharedPrefHelper.getLanguage())) {
                    textDesc.setText(ClassItemFragment.courseDetail.getResponse().getDetails().getAr().getDescription());
                }
            }
            buttonFeedBack.setOnClickListener(new DescriptionFeedbackClickListener(this));
            // Color.parseColor throws IllegalArgumentException on an unparseable string; the catch
            // below absorbs it, and by then the listener is already set.
            buttonFeedBack.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(PortalConstants.grayColor)));
        } catch (Exception e){}
        return rootView;
    }
}
