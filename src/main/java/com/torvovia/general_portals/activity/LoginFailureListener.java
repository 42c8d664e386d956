/*
 * Failure callback for a Play Core task started from the login screen, holding the LoginActivity
 * that registered it.
 */
package com.torvovia.general_portals.activity;

import com.google.android.play.core.tasks.OnFailureListener;

class LoginFailureListener implements OnFailureListener {
    final LoginActivity activity;

    LoginFailureListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Failures are ignored.
    }
}
