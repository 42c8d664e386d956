/*
 * Attaches the media player service's player to the video surface when the surface is created,
 * then has the fragment fit the surface. Surface size changes and destruction are ignored.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final CourseItemFragment fragment;

    VideoSurfaceCallback(CourseItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the service is not bound yet or has no player, the surface stays unattached and this
        // callback does not retry.
        if (fragment.playerService != null && fragment.playerService.getPlayer() != null) {
            fragment.playerService.getPlayer().setDisplay(holder);
            // Fitting runs only after the player has the display.
            fragment.fitVideoSurface();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
