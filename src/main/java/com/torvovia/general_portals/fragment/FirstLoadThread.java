/*
 * Background thread whose only work is posting a FirstLoadRunnable to the UI thread of the
 * fragment's activity.
 */
package com.torvovia.general_portals.fragment;

class FirstLoadThread extends Thread {
    final RequestAccessFragment fragment;

    FirstLoadThread(RequestAccessFragment requestAccessFragment) {
        fragment = requestAccessFragment;
    }

    @Override
    public void run() {
        super.run();
        fragment.getActivity().runOnUiThread(new FirstLoadRunnable(this));
    }
}
