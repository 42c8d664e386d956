/*
 * Tests of class-format courses in the library. One reaches the class information page by posting
 * GO_TO_COURSE_ITEM_FRAGMENT with the "class" format; the others tap a course in the Workshops
 * list to reach ClassViewerFragment. Pages are compared through texts, which gives their texts
 * joined with "|". The Events tab is then used to register for an event or to pick another one,
 * and registration is read back from the server's class_events data. The Config qualifier gives a
 * 360 by 1600 dp screen, so more of each page fits at once.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.fragment.library.LibraryScreens.row;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.rows;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.tap;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.fragment.exoplayer.ClassViewerFragment;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ClassCourseTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LibraryScreens screens = new LibraryScreens();

    /** Shows the second tab of a course screen and gives its page. */
    private static View secondTab(View screen) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The tab is selected through TabLayout, and the assert confirms that the pager followed.
        // getChildAt(1) relies on the pager holding both pages in order.
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        return pager.getChildAt(1);
    }

    @Test
    public void theClassPageShowsTheCourseInformationAndDescription() {
        screens.signIn("en");
        Bundle course = new Bundle();
        course.putSerializable("courseId", "CLS201");
        course.putString("course_format", "class");
        MainScreen.open(screens.main, Messages.GO_TO_COURSE_ITEM_FRAGMENT, course);
        // The wait ends only when the class fragment is on top, has a view and has hidden
        // progressBar2, which is when its texts are filled.
        Wait.until(() -> screens.front() instanceof ClassItemFragment && screens.front().getView() != null
                && screens.front().getView().findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        View page = screens.front().getView();
        // startsWith lets the rows after the class information vary without failing the test.
        assertTrue(texts(page).startsWith("Leadership Workshop|Information|Description|General information"
                + "|Course code|CLS201|Owner|Lina Ortiz|Date|2036-05-20|Time|10:00|Class information|"));
        assertEquals("A one-day class on leading a team.|Feedback", texts(secondTab(page)));
    }

    /** From the library down to the class course; the class viewer opens on its description. */
    private View openClass() {
        // classEventId is static, so it is cleared before each run to keep an event chosen in
        // another test from carrying over.
        ClassViewerFragment.classEventId = "";
        screens.signIn("en");
        // The course is tapped in the Workshops list, so the app itself chooses
        // ClassViewerFragment for it rather than the test posting a message.
        tap(row(screens.courseList(1, "Workshops").getView(), R.id.courses_recycler, "Leadership Workshop"));
        Wait.until(() -> screens.front() instanceof ClassViewerFragment && screens.front().getView() != null
                && screens.front().getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        View viewer = screens.front().getView();
        assertTrue(texts(viewer).startsWith("Leadership Workshop|Description|Events|Description:"
                + "|A one-day class on leading a team.|Author:|Lina Ortiz|Level|Intermediate|Feedback"));
        return viewer;
    }

    @Test
    public void theStudentRegistersForAClassEventAndSeesItPending() {
        View events = secondTab(openClass());
        assertTrue(texts(events).startsWith("May 20, 2036|10:00 AM|Registration ends at May 10, 2036 06:00 PM|Register now"
                + "|Location:|Main office, room 3|"));
        // myButton on the first event row registers the student, and the row then reads Pending.
        rows(events, R.id.rvListOfItems).getChildAt(0).findViewById(R.id.myButton).performClick();
        Wait.until(() -> texts(rows(events, R.id.rvListOfItems).getChildAt(0)).equals("May 20, 2036|10:00 AM|Pending"));
        // The server data keeps the registration under the student's id with the status review,
        // which the row shows as Pending.
        assertEquals("{\"7001\":\"review\"}", server.data().getAsJsonArray("class_events").get(0)
                .getAsJsonObject().get("students").toString());
    }

    @Test
    public void theEventPickerListsTheComingPublishedEventsAndShowsTheChosenOne() {
        View events = secondTab(openClass());
        // Tapping the row's cV_itemMensaje opens the event picker instead of registering.
        rows(events, R.id.rvListOfItems).getChildAt(0).findViewById(R.id.cV_itemMensaje).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        View list = rows(picker.findViewById(R.id.myNestedScrollView), R.id.myRecyclerView);
        // The past event (Feb 2025) and the unpublished one (Jun 2036) are left out
        assertTrue(texts(list), texts(list).startsWith("May 20, 2036 10:00 AM|Sep 15, 2036 10:00 AM - Approved"));
        // This second check still fails if an excluded event appears further down, beyond the
        // prefix checked above.
        assertFalse(texts(list).contains("2025") || texts(list).contains("Jun"));

        row(picker.findViewById(R.id.myNestedScrollView), R.id.myRecyclerView, "Sep 15, 2036")
                .findViewById(R.id.cV_itemMensaje).performClick();
        // Picking a row closes the picker at once, before any reply comes back.
        assertFalse(picker.isShowing());
        // The Events tab updates after the choice, so its first row is polled until it shows the
        // chosen event and its location.
        Wait.until(() -> texts(rows(events, R.id.rvListOfItems)).startsWith("Sep 15, 2036|10:00 AM|Approved|Location:|North office, room 1|"));
    }
}
