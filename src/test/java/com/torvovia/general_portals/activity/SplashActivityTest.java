/*
 * Checks what SplashActivity does at start, using the PortalServer rule's data. It shows the
 * version and loads the portal's colours and languages into the static PortalConstants. After that
 * it moves on to LoginActivity, or refuses to on a rooted device. The work completes
 * asynchronously, so each check polls with Wait.until instead of reading once.
 */
package com.torvovia.general_portals.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public PortalServer server = new PortalServer();

    /**
     * Returns the next activity Robolectric recorded as started, or null if there is none; each
     * call consumes the one it returns.
     */
    private Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startShowsVersionAppliesPortalConfigAndOpensLogin() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        TextView version = splash.findViewById(R.id.versionNametV);
        assertTrue(version.getText().toString().startsWith("v10.6.0"));

        // Colours and languages arrive from the server asynchronously, so each value is awaited
        // before the matching ones are asserted.
        Wait.until(() -> "#1565c0".equals(PortalConstants.primaryColor));
        assertEquals("#ff9800", PortalConstants.highlightColor);
        Wait.until(() -> PortalConstants.languageCodeArray.length == 3);
        assertArrayEquals(new String[]{"en", "ar", "es"}, PortalConstants.languageCodeArray);
        assertEquals("English", PortalConstants.languageNames[0]);

        // A one-slot array lets the lambda keep the intent it polled, because a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = nextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // the splash's timer thread finishes it right after starting the login screen
        Wait.until(splash::isFinishing);
    }

    @Test
    public void aLogoNameWithoutAnExtensionLeavesTheRestOfTheConfigInForce() {
        // Gives the English app logo a name with no extension; the language list must still load,
        // so the bad logo entry does not stop the rest of the config being applied.
        server.data().getAsJsonArray("portals").get(0).getAsJsonObject().getAsJsonObject("config")
                .getAsJsonObject("design").getAsJsonObject("langs").addProperty("logoForApp-en", "logo");
        // The static survives from earlier tests, so it is emptied first; the wait below can then
        // pass only once this run has loaded the languages again.
        PortalConstants.languageCodeArray = new String[0];
        Robolectric.buildActivity(SplashActivity.class).setup();

        Wait.until(() -> PortalConstants.languageCodeArray.length == 3);
    }

    @Test
    public void rootedDeviceGetsTheWarningAndNoLogin() throws InterruptedException {
        // Build tags that include test-keys make the splash's check see a rooted device.
        ShadowBuild.setTags("release-keys,test-keys");
        Robolectric.buildActivity(SplashActivity.class).setup();

        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tvTextOfDialog);
        assertEquals("This app can't run on a rooted device.", text.getText().toString());

        // Gives the splash time in which it could have started the next screen, then runs pending
        // main-thread tasks, so a null here means no login was started at all, not just not yet.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedActivity());
    }
}
