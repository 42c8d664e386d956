package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler for the library request; it logs, clears the progress bar and the pull-to-refresh
 * indicator, and stops the queue, so on failure the course list is left as it was.
 */
class LibraryErrorListener implements Response.ErrorListener {
    
    final LibraryFragment libraryFragment;

    final RequestQueue requestQueue;

    
    LibraryErrorListener(LibraryFragment libraryFragment, RequestQueue requestQueue) {
        this.libraryFragment = libraryFragment;
        this.requestQueue = requestQueue;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.Companion.log("JC_volley", "onErrorResponse: ");
        libraryFragment.makeGoneView(libraryFragment.mProgressBar);
        libraryFragment.swipeRefreshLayout.setRefreshing(false);
        requestQueue.stop();
    }
}
