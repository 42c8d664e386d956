/*
 * Closes the login screen when the attached view is clicked, by finishing the LoginActivity it was
 * built with.
 */
package com.torvovia.general_portals.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCloseClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
