/*
 * Covers the two recovery dialogs reached from the login screen, forgotten password and forgotten
 * username, against the PortalServer rule. send presses the dialog's button and waits for the
 * status text to change, which is how the asynchronous reply shows up. The server records each
 * request in recovery_requests, and lastRequest reads its first entry, so each test sends at most
 * one accepted request.
 */
package com.torvovia.general_portals.fragment.authorization;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.text;
import static com.torvovia.general_portals.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    /** Sends the dialog and waits for the reply it shows. */
    private static String send(Dialog dialog) {
        View status = dialog.findViewById(R.id.tvTextOfDialog);
        // Captured before the click so the wait can tell the reply from the text already shown; a
        // reply equal to it would never end the wait.
        String before = text(status.getRootView(), R.id.tvTextOfDialog);
        dialog.findViewById(R.id.btnButtonOfDialog).performClick();
        Wait.until(() -> !text(status.getRootView(), R.id.tvTextOfDialog).equals(before));
        return text(status.getRootView(), R.id.tvTextOfDialog);
    }

    /**
     * Reads the first entry, not the last, so if more than one request were stored this would not
     * be the newest.
     */
    private JsonObject lastRequest() {
        return server.data().getAsJsonArray("recovery_requests").get(0).getAsJsonObject();
    }

    @Test
    public void forgotPasswordSendsTheRecoveryForTheTypedLogin() {
        View screen = screens.login().findViewById(R.id.login_fragment_container);
        type(screen, R.id.etLogin, "student1");
        screen.findViewById(R.id.recoverPass).performClick();
        Dialog dialog = dialog();
        // The dialog is prefilled with the login typed on the screen behind it.
        assertEquals("student1", text(dialog.getWindow().getDecorView(), R.id.etLoginInput));

        assertEquals("If the account exists, a message with a reset link is on its way. Please check your e-mail.", send(dialog));
        assertEquals("Done", text(dialog.getWindow().getDecorView(), R.id.btnButtonOfDialog));
        assertEquals("student1", lastRequest().get("login").getAsString());
        // The server resolves the login to its user id.
        assertEquals("7001", lastRequest().get("user_id").getAsString());
    }

    @Test
    public void forgotUsernameSearchesByEmail() {
        screens.login().findViewById(R.id.recoverUser).performClick();
        Dialog dialog = dialog();
        View form = dialog.getWindow().getDecorView();
        assertEquals(View.GONE, form.findViewById(R.id.etEmployeeIdInput).getVisibility()); // Nadecation: e-mail only

        type(form, R.id.etEmailInput, "not-an-email");
        // A malformed address is refused in the app, so no request reaches the server.
        assertEquals("Please enter a valid e-mail address.", send(dialog));
        assertFalse(server.data().has("recovery_requests"));

        type(form, R.id.etEmailInput, "student1@example.com");
        assertEquals("If the account exists, your username is on its way. Please check your e-mail.", send(dialog));
        assertEquals("student1@example.com", lastRequest().get("email").getAsString());
        // The request also carries the portal it came from and the user id the address resolved
        // to.
        assertEquals("nadecation", lastRequest().get("portal").getAsString());
        assertEquals("7001", lastRequest().get("user_id").getAsString());
    }
}
