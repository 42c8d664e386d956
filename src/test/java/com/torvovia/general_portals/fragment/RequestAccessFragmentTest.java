/*
 * Exercises the request-access form reached from the login screen's join link. The fragment builds
 * its fields from a form definition served by the PortalServer rule, places them two to a row in
 * linearRequestMain, and posts the typed values back. The helpers find fields by row and column,
 * so they depend on the server's field order, and fill types into those positions. Results are
 * checked in the dialogs shown and in the server's stored access_requests. One test follows a
 * language change through the activity restart.
 */
package com.torvovia.general_portals.fragment;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.dialogText;
import static com.torvovia.general_portals.LoginScreens.front;
import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.fragment.authorization.LoginFragmentMain;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestAccessFragmentTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    /** The join link on the login screen, then the form the server defines. */
    private LoginActivity openForm() {
        return waitForForm(tapJoin());
    }

    /** Taps the join link on the login screen, which asks the server for the form. */
    private LoginActivity tapJoin() {
        LoginActivity login = screens.login();
        View join = login.findViewById(R.id.layoutRequesAccess);
        Wait.until(() -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        return login;
    }

    private static LoginActivity waitForForm(LoginActivity activity) {
        // The fragment being in front is not enough, because its rows are added only once the
        // server's form has arrived, so both conditions are awaited.
        Wait.until(() -> front(activity) instanceof RequestAccessFragment
                && ((ViewGroup) activity.findViewById(R.id.linearRequestMain)).getChildCount() > 0);
        return activity;
    }

    /** The form's field at a row and column (two fields a row, in the server's order). */
    private static View field(LoginActivity activity, int row, int column) {
        ViewGroup rows = activity.findViewById(R.id.linearRequestMain);
        // Each row is a ViewGroup holding up to two fields; a row or column past the end gives
        // null from getChildAt, and the caller's cast or use then fails.
        return ((ViewGroup) rows.getChildAt(row)).getChildAt(column);
    }

    /**
     * Selection 1 skips the Country prompt at position 0 and picks the first real entry, which is
     * sent as id 1 and shown as Spain after the restart.
     */
    private static void fill(LoginActivity form, String email) {
        ((EditText) field(form, 0, 0)).setText("Ana");
        ((EditText) field(form, 0, 1)).setText("Garcia");
        ((EditText) field(form, 1, 0)).setText(email);
        ((Spinner) field(form, 2, 0)).setSelection(1);
        ((EditText) field(form, 3, 0)).setText("none");
    }

    @Test
    public void requestAccessSendsTheFormAndGoesBack() {
        LoginActivity form = openForm();
        assertEquals("First name", ((EditText) field(form, 0, 0)).getHint().toString());
        assertEquals("Country", ((Spinner) field(form, 2, 0)).getSelectedItem().toString());
        fill(form, "ana@example.com");
        form.findViewById(R.id.submit_btn).performClick();

        assertEquals("Your request was sent.", dialogText(R.id.tvTextOfDialog));
        // The server keeps each request with its fields keyed by field name, and the country is
        // stored as its id, not its label.
        JsonObject sent = server.data().getAsJsonArray("access_requests").get(0).getAsJsonObject().getAsJsonObject("fields");
        assertEquals("Ana", sent.get("first_name").getAsString());
        assertEquals("ana@example.com", sent.get("email").getAsString());
        assertEquals("1", sent.get("country").getAsString()); // Spain's id
        dialog().findViewById(R.id.btnButtonOfDialog).performClick();
        assertTrue(front(form) instanceof LoginFragmentMain);
    }

    @Test
    public void serverRefusalShowsItsMessage() {
        LoginActivity form = openForm();
        // This e-mail belongs to an existing account in the server data, so the request is refused
        // and nothing is stored.
        fill(form, "student1@example.com");
        form.findViewById(R.id.submit_btn).performClick();

        assertEquals("An account with this e-mail already exists", dialogText(R.id.tvTextOfDialog));
        assertFalse(server.data().has("access_requests"));
    }

    @Test
    public void aFormTheServerCannotGiveShowsItsMessage() {
        // Without the form definition the server answers with an error, and the progress layout
        // must be hidden again afterwards.
        server.data().getAsJsonArray("portals").get(0).getAsJsonObject().getAsJsonObject("forms").remove("request_access");
        LoginActivity login = tapJoin();

        assertEquals("Unknown form: request_access", dialogText(R.id.tvTextOfDialog));
        assertEquals(View.GONE, login.findViewById(R.id.request_progress_layout).getVisibility());
    }

    @Test
    public void typedValuesSurviveALanguageChange() {
        LoginActivity form = openForm();
        fill(form, "ana@example.com");
        // with no portal languages fetched yet (no splash here) the label is a toggle: on this portal, to Spanish
        assertEquals("Español", ((TextView) front(form).getView().findViewById(R.id.textLanguage)).getText().toString());
        form.findViewById(R.id.layoutLanguage).performClick();

        // The language change restarts LoginActivity, and the new instance must rebuild the form
        // in Spanish and restore the typed values.
        Intent restart = nextStarted();
        LoginActivity again = waitForForm(screens.start(LoginActivity.class, restart));
        assertEquals("Nombre", ((EditText) field(again, 0, 0)).getHint().toString());
        assertEquals("Ana", ((EditText) field(again, 0, 0)).getText().toString());
        assertEquals("ana@example.com", ((EditText) field(again, 1, 0)).getText().toString());
        assertEquals("Spain", ((Spinner) field(again, 2, 0)).getSelectedItem().toString());
    }
}
