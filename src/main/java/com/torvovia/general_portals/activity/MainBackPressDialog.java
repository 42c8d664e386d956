/*
 * Dialog whose back press first unwinds the main screen's state: an open video list is closed,
 * then fullscreen is left, and only otherwise does the dialog's normal back handling run.
 */
package com.torvovia.general_portals.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

class MainBackPressDialog extends Dialog {
    final MainActivity activity;

    MainBackPressDialog(MainActivity mainActivity, Context context, int themeResId) {
        super(context, themeResId);
        activity = mainActivity;
    }

    @Override
    public void onBackPressed() {
        // The checks run in order, so a visible list wins over fullscreen, and one back press
        // undoes at most one state.
        if (activity.recyclerView.getVisibility() == View.VISIBLE) {
            activity.videoListClicked();
        } else if (activity.isFullscreen) {
            // Portrait is forced before leaving fullscreen.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.exitFullscreen();
        } else {
            super.onBackPressed();
        }
    }
}
