package com.torvovia.general_portals.common;

import androidx.fragment.app.Fragment;

/**
 * The plain androidx fragment that the quiz's question pages (TabQuizFragment) extend; the pages
 * go into a TitledFragmentPagerAdapter, which takes androidx fragments.
 */
public class SpinnerFragment extends Fragment {
}
