/*
 * Drives ClassViewerFragment's ViewPager from its TabLayout: selecting or reselecting a tab shows
 * the page at that tab's index, while unselecting only logs. ClassViewerPageChangeListener covers
 * the opposite direction, from pager to tabs.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import com.google.android.material.tabs.TabLayout;

class ClassViewerTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final ClassViewerFragment fragment;

    ClassViewerTabSelectedListener(ClassViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        AppLog.Logger.debug(ClassViewerFragment.TAG, "onTabReselected");
        // Tab index maps one-to-one to page index, so reselecting tab 1 sets page 1 again.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppLog.Logger.debug(ClassViewerFragment.TAG, "onTabSelected");
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Nothing to move here; the newly selected tab's onTabSelected call switches the page.
        AppLog.Logger.debug(ClassViewerFragment.TAG, "onTabUnselected");
    }
}
