/*
 * When the pager selects a page, moves the tab indicator to that position with no offset and sets
 * the pager to the same item.
 */
package com.torvovia.general_portals.activity;

import app.core.log.AppLog;

import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        AppLog.Logger.debug(activity.TAG, "onPageSelected");
        // The true flag also updates the selected tab's text.
        activity.tabLayout.setScrollPosition(position, 0.0f, true);
        activity.viewPager.setCurrentItem(position);
    }
}
