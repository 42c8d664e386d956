/*
 * Reuses TabLayout's pager listener, bound to ClassItemFragment's viewPager.
 */
package com.torvovia.general_portals.fragment.library;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the class page's pager to the tapped tab.
 */
class ClassItemTabListener extends TabLayout.ViewPagerOnTabSelectedListener {

    ClassItemTabListener(ClassItemFragment fragment) {
        // Reads viewPager when the listener is built, so the fragment's pager must be set first.
        super(fragment.viewPager);
    }
}
