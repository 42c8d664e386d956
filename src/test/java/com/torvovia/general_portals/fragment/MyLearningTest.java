/*
 * Signs in through MainScreen, opens the My learning fragment by its drawer message and checks
 * what it draws from the PortalServer rule's learning data. That covers the progress summary, the
 * course groups, certificate actions and course removal. learning() must run first in each test
 * because it sets main and list, which course() and the assertions search. Rows are found by their
 * visible text and then walked up through parent views to the row holding the progress text and
 * action icons. Removals are checked on the server side through its list_updates records.
 */
package com.torvovia.general_portals.fragment;

import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.open;
import static com.torvovia.general_portals.MainScreen.waitFor;
import static com.torvovia.general_portals.MainScreen.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.portal.model.session.Session;

/** My learning: its groups, certificates and course removal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyLearningTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public MainScreen screens = new MainScreen();

    /**
     * The fragment's root view, set by learning(); it stays null until that runs.
     */
    private View list;
    private MainActivity main;

    /**
     * Waiting for the summary label means the fragment has its data before any test looks for
     * groups or courses.
     */
    private View learning() {
        main = screens.signIn();
        assertTrue(open(main, Messages.GO_TO_MY_LEARNING_FRAGMENT, null) instanceof MyLearningFragment); // its drawer row
        list = front(main).getView();
        waitFor(list, "Progress summary");
        return list;
    }

    /** Opens the group and returns the row of the course in it. */
    private View course(String group, String title) {
        ((View) waitFor(list, group).getParent()).performClick();
        // The title's TextView sits three levels below the course row; the row is needed because
        // childProgress, childText and the icons are its descendants.
        return (View) waitFor(list, title).getParent().getParent().getParent();
    }

    /**
     * The server appends one entry per removal, so the last entry is the one just sent; this fails
     * if no removal has been recorded yet.
     */
    private JsonObject lastListUpdate() {
        JsonArray updates = server.data().getAsJsonObject("learning").getAsJsonArray("list_updates");
        return updates.get(updates.size() - 1).getAsJsonObject();
    }

    @Test
    public void showsTheProgressSummaryAndTheCourseGroups() {
        learning();
        // Each pair is a summary label and its expected count, and the count is read from the
        // childProgress view beside that label.
        String[][] summary = {{"Total courses", "5"}, {"Completed", "1"}, {"In progress", "4"}, {"Finished viewing", "3"}, {"Videos viewed", "11"}};
        for (String[] row : summary) {
            View line = (View) waitFor(list, row[0]).getParent();
            assertEquals(row[1], ((TextView) line.findViewById(R.id.childProgress)).getText().toString());
        }
        for (String group : new String[]{"Sales Onboarding", "Workshops", "Assigned courses", "Chosen courses", "All my courses"}) {
            waitFor(list, group);
        }
        View row = course("Chosen courses", "Time Management");
        assertEquals("2/5 test", ((TextView) row.findViewById(R.id.childProgress)).getText().toString()); // not passed: the last try's score
        assertEquals("4/5 test", ((TextView) course("Sales Onboarding", "Business Writing").findViewById(R.id.childProgress)).getText().toString());

        ((View) ((TextView) row.findViewById(R.id.childText)).getParent()).performClick();
        // The click is checked twice: as the message MainScreen recorded, with the course id and
        // format in its bundle, and as the player fragment it actually opens.
        Bundle opened = (Bundle) screens.last(Messages.GO_TO_COURSE_ITEM_FRAGMENT).link;
        assertEquals("BUS103", opened.getSerializable("courseId"));
        assertEquals("lessons", opened.getString("course_format"));
        // the course's page opens with the course in it
        Wait.until(() -> front(main) instanceof ExoplayerFragment && front(main).getView() != null);
        waitFor(front(main).getView(), "Time Management");
    }

    @Test
    public void certificateIsShownDownloadedAndMailed() {
        learning();
        View icon = course("Sales Onboarding", "Business Writing").findViewById(R.id.imgCertification);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The sheet preview, the download and the mail must all use this one PDF URL.
        String pdf = server.baseUrl() + "/opencontent/certificates/100245.pdf";

        icon.performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet previews the PDF through an embedded document viewer that takes the PDF URL as
        // its url parameter.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + pdf,
                shadowOf((WebView) sheet.findViewById(R.id.webView)).getLastLoadedUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the tap so the download request is made; the first request's URI must be
        // the PDF.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.bottomDownload).performClick();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        assertEquals(pdf, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        icon.performClick();
        // The second tap opens a fresh sheet; waiting for a dialog other than the first avoids
        // acting on the old one.
        Wait.until(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomSendMail).performClick();
        // The mail goes out through a chooser, so the ACTION_SEND intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(pdf, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void certificateNeedsASignedInUser() {
        learning();
        // Replaces the static session only after the list has loaded, so the certificate tap is
        // the only thing that sees the changed session.
        MainActivity.currentSession = new Session(false);
        course("Sales Onboarding", "Business Writing").findViewById(R.id.imgCertification).performClick();
        assertEquals("Please sign in to see your certificate.", LoginScreens.dialogText(R.id.tvTextOfDialog));
        // The sign-in prompt must appear in place of the certificate bottom sheet.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog));
    }

    @Test
    public void removesACourseWithOrWithoutItsProgress() {
        learning();
        course("All my courses", "Negotiation Basics").findViewById(R.id.imgDeleteCourse).performClick();
        // For this course the confirm dialog offers a checkbox to delete progress too; the second
        // course below gets no checkbox.
        CheckBox withProgress = LoginScreens.dialog().findViewById(androidx.appcompat.R.id.checkbox);
        assertEquals(View.VISIBLE, withProgress.getVisibility());
        withProgress.setChecked(true);
        LoginScreens.dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // The removal reaches the server asynchronously, and list_updates does not exist until the
        // first record is written.
        Wait.until(() -> server.data().getAsJsonObject("learning").has("list_updates")
                && server.data().getAsJsonObject("learning").getAsJsonArray("list_updates").size() > 0);
        assertEquals("BUS102", lastListUpdate().get("course_id").getAsString());
        // The record names both the course and the course list it was removed from.
        assertEquals("11", lastListUpdate().get("course_list_id").getAsString());
        assertTrue(lastListUpdate().get("progress_deleted").getAsBoolean());

        // the list comes again from the server, without the course
        Wait.until(() -> MyLearningFragment.progressBar.getVisibility() == View.GONE);
        View workshop = course("All my courses", "Leadership Workshop");
        assertNull(withText(list, "Negotiation Basics"));
        workshop.findViewById(R.id.imgDeleteCourse).performClick();
        // Without the checkbox the removal keeps the progress, as the record's progress_deleted
        // false confirms below.
        assertEquals(View.GONE, LoginScreens.dialog().findViewById(androidx.appcompat.R.id.checkbox).getVisibility());
        LoginScreens.dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        // Waits for this course's record and not for a count, because the earlier record is
        // already there.
        Wait.until(() -> "CLS201".equals(lastListUpdate().get("course_id").getAsString()));
        assertTrue(lastListUpdate().get("removed").getAsBoolean());
        assertTrue(!lastListUpdate().get("progress_deleted").getAsBoolean());
    }
}
