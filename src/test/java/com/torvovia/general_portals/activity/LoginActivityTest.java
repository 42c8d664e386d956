/*
 * Robolectric tests of the sign-in screens against the stub server. They cover the first start's
 * intro and language menu, a language kept from an earlier run with a right-to-left layout, the
 * forced update of an out-of-store build, and the trial registration and password recovery
 * screens. Each test gets a fresh server and, through LoginScreens, has its activities destroyed
 * afterwards.
 */
package com.torvovia.general_portals.activity;

import static com.torvovia.general_portals.LoginScreens.dialog;
import static com.torvovia.general_portals.LoginScreens.dialogText;
import static com.torvovia.general_portals.LoginScreens.front;
import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static com.torvovia.general_portals.LoginScreens.text;
import static com.torvovia.general_portals.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.fragment.authorization.LoginFragmentMain;
import com.torvovia.general_portals.fragment.authorization.PreLoginFragment;
import com.torvovia.general_portals.fragment.authorization.RecoverPasswordFragment;
import com.torvovia.general_portals.fragment.authorization.RegisterFragment;
import com.torvovia.general_portals.fragment.authorization.RegisterPaymentDetailFragment;
import com.torvovia.general_portals.fragment.authorization.TryItFreeFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    @Test
    public void firstStartShowsTheIntroThenSignInAndTheLanguageMenu() {
        // No firstRunDone here, so this is the app's first run and the splash screen leads to the
        // intro.
        LoginActivity intro = screens.fromTheStart();
        assertTrue(front(intro) instanceof PreLoginFragment);
        assertEquals(4, ((ViewPager) intro.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The intro's sign-in button moves to the sign-in form inside the same activity.
        intro.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(front(intro) instanceof LoginFragmentMain);

        intro.findViewById(R.id.layoutLanguage).performClick();
        ViewGroup languages = dialog().findViewById(R.id.linearLanguages);
        assertEquals(3, languages.getChildCount()); // the portal's three, the current one first
        View spanish = null;
        for (int i = 0; i < languages.getChildCount(); i++) {
            TextView name = languages.getChildAt(i).findViewById(R.id.tvLang);
            if (name.getText().toString().equals("Español")) spanish = name;
        }
        // If no row showed that name, spanish is still null and the click throws.
        spanish.performClick();

        // Choosing a language starts the screen anew. Robolectric does not build that activity, so
        // the test takes the intent and builds it through the rule.
        Intent restart = nextStarted();
        assertEquals("es", new SharedPrefHelper(RuntimeEnvironment.getApplication()).getLanguage());
        LoginActivity again = screens.start(LoginActivity.class, restart);
        assertTrue(front(again) instanceof LoginFragmentMain); // the intro shows once
        // the screen's own texts are in Spanish now (values-es), as well as the server's
        assertEquals("Español", text(again.getWindow().getDecorView(), R.id.textLanguage));
        assertEquals("Iniciar sesión", text(again.getWindow().getDecorView(), R.id.email_sign_in_button));
    }

    @Test
    public void theLanguageChosenOnAnEarlierRunIsInForceFromTheStart() {
        // Both preferences are written before the splash screen starts, so the stored language is
        // already in force on the first screen.
        LoginScreens.firstRunDone();
        new SharedPrefHelper(RuntimeEnvironment.getApplication()).setLanguage("ar");
        LoginActivity login = screens.fromTheStart();
        assertTrue(front(login) instanceof LoginFragmentMain);
        assertEquals("العربية", text(login.getWindow().getDecorView(), R.id.textLanguage));
        assertEquals("تسجيل الدخول", text(login.getWindow().getDecorView(), R.id.email_sign_in_button));
        // Reading the container's direction checks that the stored language also lays the screen
        // out right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.findViewById(R.id.login_fragment_container).getLayoutDirection());
    }

    @Test
    public void outOfStoreBuildWithANewerReleaseMustUpdate() {
        // The stub's data is live, so changing the first portal's config before the app starts
        // decides what the app reads on its start.
        JsonObject config = server.data().getAsJsonArray("portals").get(0).getAsJsonObject().getAsJsonObject("config");
        config.addProperty("androidNotStore", true);
        // With the out-of-store flag on, this build number leads to the update dialog checked
        // below.
        config.addProperty("AndroidBuildNumber", 2);
        LoginScreens.firstRunDone();
        screens.fromTheStart();

        assertEquals("A new version of the app is available. Please update it to go on.", dialogText(R.id.myTitle));
        // A dialog that cannot be cancelled leaves no way past it but the button.
        assertFalse(shadowOf(dialog()).isCancelable());
        dialog().findViewById(R.id.myButton).performClick();
        // The button starts an activity whose data is the portal's download page.
        assertEquals("https://nadecation.learning-portal.example/en/mobileapp/android", nextStarted().getDataString());
    }

    @Test
    public void trialRegistrationAndRecoveryScreens() {
        // login skips the intro, so the sign-in form is in front.
        LoginActivity login = screens.login();
        // Posting this message is how the app's screens switch fragments. front then idles the
        // looper so the switch has taken effect.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_TRY_IT_FREE_FRAGMENT, null));
        assertTrue(front(login) instanceof TryItFreeFragment);
        assertEquals(View.VISIBLE, login.findViewById(R.id.toolbar).getVisibility());
        login.findViewById(R.id.start_trial_more_expensive).performClick();

        assertTrue(front(login) instanceof RegisterFragment);
        type(login.getWindow().getDecorView(), R.id.register_email, "ana@example.com");
        // Continue leads on to the payment details, whose price and country list the next lines
        // check.
        login.findViewById(R.id.register_continue_button).performClick();
        assertTrue(front(login) instanceof RegisterPaymentDetailFragment);
        assertEquals("$ 49.99", text(login.getWindow().getDecorView(), R.id.provide_payment_pay_sum));
        assertEquals("Egypt", ((Spinner) login.findViewById(R.id.check_country_id)).getAdapter().getItem(1).toString());
        // clickMenuItem runs the activity's options item, as a tap on the send item does.
        shadowOf(login).clickMenuItem(R.id.sendMail);
        assertEquals("Your registration data was sent successfully!", dialogText(R.id.tvTextOfDialog));

        // The same activity stays open. dialogText waits for the newest dialog that shows the text
        // view.
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_RECOVER_YOUR_PASSWORD_FRAGMENT, null));
        assertTrue(front(login) instanceof RecoverPasswordFragment);
        type(login.getWindow().getDecorView(), R.id.recover_email_et, "ana@example.com");
        shadowOf(login).clickMenuItem(R.id.sendMail);
        assertEquals("An e-mail has been sent to ana@example.com with further instructions", dialogText(R.id.tvTextOfDialog));
    }
}
