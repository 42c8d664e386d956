/*
 * Extends the login rule with a signed-in main screen, and records every MessageEvent posted from
 * signIn on so a test can look up the last message of a kind. The static helpers drive the main
 * screen: post a message and return the fragment it opens, tap drawer rows and toolbar items, and
 * find or wait for a visible text view. after closes the activities through the parent rule, then
 * unregisters the recorder.
 */
package com.torvovia.general_portals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs student1 in on the login screen and opens the main screen with what the sign-in hands
 * over; closes them after the test.
 */
public class MainScreen extends LoginScreens {
    /** The messages the app posted since the sign-in. */
    public final List<MessageEvent> posted = new ArrayList<>();

    public MainActivity signIn() {
        // Registering before the sign-in means its messages are recorded. Calling signIn twice in
        // one test would register twice, which EventBus rejects.
        EventBus.getDefault().register(this);
        View login = login().findViewById(R.id.login_fragment_container);
        type(login, R.id.etLogin, "student1");
        type(login, R.id.etPass, "secret1");
        login.findViewById(R.id.email_sign_in_button).performClick();
        // nextStarted waits for the sign-in reply to start the main screen, and its intent is used
        // to build that screen.
        return start(MainActivity.class, nextStarted());
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        posted.add(event);
    }

    /** The last message of this kind that the app posted. */
    public MessageEvent last(Messages message) {
        MessageEvent found = null;
        // There is no break, so the loop keeps the latest match. null means no such message was
        // posted.
        for (MessageEvent e : posted) if (e.message == message) found = e;
        return found;
    }

    @Override
    protected void after() {
        super.after();
        // The check covers a test that never called signIn.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** Posts a message as the app's screens do; returns the screen the main screen opens for it. */
    public static Fragment open(MainActivity main, Messages message, Object link) {
        EventBus.getDefault().post(new MessageEvent(message, link));
        return front(main);
    }

    public static Fragment front(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
    }

    /** Taps the drawer's row with this title. */
    public static void drawer(MainActivity main, int title) {
        ListView rows = main.findViewById(R.id.navListView);
        for (int i = 0; i < MainActivity.menuItems.size(); i++) {
            // Titles are string resource ids, so == compares ints. Every row with that title gets
            // a click.
            if (MainActivity.menuItems.get(i).getTitle() == title) {
                // performItemClick needs a row view, so one is built from the adapter. i serves as
                // both position and id.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        // The condition holds at once, so this only idles the main looper once and lets the
        // click's work run.
        Wait.until(() -> true);
    }

    /** Runs the toolbar's menu item, as a tap on it does. */
    public static void menu(MainActivity main, int itemId) {
        // Invalidating and then idling rebuilds the toolbar menu, so the item exists before it is
        // run. The last idle lets whatever the item posted run.
        main.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled text matches plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until a view shows the text, and returns it. */
    public static TextView waitFor(View root, String text) {
        TextView[] found = new TextView[1];
        Wait.until(() -> (found[0] = withText(root, text)) != null);
        return found[0];
    }
}
