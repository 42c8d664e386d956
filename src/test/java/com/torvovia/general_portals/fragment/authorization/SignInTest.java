/*
 * Tests the login screen's ways in against the PortalServer rule. They cover a normal sign-in that
 * hands over to MainActivity and can remember the user, and sign-in by employee and national id.
 * They also cover a bad password, no network, the guest path into the library, and a portal that
 * requires sign-in. signIn fills the fields without pressing the button, so each test decides what
 * else to set before the click. Server outcomes are read from its recorded logins, and the
 * hand-over from the userInfoBundle extra of the next started activity.
 */
package com.torvovia.general_portals.fragment.authorization;

import static com.torvovia.general_portals.LoginScreens.dialogText;
import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static com.torvovia.general_portals.LoginScreens.text;
import static com.torvovia.general_portals.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.activity.SplashActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    private View signIn(String login, String password) {
        View screen = screens.login().findViewById(R.id.login_fragment_container);
        type(screen, R.id.etLogin, login);
        type(screen, R.id.etPass, password);
        return screen;
    }

    /**
     * The newest attempt is last; this fails when no attempt has been recorded.
     */
    private JsonObject lastLogin() {
        JsonArray logins = server.data().getAsJsonArray("logins");
        return logins.get(logins.size() - 1).getAsJsonObject();
    }

    @Test
    public void signInHandsOverToMainAndRemembersTheUser() {
        View screen = signIn("student1", "secret1");
        assertEquals(View.GONE, screen.findViewById(R.id.touchId).getVisibility()); // no fingerprint reader
        ((CheckBox) screen.findViewById(R.id.rememberMeCheckBox)).setChecked(true);
        screen.findViewById(R.id.email_sign_in_button).performClick();

        android.content.Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Bundle user = main.getBundleExtra("userInfoBundle");
        assertEquals("7001", user.getString("userId"));
        assertEquals("3301", user.getString("accountId"));
        // The token handed to MainActivity must be a session the server actually holds.
        assertTrue(server.data().getAsJsonObject("sessions").has(user.getString("userToken")));

        // the next start shows the remembered user; the password is kept encrypted
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("torvoVia", Context.MODE_PRIVATE).getString("userPass", "");
        assertNotEquals("secret1", stored);
        View again = screens.login().findViewById(R.id.login_fragment_container);
        assertEquals("student1", text(again, R.id.etLogin));
        assertEquals("secret1", text(again, R.id.etPass));
        assertTrue(((CheckBox) again.findViewById(R.id.rememberMeCheckBox)).isChecked());
    }

    @Test
    public void signInWithEmployeeAndNationalId() {
        View screen = screens.login().findViewById(R.id.login_fragment_container);
        // Switching the login type relabels the login field, and the password field then takes the
        // national id.
        screen.findViewById(R.id.type_of_login).performClick();
        assertEquals("Employee ID", ((android.widget.EditText) screen.findViewById(R.id.etLogin)).getHint().toString());
        type(screen, R.id.etLogin, "E1001");
        type(screen, R.id.etPass, "1234567890");
        screen.findViewById(R.id.email_sign_in_button).performClick();

        assertEquals("7001", nextStarted().getBundleExtra("userInfoBundle").getString("userId"));
        // The server records which method the sign-in used.
        assertEquals("employee_id", lastLogin().get("method").getAsString());
    }

    @Test
    public void wrongPasswordShowsBadCredentials() {
        signIn("student1", "wrong").findViewById(R.id.email_sign_in_button).performClick();

        assertEquals("Wrong username or password.", dialogText(R.id.tvTextOfDialog));
        // The failed attempt still reaches the server and is recorded as not ok, and no activity
        // is started.
        assertFalse(lastLogin().get("ok").getAsBoolean());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noNetworkSendsNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app must stop before any request, so the server never creates
        // its logins array.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        signIn("student1", "secret1").findViewById(R.id.email_sign_in_button).performClick();

        assertEquals("Please check your internet connection.", dialogText(R.id.tvTextOfDialog));
        assertFalse(server.data().has("logins"));
    }

    @Test
    public void exploreAsGuest() {
        LoginActivity login = screens.login();
        View explore = login.findViewById(R.id.tvExploreContent);
        assertEquals(View.VISIBLE, explore.getVisibility());
        explore.performClick();

        Intent main = nextStarted();
        Bundle guest = main.getBundleExtra("userInfoBundle");
        PortalConstants.isSyncing = false;
        // A guest carries fixed values: token undefined, id explorer and the portal's explorer
        // account id.
        assertEquals("undefined", guest.getString("userToken"));
        assertEquals("explorer", guest.getString("userId"));
        assertEquals(PortalConstants.explorerAccountId, guest.getString("accountId"));

        // the guest starts in the library and stays: nothing asks for a signed-in user
        MainActivity explorer = screens.start(MainActivity.class, main);
        Fragment library = explorer.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
        assertTrue(library instanceof LibraryFragment);
        ViewPager pages = library.getView().findViewById(R.id.viewPager);
        Wait.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        assertFalse(explorer.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPortalThatRequiresSignInOffersNoGuestLink() {
        // Marks the portal as requiring sign-in before the splash reads the config.
        server.data().getAsJsonArray("portals").get(0).getAsJsonObject().getAsJsonObject("config").addProperty("isLoginRequired", true);
        try {
            LoginScreens.firstRunDone();
            screens.start(SplashActivity.class, null);
            Wait.until(() -> !PortalConstants.isSubtitleEnabled); // the splash has the portal's config
            // The login screen is started from the splash's own intent, after the config the
            // splash applied is in place.
            View login = screens.start(LoginActivity.class, nextStarted()).findViewById(R.id.login_fragment_container);
            assertEquals(View.GONE, login.findViewById(R.id.tvExploreContent).getVisibility());
        } finally {
            // The splash changed this static, and restoring it keeps later tests from seeing this
            // portal's value.
            PortalConstants.isSubtitleEnabled = true;
        }
    }
}
