/*
 * Search box listener for SearchFragment. A submitted query shows the spinner and, when a network
 * is connected, sends the search with the saved language and the app key. Offline it hides the
 * spinner and shows a no-connection message instead. Typing alone does nothing.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.api.ApiRequests;

import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.Objects;

/**
 * Starts a search request when the query is submitted.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchFragment fragment;

    SearchQueryListener(SearchFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.textProgress.setVisibility(View.GONE);
        if (Utils.isNetworkConnected(Objects.requireNonNull(fragment.getContext()))){
            fragment.textResult.setVisibility(View.GONE);
            // The results label is reset to its default text and kept hidden while the request is
            // sent.
            fragment.textResult.setText(fragment.getString(R.string.results));
            ApiRequests.getSearchResult(s, fragment.getSharedPrefHelper().getLanguage(), AppConfig.appKey);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            fragment.textProgress.setVisibility(View.GONE);
            fragment.textResult.setVisibility(View.VISIBLE);
            fragment.textResult.setText(R.string.check_internet_connection);
        }
        // Returning false lets the SearchView also run its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }
}
