/*
 * Robolectric tests of the main screen after a real sign-in against the stub server. They cover
 * the bundles and static fields the hand-over fills, the drawer's contact screen and the way back,
 * the user's description, log out, an expired session, and a start with no network. Activities are
 * built directly rather than through LoginScreens, so signInAs destroys the login screen itself
 * and closeMain destroys the main one after each test.
 */
package com.torvovia.general_portals.activity;

import static com.torvovia.general_portals.MainScreen.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.ContactFragment;
import com.torvovia.general_portals.fragment.MyAccountFragment;
import com.torvovia.nadecation.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen as the sign-in hands over to it: the drawer and its screens, the current user,
 * log out and session expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public PortalServer server = new PortalServer();

    /**
     * Set by each test so closeMain can destroy it. It stays null if a test fails before building
     * it.
     */
    private ActivityController<MainActivity> main;

    /** Signs in on the login screen and opens the main screen with what the sign-in hands over. */
    static ActivityController<MainActivity> signInAs(String user, String password) {
        LoginScreens.firstRunDone(); // past the intro of the app's first run
        // Built without an intent, which is why the first-run flag must be set first.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etLogin)).setText(user);
        ((EditText) login.get().findViewById(R.id.etPass)).setText(password);
        login.get().findViewById(R.id.email_sign_in_button).performClick();
        Intent[] next = new Intent[1];
        // The sign-in reply arrives asynchronously, so waiting for the next started activity waits
        // for that reply.
        Wait.until(() -> (next[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Nothing else tracks this controller, so without this line the login activity would stay
        // alive into later tests.
        login.pause().stop().destroy();
        // Checking the class before building means a sign-in that went elsewhere fails here and
        // shows that class name.
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The intent carries what the sign-in hands over, so the main screen gets the same extras
        // it would on a device.
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    static Fragment screen(MainActivity activity) {
        // Unlike MainScreen.front, this does not idle the looper, so callers wait first when a
        // transaction may be pending.
        return activity.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void handOverOpensTheAccountAndTheDrawerOpensEachScreen() {
        main = signInAs("student1", "secret1");
        MainActivity activity = main.get();
        assertEquals("7001", MainActivity.userData.getString("userId"));
        // assertSame requires each static name to hold the very same Bundle object, not an equal
        // copy.
        for (Bundle name : new Bundle[]{MainActivity.userInfo, MainActivity.sessionData, MainActivity.preferences,
                MainActivity.loginBundle, MainActivity.Ma, MainActivity.userInfoBundle}) {
            assertSame(MainActivity.userData, name);
        }
        assertTrue(screen(activity) instanceof MyAccountFragment);
        // currentUser is filled by a later reply, so the test waits for it.
        Wait.until(() -> MainActivity.currentUser != null);

        // drawer idles the main looper after the click, so the contact fragment is in front when
        // it is read.
        drawer(activity, R.string.menu_contact);
        ContactFragment contact = (ContactFragment) screen(activity);
        assertEquals("Sara Student", ((TextView) contact.getView().findViewById(R.id.contact_name)).getText().toString());
        assertEquals("E1001", ((TextView) contact.getView().findViewById(R.id.contact_employeeId)).getText().toString());
        assertEquals("Contact us", activity.titleText.getText().toString());
        // The selected row index must point at the contact title in the menu list.
        int contactRow = MainActivity.selectedMenuPosition;
        assertEquals(R.string.menu_contact, MainActivity.menuItems.get(contactRow).getTitle());

        // Back returns to the account screen. The wait covers the fragment change finishing on the
        // looper.
        activity.onBackPressed();
        Wait.until(() -> screen(activity) instanceof MyAccountFragment);
        assertEquals(activity.getString(R.string.menu_my_account), activity.titleText.getText().toString());
        assertEquals(R.string.menu_my_account, MainActivity.menuItems.get(MainActivity.selectedMenuPosition).getTitle());
        // After the return, all three state names must refer to one object.
        assertSame(MainActivity.currentScreen, MainActivity.appState);
        assertSame(MainActivity.currentScreen, MainActivity.activeState);
    }

    @Test
    public void theUsersDescriptionFillsTheDrawerAndTheAccount() {
        main = signInAs("student1", "secret1");
        Wait.until(() -> MainActivity.currentUser != null);
        assertEquals("Sara", main.get().profileFirstName.getText().toString());
        assertEquals("365", MainActivity.currentUser.getComment());
        assertEquals("2024-06-02 18:05:00", MainActivity.currentUser.getHint());
        // formatDate turns the hint's full input form into the full display form for English, as
        // the expected value shows.
        assertEquals("02/06/2024", MainActivity.formatDate(MainActivity.currentUser.getHint(), "en",
                com.torvovia.general_portals.utils.Messages.DATE_FORMAT_FULL, com.torvovia.general_portals.utils.Messages.DATE_INPUT_FULL));
        assertSame(MainActivity.currentUser, MainActivity.student);
    }

    @Test
    public void logOutEndsTheSessionAndGoesBackToTheLogin() {
        main = signInAs("student1", "secret1");
        // The stub server holds a session for this token, which the assertion shows the sign-in
        // created.
        String token = MainActivity.userData.getString("userToken");
        assertTrue(server.data().getAsJsonObject("sessions").has(token));

        // The drawer's footer view is the log-out control.
        main.get().navFooterView.performClick();
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // The static flag is already false once the login screen has been started.
        assertFalse(MainActivity.isUserLoggedIn);
        // The server's side is waited for, since the log-out request may still be under way when
        // the login screen starts.
        Wait.until(() -> !server.data().getAsJsonObject("sessions").has(token));
    }

    @Test
    public void anExpiredSessionGoesBackToTheLogin() {
        main = signInAs("student1", "secret1");
        Wait.until(() -> MainActivity.currentUser != null);
        // Removing the session from the stub's data expires the token on the server while the app
        // still holds it.
        server.data().getAsJsonObject("sessions").remove(MainActivity.userData.getString("userToken"));

        // any request with the expired token: here the account's profile save
        com.torvovia.general_portals.utils.MessageEvent save =
                new com.torvovia.general_portals.utils.MessageEvent(com.torvovia.general_portals.utils.Messages.UPDATE_MY_ACCOUNT, null);
        // The message makes the account screen send its save. The server refuses it for the
        // missing session, which sends the app back to the login screen.
        org.greenrobot.eventbus.EventBus.getDefault().post(save);
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void withoutANetworkTheNoInternetScreenShows() {
        org.robolectric.shadows.ShadowConnectivityManager connectivity = shadowOf((android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        // No sign-in can run without a network, so the bundle is filled by hand with the keys the
        // hand-over uses.
        Bundle user = new Bundle();
        user.putString("userToken", "t");
        user.putString("accountId", "3301");
        user.putString("userId", "7001");
        // A null active network is how the connectivity shadow reports no connection. It is set
        // before the activity is built, so any check during setup sees it.
        connectivity.setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userInfoBundle", user)).setup();
        assertTrue(screen(main.get()) instanceof com.torvovia.general_portals.fragment.NoInternetConnectionFragment);
    }
}
