/*
 * Checks that switching the course player to full screen and back keeps playback near the same
 * position. The player view moves into a dialog and the activity turns to landscape. The dialog's
 * back press then returns the view to its frame in portrait. Each switch resumes half a second
 * before where it was.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    @Test
    public void fullScreenAndBackKeepThePosition() {
        ExoplayerFragment player = screens.open("BUS100");
        player.getView().findViewById(R.id.play_video_btn).performClick();
        // All three must hold before seeking: L1 is current, the view has a player, and the portal
        // has its start record.
        Wait.until(() -> "L1".equals(ExoplayerFragment.currentLessonId) && player.playerView.getPlayer() != null
                && server.data().getAsJsonArray("player_progress").toString().contains("\"lesson_id\":\"L1\""));
        player.playerView.getPlayer().seekTo(10_000);

        player.playerView.findViewById(R.id.exo_fullscreen_button).performClick();
        assertTrue(player.isFullscreen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The player view's root is the dialog's decor view, which shows the view was moved into
        // the dialog.
        assertSame(ShadowDialog.getLatestDialog().getWindow().getDecorView().getRootView(), player.playerView.getRootView());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screens.main.getRequestedOrientation());
        // After the seek to 10_000, the switch resumes at 10_000 − 500 = 9_500.
        assertEquals(9_500, player.playerView.getPlayer().getCurrentPosition()); // resumes half a second back

        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(player.isFullscreen);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Leaving full screen puts the player view back into the fragment's media frame.
        assertSame(player.mainMediaFrame, player.playerView.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screens.main.getRequestedOrientation());
        // Another half second back: 9_500 − 500 = 9_000.
        assertEquals(9_000, player.playerView.getPlayer().getCurrentPosition());
        assertEquals(View.VISIBLE, player.myExoPlayer.getVisibility());
    }
}
