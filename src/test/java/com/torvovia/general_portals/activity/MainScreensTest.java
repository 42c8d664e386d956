/*
 * Drives the signed-in main screen under Robolectric against the PortalServer rule's data, and
 * checks each effect both on screen and in server.data(). Each test signs in through
 * MainActivityTest.signInAs and keeps the controller in main so close() can tear it down. Work
 * that ends off the test thread is awaited with Wait.until. The avatar test installs
 * DeviceMediaStore as the device's media provider, so the saved photo's bytes can be compared with
 * what the portal stored. The search test registers the class on EventBus only just before it taps
 * a row, so record collects from that point on.
 */
package com.torvovia.general_portals.activity;

import static com.torvovia.general_portals.MainScreen.drawer;
import static com.torvovia.general_portals.activity.MainActivityTest.screen;
import static com.torvovia.general_portals.activity.MainActivityTest.signInAs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.ContactFragment;
import com.torvovia.general_portals.fragment.MyAccountFragment;
import com.torvovia.general_portals.fragment.SearchFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's own screens: account, avatar, contact, search, and a notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * JUnit builds a new instance of the class for every test method, so each test gets its own
     * server and no data written by one test reaches the next.
     */
    @Rule
    public PortalServer server = new PortalServer();

    /**
     * Left null when a test fails before signInAs returns, which close() checks for.
     */
    private ActivityController<MainActivity> main;
    /**
     * Filled by record only while this instance is registered on EventBus; the search test reads
     * its last element.
     */
    private final List<MessageEvent> posted = new ArrayList<>();

    /**
     * EventBus delivers on the posting thread by default, so an event posted during a click is
     * already in posted when performClick returns.
     */
    @Subscribe
    public void record(MessageEvent event) {
        posted.add(event);
    }

    @After
    public void close() {
        // Unregistering first keeps events posted while the activity is destroyed from reaching a
        // finished test.
        EventBus.getDefault().unregister(this);
        if (main != null) {
            // Runs the remaining lifecycle in order so the activity's own teardown runs before the
            // next test starts.
            main.pause().stop().destroy();
        }
    }

    /**
     * Read fresh on each call, so it shows what the portal holds after a save rather than a copy
     * taken at sign-in.
     */
    private JsonObject student1() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static Intent nextStarted() {
        // Each call pops one recorded start, so two calls in a row see two different activities.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the account's row for the given field and saves the value typed into its dialog. */
    private void editAccountField(int row, String value) {
        MyAccountFragment account = (MyAccountFragment) screen(main.get());
        RecyclerView rows = account.getView().findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // clicking before both hold would throw.
        Wait.until(() -> rows.getAdapter().getItemCount() > row && rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row's click opens the edit dialog, which is the newest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup fields = dialog.findViewById(R.id.layoutEditText);
        ((EditText) fields.getChildAt(0)).setText(value);
        // Save sends the request to the portal and returns at once, so callers must wait for the
        // reload or the spinner.
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    public void anEditedAccountFieldIsSavedAndTheUserReloaded() {
        main = signInAs("student1", "secret1");
        Wait.until(() -> MainActivity.currentUser != null);
        // Row 4 is the row whose right-hand text shows the e-mail, as the last assertion of this
        // test reads.
        editAccountField(4, "sara.new@example.com");
        // The user is reloaded from the portal after the save, so this waits for the new e-mail to
        // appear on currentUser.
        Wait.until(() -> "sara.new@example.com".equals(MainActivity.currentUser.getEmail()));
        assertEquals("sara.new@example.com", student1().get("email").getAsString());
        // The employee id is still stored after the save, so editing one field leaves the others
        // in place.
        assertEquals("E1001", student1().get("employee_id").getAsString());
        assertEquals(MainActivity.currentUser.getEmail(), ((TextView) ((RecyclerView) screen(main.get()).getView()
                .findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.textRight)).getText().toString());
    }

    @Test
    public void aProfileSaveThatThePortalRefusesChangesNothing() {
        main = signInAs("student1", "secret1");
        Wait.until(() -> MainActivity.currentUser != null);
        // The value has no dot after the at sign, and the test expects the portal to refuse it.
        editAccountField(4, "sara@nodot");
        View spinner = screen(main.get()).getView().findViewById(R.id.progressBar);
        // The hidden spinner marks the end of the request; without this wait the asserts below
        // could run before any reply and pass for the wrong reason.
        Wait.until(() -> spinner.getVisibility() == View.GONE);
        assertEquals("student1@example.com", student1().get("email").getAsString());
        assertEquals("student1@example.com", MainActivity.currentUser.getEmail());
    }

    @Test
    public void theAvatarAsksItsPermissionsOffersItsSourcesAndUploads() throws Exception {
        main = signInAs("student1", "secret1");
        MainActivity activity = main.get();
        Wait.until(() -> MainActivity.currentUser != null);
        screen(activity).getView().findViewById(R.id.usf_photo_view).performClick();
        // The first tap asks only for storage; the result is answered under the same request code
        // it was asked with.
        assertEquals(10400, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(10400, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting storage leads straight to the camera request, so the chooser appears only after
        // both are granted.
        assertEquals(10200, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(10200, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser offers two sources; item 0 is the one that starts the image-capture intent.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        // the device's camera app takes the photo into the file that the app's FileProvider names
        ComponentName camera = new ComponentName("device.camera", "device.camera.Capture");
        // Without an activity that answers ACTION_IMAGE_CAPTURE in the DEFAULT category, the
        // capture intent would resolve to nothing.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        chooser.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torvovia.nadecation.fileprovider", output.getAuthority());
        // The screen creates the empty target file before it starts the camera, and taken[0]
        // expects it to be the only file in that folder.
        File[] taken = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        File picture = taken[0];
        assertEquals(picture.getName(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a small 8 by 8 JPEG into that file, as the camera app would.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registers DeviceMediaStore under the media store's authority, so the screen's save to
        // the media store lands in that provider.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        // The result carries no data intent; the screen must read the photo from the file it named
        // itself.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Picasso hands the picture over in batches that run on the clock
        Wait.until(() -> {
            // Each pass moves the main looper's clock by 250 ms, so the image loading that is
            // scheduled on that clock makes progress.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return MainActivity.currentUser.getAvatar().contains("/opencontent/avatars/");
        });
        assertEquals(student1().get("avatar").getAsString(), MainActivity.currentUser.getAvatar());
        // Drops everything up to the last slash, so the avatar URL's file name becomes the key
        // into avatar_files.
        String file = MainActivity.currentUser.getAvatar().replaceAll(".*/", "");
        // The portal keeps uploaded avatars as Base64, so decoding them must give back exactly the
        // bytes written to the media store file.
        assertArrayEquals(Files.readAllBytes(DeviceMediaStore.saved.toPath()),
                Base64.getDecoder().decode(server.data().getAsJsonObject("avatar_files").get(file).getAsString()));
    }

    /** The device's media store, where the account screen saves the photo before it uploads it. */
    public static class DeviceMediaStore extends android.content.ContentProvider {
        /**
         * Static so the test can reach the file that the provider instance, built by Robolectric,
         * created; insert sets it and every other method reads it.
         */
        static File saved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            // Each insert points saved at a new file in the cache folder, so only the latest
            // insert can be opened, queried or deleted.
            saved = new File(getContext().getCacheDir(), "media-" + System.nanoTime() + ".jpg");
            // Always answers with row id 1 under the given Uri, whatever was inserted.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the file with the caller's mode string, so the screen can both write the photo
            // and read it back.
            return android.os.ParcelFileDescriptor.open(saved, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any query with one row whose DATA column is the saved file's path;
            // projection, selection and order are ignored.
            android.database.MatrixCursor row = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{saved.getPath()});
            return row;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Reports one updated row without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns 1 only when the file was really removed, else 0.
            return saved.delete() ? 1 : 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Test
    public void theContactFormSendsTheMailAndChecksTheAddress() {
        main = signInAs("student1", "secret1");
        Wait.until(() -> MainActivity.currentUser != null);
        // Opens the contact form from the drawer, which runs the same path a user's menu tap
        // would.
        drawer(main.get(), R.string.menu_contact);
        View form = screen(main.get()).getView();
        EditText email = form.findViewById(R.id.contact_email);
        ((EditText) form.findViewById(R.id.contact_subject)).setText("Certificates");
        ((EditText) form.findViewById(R.id.contact_message)).setText("Where is my certificate?");

        email.setText("sara@");
        // The toolbar's send item appears only once the screen has built its options menu, so it
        // is awaited before use.
        Wait.until(() -> main.get().toolbar.getMenu().findItem(R.id.sendMail) != null);
        main.get().toolbar.getMenu().performIdentifierAction(R.id.sendMail, 0);
        // With an address missing its domain, send shows a toast and posts nothing.
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        email.setText("sara@x");
        // The address is checked while it is typed, not only on send: a still-invalid value turns
        // the text red.
        assertEquals(Color.RED, email.getCurrentTextColor());
        email.setText("student1@example.com");
        assertTrue(email.getCurrentTextColor() != Color.RED);

        main.get().toolbar.getMenu().performIdentifierAction(R.id.sendMail, 0);
        Wait.until(() -> server.data().has("mails") && server.data().getAsJsonArray("mails").size() > 0);
        JsonObject mail = server.data().getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("Certificates", mail.get("subject").getAsString());
        // The mail carries the signed-in user's employee id, the same value the account test finds
        // stored.
        assertEquals("E1001", mail.get("employeeId").getAsString());
        // The type field names the portal's contact route, as the screen sends it.
        assertEquals("portals/nadecation/contact_us", mail.get("type").getAsString());
        // A mail the portal accepted clears the message field.
        Wait.until(() -> ((EditText) form.findViewById(R.id.contact_message)).getText().length() == 0);

        email.setText("nobody");
        // Posts the send event the toolbar item would post; with an invalid address the screen
        // answers with the failure toast.
        EventBus.getDefault().post(new MessageEvent(Messages.SEND_BUTTON_PRESS, null));
        Wait.until(() -> "Your message could not be sent.".equals(ShadowToast.getTextOfLatestToast()));
        // Still one stored mail, so the failed send reached nothing on the portal.
        assertEquals(1, server.data().getAsJsonArray("mails").size());
    }

    /** The list's rows, laid out as the screen's next frame would lay them out. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass the list holds no view holders, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void aSearchListsThePortalsCoursesAndOpensOne() {
        main = signInAs("student1", "secret1");
        drawer(main.get(), R.string.menu_search);
        SearchFragment search = (SearchFragment) screen(main.get());
        // The search screen hides the main toolbar and brings its own search field.
        assertEquals(View.GONE, main.get().toolbar.getVisibility());
        RecyclerView results = search.getView().findViewById(R.id.recyclerView);

        ((SearchView) search.getView().findViewById(R.id.search)).setQuery("writing", true);
        Wait.until(() -> results.getAdapter().getItemCount() == 1);
        Wait.until(() -> laidOut(results).findViewHolderForAdapterPosition(0) != null);
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Business Writing", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("Omar Haddad", ((TextView) row.findViewById(R.id.textAuthor)).getText().toString());

        ((SearchView) search.getView().findViewById(R.id.search)).setQuery("astronomy", true);
        Wait.until(() -> results.getAdapter().getItemCount() == 0);
        // A search with no matches empties the list and shows the progress text in its place.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.textProgress).getVisibility());

        ((SearchView) search.getView().findViewById(R.id.search)).setQuery("writing", true);
        // The same query is run again to bring the row back before it is tapped.
        Wait.until(() -> results.getAdapter().getItemCount() == 1 && laidOut(results).findViewHolderForAdapterPosition(0) != null);
        // Registered only now, so posted holds nothing but the events that the row's tap sends.
        EventBus.getDefault().register(this);
        // the ripple layout hands its click listener to the row inside it
        ((ViewGroup) results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutClick)).getChildAt(0).performClick();
        MessageEvent open = posted.get(posted.size() - 1);
        assertEquals(Messages.GO_TO_COURSE_ITEM_FRAGMENT, open.message);
        // The event's link is a Bundle that holds the tapped course's id under courseId.
        assertEquals("BUS101", ((android.os.Bundle) open.link).getSerializable("courseId"));
        // the course opens in the course player
        Wait.until(() -> screen(main.get()) instanceof com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment);
    }

    @Test
    public void aNotificationsTapOpensTheMainScreenWhenSignedInElseTheLogin() {
        main = signInAs("student1", "secret1");
        // A notification's tap carries only the conversation id; who is signed in comes from the
        // app's own state.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class).putExtra("msgconversationid", "c1");
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The forwarded intent names the signed-in user in userInfoBundle and asks for the
        // messenger chat.
        assertEquals("7001", opened.getBundleExtra("userInfoBundle").getString("userId"));
        assertTrue(opened.getBooleanExtra("gotomessengerchat", false));

        // The footer signs the user out, so the next start is the login screen.
        main.get().navFooterView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After sign-out the same tap opens the login screen instead of the main screen.
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
