/*
 * Drives a sign-in link from a recovery e-mail end to end under Robolectric. The package manager
 * resolves the link to RecoveryPasswordActivity, which must hand over to LoginActivity, whose next
 * started screen carries the signed-in user. The PortalServer rule holds the server's data, which
 * the tests read back to check sessions, and LoginScreens starts activities and reads dialogs.
 * oldSession seeds the static MainActivity.userInfoBundle before open is called, and signedOut
 * clears it after each test.
 */
package com.torvovia.general_portals.activity;

import static com.torvovia.general_portals.LoginScreens.dialogText;
import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.nadecation.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecoveryPasswordActivityTest {
    /**
     * Every successful case expects user 7001, the last path segment here; the wrong-hash case
     * changes only the segment before it.
     */
    private static final String LINK = "https://nadecation.learning-portal.example/en/autoLogin/5f2b9c0e7a1d4c3b/7001";

    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    @After
    public void signedOut() {
        // The bundle is static, so without this reset one test's session would still be seen by
        // the next test.
        MainActivity.userInfoBundle = null;
    }

    /** A session the app still holds from an earlier sign-in. */
    private void oldSession(String token, boolean knownToServer) {
        // Only a session the server knows is written to its data, keyed by the token; with false
        // the app holds a token the server never issued, as after expiry.
        if (knownToServer) {
            JsonObject session = new JsonObject();
            session.addProperty("user_id", "7001");
            JsonObject sessions = new JsonObject();
            sessions.add(token, session);
            server.data().add("sessions", sessions);
        }
        // The app side always gets the token, whether or not the server knows it.
        MainActivity.userInfoBundle = new Bundle();
        MainActivity.userInfoBundle.putString("userToken", token);
    }

    /** Opens the link as Android would, and follows it to the screen LoginActivity shows. */
    private LoginActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Checks that the manifest's intent filter really routes the link to
        // RecoveryPasswordActivity before the intent is pinned to that class and started.
        assertEquals(RecoveryPasswordActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name);
        screens.start(RecoveryPasswordActivity.class, view.setClassName(app, RecoveryPasswordActivity.class.getName()));
        // RecoveryPasswordActivity must start LoginActivity next, and that intent is then started
        // for real so the sign-in itself runs.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return screens.start(LoginActivity.class, login);
    }

    @Test
    public void emailLinkEndsTheOldSessionAndSignsIn() {
        oldSession("old-token", true);
        open(LINK);

        Bundle user = nextStarted().getBundleExtra("userInfoBundle");
        assertEquals("7001", user.getString("userId"));
        JsonObject sessions = server.data().getAsJsonObject("sessions");
        // The old token must be gone from the server and the token handed over must be present, so
        // the link replaced the session instead of reusing it.
        assertFalse(sessions.has("old-token"));
        assertTrue(sessions.has(user.getString("userToken")));
    }

    @Test
    public void anExpiredOldSessionDoesNotStopTheLink() {
        oldSession("expired-token", false);
        open(LINK);

        assertEquals("7001", nextStarted().getBundleExtra("userInfoBundle").getString("userId"));
    }

    @Test
    public void aNewIntentWithoutALinkGoesBackToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        Intent noLink = new Intent(app, RecoveryPasswordActivity.class);
        RecoveryPasswordActivity recovery = screens.start(RecoveryPasswordActivity.class, noLink);
        // Delivering the same link-less intent again through onNewIntent must still route back to
        // sign-in, with recovery_pass_status false.
        screens.lifecycle(recovery).newIntent(noLink);

        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBundleExtra("gotoautologin").getBoolean("recovery_pass_status"));
    }

    @Test
    public void aLinkWithAWrongHashShowsItHasFailed() {
        // This is the same link with only the segment before the user id changed; the login screen
        // must show the failure dialog title.
        open("https://nadecation.learning-portal.example/en/autoLogin/0000000000000000/7001");

        assertEquals("Sign-in link failed", dialogText(R.id.tvTitleOfDialog));
    }
}
