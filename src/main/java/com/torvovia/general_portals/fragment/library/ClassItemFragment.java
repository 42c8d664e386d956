/*
 * Shows one course. onCreateView takes the course id and user token from the arguments, loads a
 * preview image for that id, shows a progress panel and requests the course detail. When the
 * RESPONSE_COURSE_DETAIL event arrives, onMessageEvent parses its JSON with
 * ClassViewerFragment.parseCourseDetail. setCourseInfo then writes the localized title and
 * tagline, and setupTabs builds a two-page pager and hides the panel. Course id, token, detail and
 * texts live in public static fields, so they outlast the fragment and are shared by every
 * instance.
 */
package com.torvovia.general_portals.fragment.library;

import app.course.model.lesson.Chapter;
import app.course.model2.CourseDetailResponse;
import app.api.ApiRequests;
import app.course.model.ApiMethodsResponse;

import app.core.log.AppLog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.fragment.library.classItem.DescriptionPagerCourse;
import com.torvovia.general_portals.fragment.library.classItem.InformationPagerCourse;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class ClassItemFragment extends BaseFragment {
    private static final String TAG = "ClassItemFragment";
    /**
     * Overwritten by each successfully parsed detail response, and it keeps its last value across
     * fragment instances.
     */
    public static CourseDetailResponse courseDetail = null;
    public static List<Chapter> chapters = new ArrayList();
    public static String courseId = "";
    public static String courseSubtitle = "";
    public static String courseTitle = "";
    public static boolean firstLoad = true;
    public static String userToken = "";
    private Bundle bundle;
    private int counter = 0;
    private int currentTab = 0;
    private String language;
    @BindView(R.id.courses_list_view)
    View mCourseListView;
    @BindView(R.id.course_video_intro_img)
    ImageView mIvPreview;
    private ClassPagerAdapter pagerAdapter;
    @BindView(R.id.progressBar2)
    LinearLayout progressBar;
    private Boolean pendingSelection = null;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * True until setupTabs has added the tabs and listener once; after that, later responses
     * rebuild only the adapter.
     */
    private boolean tabsInitialized = true;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Fixed two-page adapter: page 0 is InformationPagerCourse and page 1 is
     * DescriptionPagerCourse. Because getCount is 2, the pager never asks for the null branch.
     */
    class ClassPagerAdapter extends FragmentPagerAdapter {
        public ClassPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                return new InformationPagerCourse();
            }
            if (i != 1) {
                return null;
            }
            return new DescriptionPagerCourse();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Defers to PagerAdapter, which returns null; tab labels come from the tabs added by
            // hand in setupTabs instead.
            return super.getPageTitle(i);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void setCourseInfo(CourseDetailResponse courseDetailResponse) {
        SpannableString spannableString = new SpannableString(getString(R.string.description_colon));
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Pick the localized course texts for the user's language ("es", "ar", otherwise the default).
        String str = this.language;
        // The hash test narrows the choice and equals confirms it: "es" gives c = 0, "ar" gives c
        // = 1, and any other code such as "fr" leaves c at 65535 and takes the English branch.
        // language must be non-null for hashCode.
        char c = 65535;
        int hashCode = str.hashCode();
        if (hashCode != 3121) {
            if (hashCode == 3246 && str.equals("es")) {
                c = 0;
            }
        } else if (str.equals("ar")) {
            c = 1;
        }
        if (c == 0) {
            // When the Spanish details are absent, courseTitle and courseSubtitle keep the values
            // they already held, which may come from an earlier course.
            if (courseDetailResponse.getResponse().getDetails().getEs() != null) {
                courseSubtitle = courseDetailResponse.getResponse().getDetails().getEs().getTagline();
                courseTitle = courseDetailResponse.getResponse().getDetails().getEs().getTitle();
            }
        } else if (c != 1) {
            // This branch requires the response to carry English details.
            courseSubtitle = courseDetailResponse.getResponse().getDetails().getEn().getTagline();
            courseTitle = courseDetailResponse.getResponse().getDetails().getEn().getTitle();
        } else if (courseDetailResponse.getResponse().getDetails().getAr() != null) {
            courseSubtitle = courseDetailResponse.getResponse().getDetails().getAr().getTagline();
            courseTitle = courseDetailResponse.getResponse().getDetails().getAr().getTitle();
        }
        this.titleText.setText(courseTitle);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same reuse as in CategoryFragment: an existing view skips inflation and the detail
        // request.
        if (this.mView != null) {
            return this.mView;
        }
        setHasOptionsMenu(true);
        this.bundle = new Bundle();
        this.mView = layoutInflater.inflate(R.layout.fragment_class_item, viewGroup, false);
        ButterKnife.bind(this, this.mView);
        this.language = getSharedPrefHelper().getUserLanguage();
        if (getArguments() != null) {
            courseId = (String) getArguments().get("courseId");
            userToken = (String) getArguments().get("userToken");
        }
        AppLog.Companion.log("JC_ICON", "onCreateView: CLASSITEMFRAGMENT");
        // The two PortalConstants values are joined with no separator before the ".jpg" suffix.
        Picasso.get().load(AppConfig.contentUrl + "/opencontent/courses/previews/" + courseId + "/" + PortalConstants.videoMaxHeight + PortalConstants.buildVersion + ".jpg").into(this.mIvPreview);
        this.progressBar.setOnClickListener(null);
        // The panel stays visible until setupTabs hides it. If the response is empty or does not
        // parse, it is not hidden.
        makeVisibleView(this.progressBar);
        // The detail comes back as a RESPONSE_COURSE_DETAIL event handled in onMessageEvent.
        ApiRequests.requestCourseItemDetail(getContext(), courseId);
        return this.mView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_search, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        String json;
        AppLog.Companion.log(TAG, "onMessageEvent: " + messageEvent.message);
        if (messageEvent.message == Messages.RESPONSE_COURSE_DETAIL) {
            // Null or empty JSON, or any parse exception, ends the handler early and leaves texts
            // and tabs as they were.
            try {
                json = ((ApiMethodsResponse) messageEvent.link).getJSON();
                if (json == null || json.equals("")) {
                    return;
                }
                courseDetail = ClassViewerFragment.parseCourseDetail(json);
                AppLog.Companion.log(TAG, "MYCOURSE: " + courseDetail);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Runs after parsing so setCourseInfo sees the new courseDetail; setupTabs then hides
            // the progress panel.
            setCourseInfo(courseDetail);
            setupTabs();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuOptionsSearch(menu, "MENU_PREPARE_LIBRARY", true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared toolbar title that CategoryFragment sets in its onResume.
        MainActivity.toolbarTitle.setText("");
    }

    private void setupTabs() {
        this.pagerAdapter = new ClassPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        if (this.tabsInitialized) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(getString(R.string.information)));
            this.tabLayout.addTab(this.tabLayout.newTab().setText(getString(R.string.description)));
            // Adding the listener inside this one-time block keeps a later response from
            // registering a second one.
            this.tabLayout.addOnTabSelectedListener(new ClassItemTabListener(this));
            this.tabsInitialized = false;
        }
        makeGoneView(this.progressBar);
    }
}
