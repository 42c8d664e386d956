/*
 * Signs in as users whose server records send them to an extra screen before the main one. One is
 * a first-login form that sets a new password and profile, and the other is a login notice that
 * can be turned off. signIn types into the login screen and waits until the expected fragment is
 * in front, then returns its view. After each hand-over the changed user record is read back from
 * the PortalServer rule's users array through user().
 */
package com.torvovia.general_portals.fragment.authorization;

import static com.torvovia.general_portals.LoginScreens.front;
import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static com.torvovia.general_portals.LoginScreens.text;
import static com.torvovia.general_portals.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstLoginAndNoticeTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    private View signIn(String login, String password, Class<?> expectedScreen) {
        LoginActivity activity = screens.login();
        type(activity.getWindow().getDecorView(), R.id.etLogin, login);
        type(activity.getWindow().getDecorView(), R.id.etPass, password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        // The sign-in reply is asynchronous, so the wait is for the expected fragment class, not
        // for the click.
        Wait.until(() -> expectedScreen.isInstance(front(activity)));
        return front(activity).getView();
    }

    /**
     * Linear search by id; it returns null for an unknown id, so a caller that chains get on it
     * fails.
     */
    private JsonObject user(String id) {
        for (com.google.gson.JsonElement u : server.data().getAsJsonArray("users")) {
            if (id.equals(u.getAsJsonObject().get("id").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void firstLoginSetsPasswordAndProfileThenHandsOver() {
        View form = signIn("newbie", "welcome1", FirstLoginFragment.class);
        assertEquals("newbie", text(form, R.id.flf_username));
        assertEquals("Nico", text(form, R.id.flf_first_name));
        // The national id field shows later than the rest of the form, so it is awaited before
        // anything is typed into it.
        Wait.until(() -> form.findViewById(R.id.flf_national_id_layout).getVisibility() == View.VISIBLE);

        type(form, R.id.flf_new_password, "fresh-pass");
        type(form, R.id.flf_confirm_password, "other-pass");
        type(form, R.id.flf_national_id, "2234567890");
        form.findViewById(R.id.sendMail).performClick();
        // The mismatch is caught in the app: a toast is shown and no activity is started.
        assertEquals("The passwords do not match.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(form, R.id.flf_confirm_password, "fresh-pass");
        shadowOf(Looper.getMainLooper()).idle(); // the button takes one tap a frame
        form.findViewById(R.id.sendMail).performClick();
        // Once the passwords match, the user is handed to the main screen, and the server holds
        // the new password with first_login cleared to 0.
        assertEquals("7002", nextStarted().getBundleExtra("userInfoBundle").getString("userId"));
        assertEquals("fresh-pass", user("7002").get("password").getAsString());
        assertEquals(0, user("7002").get("first_login").getAsInt());
    }

    @Test
    public void loginNoticeShowsThePortalTextAndCanBeTurnedOff() {
        View notice = signIn("notice1", "notice1", AdditionInformationFragment.class);
        Wait.until(() -> text(notice, R.id.textView).startsWith("Welcome to Nadecation"));
        CheckBox dontShow = notice.findViewById(R.id.dontShowCheckBox);
        assertEquals("Don't show this again", dontShow.getText().toString());

        // Ticking the box before OK turns the notice off on the server, so isNotice becomes 0 for
        // this user.
        dontShow.setChecked(true);
        notice.findViewById(R.id.ok_button).performClick();
        assertEquals("7003", nextStarted().getBundleExtra("userInfoBundle").getString("userId"));
        assertEquals(0, user("7003").get("isNotice").getAsInt());
    }
}
