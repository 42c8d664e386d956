/*
 * Dialog confirm listener that calls the fragment's goBack with true when the user confirms.
 */
package com.torvovia.general_portals.fragment;

import app.dialog.DialogManager;

class RetryCallback implements DialogManager.ConfirmListener {
    final RequestAccessFragment fragment;

    RetryCallback(RequestAccessFragment requestAccessFragment) {
        fragment = requestAccessFragment;
    }

    @Override
    public void onConfirm() {
        fragment.goBack(true);
    }
}
