/*
 * Shows the screen before login: a four-page pager with a circle indicator, the version text, a
 * language picker and a sign-in button. onCreateView inflates the layout, binds the views, wires
 * the pager and sets the language text from shared preferences; onDestroyView releases the
 * bindings. The screen talks to the rest of the app through the default EventBus. Resuming posts a
 * request to hide the toolbar, and the sign-in button posts a request to open the login fragment.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.core.log.AppLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class PreLoginFragment extends BaseFragment {

    @BindView(R.id.email_sign_in_button)
    Button buttonLogin;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(R.id.textLanguage)
    TextView textLanguage;
    @BindView(R.id.layoutLanguage)
    LinearLayout layoutLanguage;
    @BindView(R.id.versionNametV)
    TextView versionNametV;
    private static final String TAG = "PreLoginFragment";
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, and unbinding the same
     * Unbinder twice throws.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre_login, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Using the child fragment manager ties the page fragments to this fragment rather than to
        // the activity.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The adapter is set before the indicator is attached, since the indicator draws its
        // circles from the pager's adapter.
        circlePageIndicator.setViewPager(viewPager);
        versionNametV.setText(PortalConstants.versionKey);

        Utils.setLanguageText(getSharedPrefHelper(), getContext(), textLanguage);

        // Each click passes the clicked view and the current activity to chooseLanguage, along
        // with the shared preferences helper.
        layoutLanguage.setOnClickListener(v -> Utils.chooseLanguage(getSharedPrefHelper(), getActivity(), v, null, null));

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, so they must not be used until the next
        // onCreateView binds them again.
        unbinder.unbind();
    }


    @Subscribe
    public void onMessageEvent(MessageEvent event) {

        // Every received event is logged with its message.
        AppLog.Logger.log(TAG, "onMessageEvent: " + event.message);

        switch (event.message) {

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume. Returning here from RecoverPasswordFragment or the register
        // screens, which post SHOW_TOOLBAR, therefore asks again for the toolbar to be hidden.
        EventBus.getDefault().post(new MessageEvent(Messages.HIDE_TOOLBAR, null));


    }

    @OnClick(R.id.email_sign_in_button)
    public void onViewClicked(View view) {
        // Only the sign-in button id is handled; its click asks, through EventBus, for the login
        // fragment to be shown.
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_LOGIN_FRAGMENT, null));
                break;
        }
    }

    /**
     * As an inner, non-static class, each adapter holds a reference to its PreLoginFragment.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a new PreLoginPagerFragment that learns its index from the pos
            // argument. FragmentPagerAdapter calls getItem only for positions it has no fragment
            // for yet.
            Fragment fragment = new PreLoginPagerFragment();
            Bundle args = new Bundle();
            args.putInt("pos", position);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is fixed, so positions and pos values run 0, 1, 2 and 3.
            return 4;
        }
    }
}
