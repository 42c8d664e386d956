/*
 * Checks the settings screen inside the signed-in main screen. It shows the chosen language and
 * the app version, and its offline switch flips the static PortalConstants.isCourseAssigned and
 * LibraryFragment.mode together. Picking a language saves it and restarts MainActivity.
 * Utils.setupVersionInfo runs before the screen opens, because the screen shows the version that
 * call fills in.
 */
package com.torvovia.general_portals.fragment;

import static com.torvovia.general_portals.MainScreen.front;
import static com.torvovia.general_portals.MainScreen.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public MainScreen screens = new MainScreen();

    @Test
    public void showsVersionAndLanguageAndTheOfflineSwitchSetsTheLibraryMode() {
        MainActivity main = screens.signIn();
        Utils.setupVersionInfo(main); // as the splash does at the app's start
        // Waits for the result of setupVersionInfo to land before the settings screen reads it.
        Wait.until(() -> PortalConstants.isStbTitleView);
        assertTrue(open(main, Messages.GO_TO_SETTINGS_FRAGMENT, null) instanceof SettingsFragment);
        View settings = front(main).getView();
        assertEquals("English", ((TextView) settings.findViewById(R.id.textRight)).getText().toString());
        // The shown version is the stored key without its first character.
        assertEquals(PortalConstants.versionKey.substring(1), ((TextView) settings.findViewById(R.id.textRight2)).getText().toString());

        // The static flag may be either way from earlier tests, so the test starts from its
        // current value and each tap must invert it.
        boolean offline = PortalConstants.isCourseAssigned;
        settings.findViewById(R.id.textRight3).performClick();
        assertEquals(!offline, PortalConstants.isCourseAssigned);
        // The mode follows the flag: if the flag was true before the tap it is now false and the
        // mode is online, otherwise offline.
        assertEquals(offline ? LibraryFragment.MODE_ONLINE : LibraryFragment.MODE_OFFLINE, LibraryFragment.mode);
        Wait.until(() -> true); // a tap is taken once a frame
        settings.findViewById(R.id.textRight3).performClick();
        assertEquals(offline, PortalConstants.isCourseAssigned);
    }

    @Test
    public void aChosenLanguageIsSavedAndTheMainScreenRestartsInIt() {
        MainActivity main = screens.signIn();
        Utils.setupVersionInfo(main);
        open(main, Messages.GO_TO_SETTINGS_FRAGMENT, null).getView().findViewById(R.id.textRight).performClick();
        RadioGroup languages = LoginScreens.dialog().findViewById(R.id.radioGroup);
        // Child 2 of the radio group is the Spanish option in this portal's language list.
        RadioButton spanish = (RadioButton) languages.getChildAt(2);
        assertEquals("Español", spanish.getText().toString());
        spanish.setChecked(true);

        // Checking the option is enough: the language is saved as its code and MainActivity is
        // started again.
        Intent restart = LoginScreens.nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("es", new SharedPrefHelper(RuntimeEnvironment.getApplication()).getLanguage());
    }
}
