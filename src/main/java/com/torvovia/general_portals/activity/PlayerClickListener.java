/*
 * Click handler that logs the activity's session out through the API helper, then lets the
 * activity finish its own log-out steps.
 */
package com.torvovia.general_portals.activity;

import app.api.ApiRequests;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlayerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.setLogOut(activity.session);
        activity.finishLogOut();
    }
}
