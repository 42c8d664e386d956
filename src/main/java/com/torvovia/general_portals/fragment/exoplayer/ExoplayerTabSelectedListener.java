/*
 * Drives ExoplayerFragment's ViewPager from its TabLayout: selecting or reselecting a tab shows
 * the page at that tab's index, and unselecting only logs. ExoplayerPageChangeListener handles the
 * reverse direction, so pager and tabs stay in step either way.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import app.core.log.AppLog;

import com.google.android.material.tabs.TabLayout;

class ExoplayerTabSelectedListener implements TabLayout.OnTabSelectedListener {
        final ExoplayerFragment fragment;

        ExoplayerTabSelectedListener(ExoplayerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            AppLog.Logger.debug("ExoplayerFragment", "onTabReselected");
            // Tab index equals page index, so reselecting tab 2 sets page 2 again.
            fragment.viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            AppLog.Logger.debug("ExoplayerFragment", "onTabSelected");
            fragment.viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // No page change here; the onTabSelected call for the new tab performs the switch.
            AppLog.Logger.debug("ExoplayerFragment", "onTabUnselected");

        }
    }
