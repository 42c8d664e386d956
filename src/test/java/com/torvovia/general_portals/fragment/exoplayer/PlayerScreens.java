/*
 * Test rule that brings the app up to the player. signIn resets static state that outlives a test
 * in the JVM, marks the device online, registers itself on EventBus, types the credentials into
 * the login screen and starts MainActivity from the intent that the login started. open then posts
 * GO_TO_COURSE_ITEM_FRAGMENT for a course and waits until the front fragment is an
 * ExoplayerFragment with that course's chapters and detail loaded. lessonRow lays out the Lessons
 * tab list at a fixed size so that its rows exist before tapLesson clicks one, and front reads the
 * fragment in the main container.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static com.torvovia.general_portals.LoginScreens.type;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.db.DownloadsDbHelper;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.player.DownloadUtil;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * Opens a course in the player as the app does: the student signs in, the main screen starts, and
 * the course is opened with GO_TO_COURSE_ITEM_FRAGMENT as the library's course list sends it.
 */
public class PlayerScreens extends MainScreen {
    /**
     * Set by signIn; open signs in as student1 while it is still null.
     */
    public MainActivity main;

    public MainActivity signIn(String login, String password) {
        // The stores that outlive a test in this JVM start again with the new app
        for (Class<?> type : new Class<?>[]{DownloadsDbHelper.class, DownloadUtil.class}) {
            // Every static field that is neither final nor primitive is set to null. Primitives
            // are skipped because they cannot hold null, and finals are skipped because reflection
            // cannot reassign a static final.
            for (java.lang.reflect.Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    try {
                        f.set(null, null);
                    } catch (IllegalAccessException e) {
                        // A reset that fails turns into a test failure rather than leaving the
                        // previous test's state in place.
                        throw new AssertionError(e);
                    }
                }
            }
        }
        try {
            // For the same reason, the private static downloadManagerHelpers map of ExoPlayer's
            // DownloadService is emptied.
            java.lang.reflect.Field helpers = com.google.android.exoplayer2.offline.DownloadService.class
                    .getDeclaredField("downloadManagerHelpers");
            helpers.setAccessible(true);
            ((java.util.Map<?, ?>) helpers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The rest of the app's statics are reset by hand. Both chapter lists start empty, so
        // open's wait on chapters.size() > 0 passes only after the new course has loaded.
        BaseActivity.sessionHelper = null;
        ExoplayerFragment.chapters = new ArrayList<>();
        com.torvovia.general_portals.fragment.library.CourseItemFragment.chapters = new ArrayList<>();
        ExoplayerFragment.courseDetail = null;
        // the device is online: its network has internet, checked by the system
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is given capabilities that report both internet and validated.
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        org.robolectric.Shadows.shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        // Registers Picasso's content provider under the app's authority, as the installed app
        // would have it, so that Picasso can set itself up when images load.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torvovia.nadecation.com.squareup.picasso");
        // The check stops a second signIn in the same test from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        View screen = login().findViewById(R.id.login_fragment_container);
        type(screen, R.id.etLogin, login);
        type(screen, R.id.etPass, password);
        screen.findViewById(R.id.email_sign_in_button).performClick();
        // The sign-in click starts the next activity; nextStarted gives that intent, and start
        // builds MainActivity from it, so main receives what the login passed on.
        main = start(MainActivity.class, nextStarted());
        return main;
    }

    public ExoplayerFragment open(String courseId) {
        if (main == null) signIn("student1", "secret1");
        Bundle course = new Bundle();
        // The bundle carries the course id and the lessons format, which lead the app to open the
        // player.
        course.putSerializable("courseId", courseId);
        course.putString("course_format", "lessons");
        EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_COURSE_ITEM_FRAGMENT, course));
        // All four conditions are needed. The fragment can be on top before its data arrives, and
        // the static courseId check keeps the previous course's data from satisfying the wait.
        Wait.until(() -> front() instanceof ExoplayerFragment && ExoplayerFragment.chapters.size() > 0
                && ExoplayerFragment.courseDetail != null && courseId.equals(ExoplayerFragment.courseId));
        return (ExoplayerFragment) front();
    }

    public void tapLesson(ExoplayerFragment player, int row) {
        lessonRow(player, row).findViewById(R.id.linear_main).performClick(); // the ripple hands its click to its child
    }

    /** A row of the Lessons tab: 0 and 3 are the chapters, 1, 2, 4 and 5 the lessons. */
    public View lessonRow(ExoplayerFragment player, int row) {
        // The list sits inside the viewPager. Measuring and laying it out at 1080 by 1920 px gives
        // it a layout pass so that rows can be bound, since without one
        // findViewHolderForAdapterPosition can return null. Only rows that fit in that height get
        // bound.
        RecyclerView list = player.getView().findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    public Fragment front() {
        // Gives whichever fragment is in ma_fragment_container, or null when none is.
        return main.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
    }
}
