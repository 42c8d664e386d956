/*
 * Finds the launcher activity of the app's package and builds it with Robolectric. It then follows
 * each activity the current one starts, up to five screens, printing every visible text, or the
 * hint when a text is empty. A screen that starts nothing within Wait's time limit ends the walk.
 */
package com.torvovia.general_portals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would, against the portal's stand-in server, and prints
 * what each screen shows as it goes on. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public PortalServer server = new PortalServer();

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first match. An app without a launcher activity fails here.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("Portal server: " + server.baseUrl());
        // The launch intent itself becomes the first screen's intent, with the launcher's class
        // set on it.
        Intent next = launch.setClassName(app, launcher.activityInfo.name);
        // The cap of five ends a chain of screens that keeps starting new ones.
        for (int screens = 0; next != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            Intent[] started = new Intent[1];
            try {
                // Wait throws AssertionError once its time runs out. Here that only means this
                // screen started nothing, so started[0] stays null.
                Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            } catch (AssertionError noneStarted) {
                // the screen stays: the last one
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // A null intent ends the loop after this screen's texts are printed.
            next = started[0];
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The component's class name is loaded from the test's class path.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty fields print what they ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
