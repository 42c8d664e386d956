/*
 * Opens a course in the player through PlayerScreens, reports it from the toolbar menu, and checks
 * the report the fake portal stored. The report screen lists the portal's categories. Tapping one
 * opens a dialog with its description and a text field; after sending, that dialog switches to a
 * thank-you, and then a new dialog repeats it.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.menu;
import static com.torvovia.general_portals.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.exoplayer.PlayerScreens;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reporting a course from the player's menu: the portal's report categories, the report sent with
 * its text, the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCourseTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public PlayerScreens screens = new PlayerScreens();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void reportsACourseUnderACategory() {
        screens.open("BUS100");
        MainActivity main = screens.main;
        Menu items = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The report item appears only once the player's menu is built, so it is awaited before
        // its visibility is checked.
        Wait.until(() -> items.findItem(R.id.action_report_course) != null);
        assertTrue(items.findItem(R.id.action_report_course).isVisible());
        menu(main, R.id.action_report_course);
        View screen = ((ReportCourseFragment) front(main)).getView();
        assertEquals("Report a course", MainActivity.titleView.getText().toString());
        waitFor(screen, "Wrong or outdated content");
        waitFor(screen, "Offensive content");
        ((View) waitFor(screen, "Video or sound problem").getParent().getParent()).performClick();

        Dialog report = dialog();
        assertEquals("A lesson does not play, or its picture or sound is broken.", text(report, R.id.tvTextOfDialog));
        ((EditText) report.findViewById(R.id.etAnswerOfDialog)).setText("  The sound stops in lesson 2 ");
        report.findViewById(R.id.btnButtonOfDialog).performClick();
        // Right after sending, the open dialog itself shows the thank-you with a Continue button.
        assertEquals("Thank you for your feedback!", text(report, R.id.tvTextOfDialog));
        assertEquals("Continue", text(report, R.id.btnButtonOfDialog));

        // A new dialog then replaces it; comparing against the first dialog detects the switch.
        Wait.until(() -> ShadowDialog.getLatestDialog() != report);
        assertEquals("Thank you for your feedback!", text(dialog(), R.id.tvTextOfDialog));
        JsonObject sent = server.data().getAsJsonObject("learning").getAsJsonArray("abuse_reports").get(0).getAsJsonObject();
        assertEquals("BUS100", sent.get("course_id").getAsString());
        // The category goes out as an id rather than as its title, and the lesson language as
        // "en".
        assertEquals("32", sent.get("report_category").getAsString());
        assertEquals("The sound stops in lesson 2", sent.get("description").getAsString());
        assertEquals("en", sent.get("lesson_language").getAsString());
    }
}
