/*
 * Dialog whose back key first closes a visible video list, then leaves fullscreen, and otherwise
 * falls back to normal dialog back handling.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;

import java.util.Objects;

class FullscreenBackDialog extends Dialog {
    final ExoplayerFragment fragment;

    FullscreenBackDialog(ExoplayerFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A visible video list takes priority, so one back press closes the list and a later one
        // leaves fullscreen.
        if (fragment.recyclerView.getVisibility() == View.VISIBLE) {
            fragment.videoListClicked();
        } else if (fragment.isFullscreen) {
            // Portrait is requested before closing; requireNonNull throws if the fragment has no
            // activity at that point.
            Objects.requireNonNull(fragment.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fragment.closeFullscreenDialog();
        } else {
            super.onBackPressed();
        }
    }
}
