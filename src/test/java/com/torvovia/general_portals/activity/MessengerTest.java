/*
 * Exercises the messenger: the conversation list, an open chat, and the drawer's unread count.
 * Sessions start in one of two ways: signIn goes through the LoginScreens form, while mainFor
 * builds the hand-over intent straight from the portal's auth reply. Tutor messages are written
 * through the server's HTTP routes with post, and a DelayedMessageTask is run by hand as one tick
 * of its timer. Every activity built is kept in started so close can destroy it. close also resets
 * the static notification flag and unread count, which would otherwise carry into the next test.
 */
package com.torvovia.general_portals.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.MessengerChatFragment;
import com.torvovia.general_portals.fragment.MessengerFragment;
import com.torvovia.nadecation.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The messenger: conversation list, chat and the drawer's unread badge, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LoginScreens screens = new LoginScreens();

    /**
     * Holds every controller a test builds, main screens and notification taps alike, so close can
     * tear them all down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : started) {
            // Skips activities that are already destroyed and runs the rest of the lifecycle on
            // the others.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        PortalConstants.isNotificationsEnabled = false;
        // msgPendingToRead is static, and tests wait for exact values of it, so it must start at
        // zero each time.
        MainActivity.msgPendingToRead = 0;
    }

    private MainActivity main(Intent intent) {
        // setup runs create, start and resume, so the screen the intent picks is already in place
        // on return.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Signs in on the login screen and opens the main screen it hands over to. */
    private MainActivity signIn(String user, String password) {
        View login = screens.login().findViewById(R.id.login_fragment_container);
        LoginScreens.type(login, R.id.etLogin, user);
        LoginScreens.type(login, R.id.etPass, password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        // The login screen hands over by starting MainActivity; that recorded intent is built here
        // as a live activity.
        return main(LoginScreens.nextStarted());
    }

    /** The main screen as a notification's tap opens it (NotificationActivity's extras). */
    private MainActivity mainFor(String user, String password, String extra, String conversationId) throws Exception {
        // Signs in over HTTP, bypassing the form; user and password go into the query string
        // unencoded, so they must be URL-safe.
        JsonObject login = post("/v2/auth?username=" + user + "&password=" + password);
        // The same keys that MainScreensTest reads from userInfoBundle in the intent
        // NotificationActivity starts.
        Bundle hand = new Bundle();
        hand.putString("userToken", login.get("token").getAsString());
        hand.putString("accountId", login.getAsJsonObject("accounts").get("id").getAsString());
        hand.putString("userId", login.getAsJsonObject("user").get("id").getAsString());
        // The boolean extra picks the first screen: gotomessenger opens the list,
        // gotomessengerchat opens the conversation given.
        return main(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userInfoBundle", hand)
                .putExtra(extra, true).putExtra("msgconversationid", conversationId));
    }

    private JsonObject post(String path) throws Exception {
        // RequestBody.create with a null media type sends an empty POST; every argument travels in
        // the URL.
        Request request = new Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(null, new byte[0])).build();
        // Runs synchronously on the test thread, so the server has stored the change when this
        // returns.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // The portal wraps each reply in a response object, which is what callers get.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("response");
    }

    /** The tutor writes to the student in conversation 501. */
    private void tutorWrites(String text) throws Exception {
        // The tutor signs in again on every call, so each write carries a fresh token.
        String token = post("/v2/auth?username=teacher1&password=tutor1").get("token").getAsString();
        // Only spaces are encoded, as %20; other characters in the text pass through unencoded.
        post("/v2/messenger/conversations/501?_method=POST&token=" + token + "&message=" + text.replace(" ", "%20"));
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
    }

    /** The list's rows, laid out as the screen shows them, once it holds count rows. */
    private static RecyclerView rows(Fragment screen, int count) {
        RecyclerView rv = screen.getView().findViewById(R.id.rvMensajes);
        // Waits for the exact count first, so the layout below binds the rows of the finished
        // list.
        Wait.until(() -> rv.getAdapter().getItemCount() == count);
        // The 20000-pixel height lets every row be laid out; at screen height a 22-message chat
        // would leave its last rows without holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    private static String text(RecyclerView rv, int row, int id) {
        // Expects the row to be laid out; an unbound row's holder is null and this call would
        // throw.
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** A pull on the screen's list, as SwipeRefreshLayout reports it. */
    private static void pull(Fragment screen) throws Exception {
        SwipeRefreshLayout swipe = screen.getView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout does not call its listener when refreshing is set in code, so the
        // private listener is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so the screen sees the state a real pull leaves before it
        // reloads.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private JsonObject messenger() {
        return server.data().getAsJsonObject("messenger");
    }

    private JsonObject lastStored() {
        JsonArray messages = messenger().getAsJsonArray("messages");
        // The newest stored message is the last one in the array.
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    @Test
    public void drawerOpensTheConversationsPullReloadsAndATapOpensTheChat() throws Exception {
        MainActivity main = signIn("student1", "secret1");
        MainScreen.drawer(main, R.string.menu_messenger);
        Wait.until(() -> screen(main) instanceof MessengerFragment);
        RecyclerView list = rows(screen(main), 2);
        assertEquals("Tom Tutor", text(list, 0, R.id.tvCardUserReceived));
        // A long preview is cut to 29 characters followed by three dots.
        assertEquals("Please also fill in the cours...", text(list, 0, R.id.tvCardDescription));
        assertEquals("01/12/2026 08:30:00 AM", text(list, 0, R.id.tvCardTime));
        assertEquals("Portal Support", text(list, 1, R.id.tvCardUserReceived));

        tutorWrites("See you on Friday");
        pull(screen(main));
        // After the pull the conversation with the newest message is still row 0 and shows its
        // text.
        Wait.until(() -> "See you on Friday".equals(text(rows(screen(main), 2), 0, R.id.tvCardDescription)));

        rows(screen(main), 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        Wait.until(() -> screen(main) instanceof MessengerChatFragment);
        // Opening a chat loads its latest 20 messages; older ones come only with a pull.
        RecyclerView chat = rows(screen(main), 20);
        assertEquals("See you on Friday", text(chat, 19, R.id.tvCardDescription));
        assertEquals("Tom Tutor", text(chat, 19, R.id.tvCardUserReceived));
        // opening the chat marked it read up to its newest message
        assertEquals(lastStored().get("id").getAsString(),
                messenger().getAsJsonObject("read").getAsJsonObject("501").get("7001").getAsString());
    }

    @Test
    public void aNotificationOpensTheChatWhereNewMessagesArriveAndTheTextIsSent() throws Exception {
        signIn("student1", "secret1");
        ActivityController<NotificationActivity> tap = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("msgconversationid", "501")).setup();
        started.add(tap);
        // NotificationActivity forwards to MainActivity with the chat flag set.
        Intent next = LoginScreens.nextStarted();
        assertTrue(next.getBooleanExtra("gotomessengerchat", false));
        MainActivity main = main(next);
        assertTrue(screen(main) instanceof MessengerChatFragment);
        assertEquals("Messages", main.titleText.getText().toString()); // the chat counts as the messenger's row
        RecyclerView chat = rows(screen(main), 20);
        assertEquals("Please also fill in the course feedback form.", text(chat, 19, R.id.tvCardDescription));
        // Opening from a notification also marks the chat read up to its newest message.
        assertEquals("9023", messenger().getAsJsonObject("read").getAsJsonObject("501").get("7001").getAsString());

        tutorWrites("Any questions left");
        // One run of the task plays one tick of its timer, which brings the new message into the
        // open chat.
        new DelayedMessageTask().run();
        // 20 rows plus the one just written makes 21, the new one last.
        assertEquals("Any questions left", text(rows(screen(main), 21), 20, R.id.tvCardDescription));
        // the open chat read it: the badge counts again, the support desk's message is left
        Wait.until(() -> MainActivity.msgPendingToRead == 1);

        TextView input = screen(main).getView().findViewById(R.id.etText);
        input.setText("All clear, thanks");
        // A send adds the message to the chat, clears the input and stores it under the signed-in
        // user's id.
        screen(main).getView().findViewById(R.id.btnSend).performClick();
        chat = rows(screen(main), 22);
        assertEquals("All clear, thanks", text(chat, 21, R.id.tvCardDescription));
        assertEquals("", input.getText().toString());
        assertEquals("All clear, thanks", lastStored().get("message").getAsString());
        assertEquals("7001", lastStored().get("user_id").getAsString());

        // Back from another screen shows the chat under the messenger's title and row
        MainScreen.drawer(main, R.string.menu_my_account);
        // Back returns from the account screen to the chat and puts back its title and drawer
        // selection.
        main.onBackPressed();
        Wait.until(() -> screen(main) instanceof MessengerChatFragment);
        assertEquals("Messages", main.titleText.getText().toString());
        assertEquals(R.string.menu_messenger, MainActivity.menuItems.get(MainActivity.selectedMenuPosition).getTitle());
    }

    @Test
    public void theDrawersBadgeCountsTheUnreadMessagesAsTheTimerAndTheChatSay() throws Exception {
        MainActivity main = signIn("student1", "secret1");
        // Three unread messages wait at sign-in, and the badge shows because the count is above
        // zero.
        Wait.until(() -> MainActivity.msgPendingToRead == 3);
        int row = AppState.notificationsPosition;
        assertEquals(R.string.menu_messenger, MainActivity.menuItems.get(row).getTitle());
        // The row is built through the adapter, so the badge can be checked without laying out the
        // drawer.
        View badge = main.navListView.getAdapter().getView(row, null, main.navListView).findViewById(R.id.imgForNotification);
        assertEquals(View.VISIBLE, badge.getVisibility());

        tutorWrites("One more thing");
        new DelayedMessageTask().run();
        // The timer's tick counts the new message, raising the unread count from 3 to 4.
        Wait.until(() -> MainActivity.msgPendingToRead == 4);

        // reading the tutor's conversation leaves the support desk's one message
        main.navListView.performItemClick(null, row, row);
        Wait.until(() -> screen(main) instanceof MessengerFragment);
        rows(screen(main), 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the tutor's conversation clears its messages, leaving the support desk's one.
        Wait.until(() -> MainActivity.msgPendingToRead == 1);
    }

    @Test
    public void anEmptyConversationListShowsNoMessages() throws Exception {
        // This account has no conversations; the flag opens the list directly.
        MainActivity main = mainFor("notice1", "notice1", "gotomessenger", null);
        assertTrue(screen(main) instanceof MessengerFragment);
        View empty = screen(main).getView().findViewById(R.id.linearNoMessages);
        Wait.until(() -> empty.getVisibility() == View.VISIBLE);
        SwipeRefreshLayout swipe = screen(main).getView().findViewById(R.id.swipeRefreshLayout);
        // An empty reply still ends the refresh, so the spinner stops.
        assertFalse(swipe.isRefreshing());
        assertEquals(0, rows(screen(main), 0).getChildCount());
    }

    @Test
    public void pullingTheChatLoadsTheOlderMessagesAbove() throws Exception {
        MainActivity main = mainFor("student1", "secret1", "gotomessengerchat", "501");
        rows(screen(main), 20);
        pull(screen(main));
        // A pull in the chat loads three older messages above the 20 shown, making 23, and the
        // newest stays last.
        RecyclerView chat = rows(screen(main), 23);
        assertEquals("Welcome to Sales Basics! Ask me anything about the course.", text(chat, 0, R.id.tvCardDescription));
        assertEquals("Thank you! Where do I start?", text(chat, 1, R.id.tvCardDescription));
        assertEquals("Please also fill in the course feedback form.", text(chat, 22, R.id.tvCardDescription));
        // The oldest loaded message shows the date header above it.
        assertEquals(View.VISIBLE, chat.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDateInTop).getVisibility());
        assertFalse(((SwipeRefreshLayout) screen(main).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void anEmptyTextAlertsTheUserAndSendsNothing() throws Exception {
        MainActivity main = mainFor("student1", "secret1", "gotomessengerchat", "501");
        rows(screen(main), 20);
        int stored = messenger().getAsJsonArray("messages").size();
        TextView input = screen(main).getView().findViewById(R.id.etText);
        input.setText("   ");
        screen(main).getView().findViewById(R.id.btnSend).performClick();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // A blank text makes the device vibrate and clears the input instead of sending.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("", input.getText().toString());
        Wait.until(() -> true);
        assertEquals(20, rows(screen(main), 20).getAdapter().getItemCount());
        // The number of stored messages is unchanged, so nothing reached the portal.
        assertEquals(stored, messenger().getAsJsonArray("messages").size());
    }
}
