package com.torvovia.general_portals.fragment.library;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the class page's pager to the tapped tab, as ClassViewerTabSelectedListener does for the
 * class viewer.
 */
class ClassItemTabListener implements TabLayout.OnTabSelectedListener {

    final ClassItemFragment fragment;

    ClassItemTabListener(ClassItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
