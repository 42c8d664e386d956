/*
 * Checks the library's course lists. A sub-area list shows each course's title, runtime and
 * languages, and a tap on a course opens CourseItemFragment. The downloads list, reached with
 * courseList(2), shows what the local store holds. The second test writes a DownloadCourseItem
 * directly through BaseActivity.sessionHelper, which exists once signIn has run.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.fragment.library.LibraryScreens.row;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.tap;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.texts;
import static org.junit.Assert.assertEquals;

import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.model.DownloadCourseItem;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LibraryScreens screens = new LibraryScreens();

    @Test
    public void aSubAreaListsItsCoursesAndATapOpensTheCourse() {
        screens.signIn("en");
        CoursesListFragment list = screens.courseList(0, "Selling");
        assertEquals("Selling basics|00:10:15|English,Spanish", texts(list.getView()));
        tap(row(list.getView(), R.id.courses_recycler, "Selling basics"));
        // CourseItemFragment.courseId is static and set when the tapped course opens, so it names
        // the course that was chosen.
        Wait.until(() -> screens.front() instanceof CourseItemFragment);
        assertEquals("BUS100", CourseItemFragment.courseId);
    }

    @Test
    public void theDownloadsPageListsTheCoursesInTheLocalStore() {
        screens.signIn("en");
        // The stored detail is a JSON reply holding the course's English title, which the
        // downloads row shows.
        String detail = "{\"code\":200,\"status\":\"ok\",\"response\":{\"course_ID\":\"BUS100\",\"details\":{\"en\":"
                + "{\"id\":\"dSel\",\"title\":\"Selling basics\"}}}}";
        // The item is written before the list is opened, so the list finds it when it is built.
        BaseActivity.sessionHelper.insertCourseItem(new DownloadCourseItem("7001", "BUS100", "L1", detail, "", "",
                "https://example/L1.mp4", "16:9", "", "", "", "", "en", false));
        CoursesListFragment list = screens.courseList(2);
        assertEquals("Downloads", com.torvovia.general_portals.activity.MainActivity.toolbarTitle.getText().toString());
        assertEquals("Selling basics|English,Arabic,Spanish", texts(list.getView()));
    }
}
