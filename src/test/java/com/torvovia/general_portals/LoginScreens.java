/*
 * JUnit rule that builds activities through Robolectric controllers and keeps every controller it
 * starts. After the test it destroys those still alive and restores the default locale saved
 * before the test. start first destroys activities that have finished, so a screen that closed
 * itself while another opened goes through its end of life as it would on a device. The static
 * helpers wait on or read what the app shows: the next started activity, the latest dialog, and
 * the fragment in the login container.
 */
package com.torvovia.general_portals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torvovia.general_portals.activity.LoginActivity;
import com.torvovia.general_portals.activity.SplashActivity;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts the sign-in screens for a test and closes them after it, so that no activity or fragment
 * stays registered with EventBus into the next test.
 */
public class LoginScreens extends ExternalResource {
    /**
     * Every controller started for this test, in order. after and closeFinished walk this list,
     * and lifecycle looks activities up in it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** A language change sets the JVM's default locale; it is put back after the test. */
    private Locale locale;

    @Override
    protected void before() throws Exception {
        locale = Locale.getDefault();
        // ButterKnife's clicks take one tap a frame through a static flag, which a frame turns back
        // on; a test that ended right after a tap leaves it off for the tests after it.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so null stands for the instance.
        debounce.setBoolean(null, true);
    }

    /** The login screen, on a start after the app's first run (which shows the intro). */
    public LoginActivity login() {
        // The flag is written before the activity is built, so it is already in place when setup
        // runs.
        firstRunDone();
        return start(LoginActivity.class, null);
    }

    public static void firstRunDone() {
        new SharedPrefHelper(RuntimeEnvironment.getApplication()).setFirstRunApp(true);
    }

    /** The app's start: the splash screen, then the sign-in screens it opens. */
    public LoginActivity fromTheStart() {
        start(SplashActivity.class, null);
        // The intent the splash screen started is passed on, so the login screen gets the same
        // action and extras.
        Intent login = nextStarted();
        return start(LoginActivity.class, login);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        closeFinished();
        // setup takes the activity through create, start, resume and visible, so the returned
        // activity is on screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The life cycle of an activity started here, which the system runs as other screens cover it. */
    public ActivityController<?> lifecycle(Activity activity) {
        for (ActivityController<?> controller : started) if (controller.get() == activity) return controller;
        // An activity built elsewhere has no controller here, so the test fails instead of getting
        // null.
        throw new AssertionError("not started here: " + activity);
    }

    /** Waits for the activity the app starts next. */
    public static Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a later start.
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for a dialog showing the given view and returns that view's text. */
    public static String dialogText(int viewId) {
        // All three checks are needed, because a dialog can exist before it shows, and the latest
        // one may not hold this view yet.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(viewId)).getText().toString();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The sign-in screen LoginActivity shows. */
    public static Fragment front(LoginActivity activity) {
        // Idling the main looper first lets pending fragment transactions commit, so the container
        // holds the current fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Android stops and destroys an activity that has finished; Robolectric leaves that to the test. */
    private void closeFinished() {
        for (ActivityController<?> controller : started) {
            // Only activities that are finishing and not yet destroyed are closed, so none is
            // destroyed twice.
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            // Activities already ended by closeFinished, or by the test through lifecycle, are
            // skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Locale.setDefault(locale);
    }
}
