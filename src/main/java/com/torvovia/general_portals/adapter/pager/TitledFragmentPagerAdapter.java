/*
 * Serves fragments to a ViewPager together with a title for each page, keeping fragments and
 * titles in two parallel lists.
 */
package com.torvovia.general_portals.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TitledFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appending to both lists at once keeps them the same length, so a fragment and its title
     * always share one index.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
