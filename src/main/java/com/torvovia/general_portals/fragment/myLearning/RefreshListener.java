/*
 * Handles swipe-to-refresh by keeping the spinner on and refetching courses with false, which
 * leaves the list visible.
 */
package com.torvovia.general_portals.fragment.myLearning;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OtherLearningFragment fragment;

    RefreshListener(OtherLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.fetchCourses(false);
    }
}
