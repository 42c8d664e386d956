/*
 * Runs the fragment's loadForm while its active flag is set; clearing the flag first makes
 * repeated runs skip the load.
 */
package com.torvovia.general_portals.fragment;

class FirstLoadRunnable implements Runnable {
    final FirstLoadThread thread;

    FirstLoadRunnable(FirstLoadThread firstLoadThread) {
        thread = firstLoadThread;
    }

    @Override
    public void run() {
        if (thread.fragment.active) {
            thread.fragment.active = false;
            thread.fragment.loadForm();
        }
    }
}
