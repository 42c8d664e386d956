/*
 * Checks that a captions track chosen in the player's dialog is kept in SharedPrefHelper, both as
 * a language and as an on or off state. The test opens BUS100, starts playback and advances the
 * main looper until the captions icon appears. chooseCaptions then clicks a row of the
 * TrackSelView in the latest AlertDialog and confirms the choice.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;

import com.torvovia.general_portals.CustomView.TrackSelView;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrackChoiceTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    /** Opens the captions dialog, picks the row with the given text and confirms. */
    private static void chooseCaptions(ExoplayerFragment player, String row) {
        player.ccIcon.performClick();
        // The click on the icon shows the dialog, so the latest alert dialog is this one as long
        // as no other alert dialog opens after it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TrackSelView rows = (TrackSelView) org.robolectric.Shadows.shadowOf(dialog).getView();
        // Only a visible row whose text equals the wanted label is clicked, so hidden rows with
        // the same text are passed over.
        for (int i = 0; i < rows.getChildCount(); i++) {
            CheckedTextView choice = (CheckedTextView) rows.getChildAt(i);
            if (choice.getVisibility() == View.VISIBLE && row.equals(choice.getText().toString())) choice.performClick();
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm, so the preferences are
        // written before the caller reads them.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void captionsChosenInThePlayerAreKeptAsThePreference() {
        ExoplayerFragment player = screens.open("BUS100");
        player.getView().findViewById(R.id.play_video_btn).performClick();
        Wait.until(() -> {
            // the player's clock moves on as the device's would
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return player.ccIcon.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, player.resIcon.getVisibility()); // the lesson's media has no picture

        chooseCaptions(player, "es");
        // A SharedPrefHelper built on the player's context reads the values that the dialog
        // stored.
        SharedPrefHelper prefs = new SharedPrefHelper(player.getContext());
        assertEquals("es", prefs.getSubtitleLang());
        assertTrue(prefs.isSubtitleOn());
        // Choosing None switches captions off; only the flag is checked afterwards, not the stored
        // language.
        chooseCaptions(player, "None");
        assertFalse(prefs.isSubtitleOn());
    }
}
