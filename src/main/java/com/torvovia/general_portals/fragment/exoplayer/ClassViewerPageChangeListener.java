/*
 * Keeps ClassViewerFragment's tab strip in step with its ViewPager: when a page is selected it
 * logs, moves the tab indicator to that position and sets the pager's current item.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import androidx.viewpager.widget.ViewPager;

class ClassViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ClassViewerFragment fragment;

    ClassViewerPageChangeListener(ClassViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        AppLog.Logger.debug(ClassViewerFragment.TAG, "onPageSelected");
        // Offset 0 places the indicator fully on the tab at position rather than partway toward
        // the next, so page 2 highlights tab 2.
        fragment.tabLayout.setScrollPosition(position, 0, true);
        fragment.viewPager.setCurrentItem(position);
    }
}
