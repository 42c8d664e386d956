package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler for the library request; it only logs, so on failure the course list is left as it
 * was.
 */
class LibraryErrorListener implements Response.ErrorListener {
    
    final LibraryFragment libraryFragment;

    
    LibraryErrorListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppLog.Companion.log("JC_volley", "onErrorResponse: ");
    }
}
