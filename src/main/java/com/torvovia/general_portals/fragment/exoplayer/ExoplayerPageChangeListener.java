/*
 * Keeps ExoplayerFragment's tab strip aligned with its ViewPager: on page selection it logs, moves
 * the tab indicator to that position and sets the pager's current item.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import androidx.viewpager.widget.ViewPager;

class ExoplayerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final ExoplayerFragment fragment;

    ExoplayerPageChangeListener(ExoplayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        AppLog.Logger.debug("ExoplayerFragment", "onPageSelected");
        // Offset 0 puts the indicator squarely on the tab at position, e.g. page 1 highlights tab
        // 1.
        fragment.tabLayout.setScrollPosition(position, 0, true);
        fragment.viewPager.setCurrentItem(position);
    }
}
