/*
 * Robolectric tests that drive the library screens of MainActivity against a PortalServer whose
 * JSON data a test can edit between requests. Each test signs in with a language through the
 * LibraryScreens rule and opens the library pager. It then acts through taps, the toolbar search
 * view or fragment callbacks, and waits with Wait.until for asynchronous replies to reach the
 * views before asserting. The static helpers read and drive views, screens.front() is the fragment
 * now on top, and screens.last returns the latest message of one kind.
 */
package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.fragment.library.LibraryScreens.loaded;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.row;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.rows;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.tap;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.general_portals.fragment.SearchFragment;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Test edits to server.data() change what the server sends on the next request, which lets a
     * test reload against new content.
     */
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LibraryScreens screens = new LibraryScreens();

    @Test
    public void theLibraryShowsTheFeaturedCategoriesAndReloadsOnPull() {
        screens.signIn("en");
        ViewPager pager = screens.library();
        // The featured categories, and in title view (the portal offers offline use) the downloads
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Sales|Selling|Negotiation|More", texts(pager.getChildAt(0)));
        loaded(pager.getChildAt(0).findViewById(R.id.imageViewScreen));

        // Takes the third English sidebar entry of portal 5501 and marks it featured, so the next
        // reload should yield one more page.
        JsonObject compliance = server.data().getAsJsonObject("library").getAsJsonObject("5501")
                .getAsJsonObject("sidebar").getAsJsonArray("en").get(2).getAsJsonObject();
        compliance.addProperty("is_featured", 1);
        // The indicator is switched on first so the test can check that onRefresh switches it off
        // once the reply is handled.
        SwipeRefreshLayout pull = screens.front().getView().findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        ((LibraryFragment) screens.front()).onRefresh();
        // The page count goes from 3 to 4 only after the edited sidebar has been fetched and
        // applied.
        Wait.until(() -> pager.getAdapter().getCount() == 4);
        assertFalse(pull.isRefreshing());

        // A pull whose sidebar can't be had stops the indicator and keeps the pages
        server.data().getAsJsonObject("library").getAsJsonObject("5501").getAsJsonObject("sidebar").remove("en");
        pull.setRefreshing(true);
        ((LibraryFragment) screens.front()).onRefresh();
        // The test waits on the indicator here, because the page count stays at 4 and cannot show
        // that the failed pull has finished.
        Wait.until(() -> !pull.isRefreshing());
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void inArabicTheLibraryOpensOnItsLastPageInReverseOrder() {
        screens.signIn("ar");
        ViewPager pager = screens.library();
        // With three pages, index 2 is the last one, where the Arabic layout starts.
        assertEquals(2, pager.getCurrentItem());
        // The last page and its neighbour are built: they show the first and second categories
        Map<Integer, String> shown = new TreeMap<>();
        // Only the pages the pager has built are child fragments, here two of them. The TreeMap
        // sorts them by position so the string compared below is always in the same order.
        for (Fragment page : screens.front().getChildFragmentManager().getFragments()) {
            // The first "|"-separated text of a page is its category title.
            shown.put(((LibraryPageFragment) page).position, texts(page.getView()).split("\\|")[0]);
        }
        assertEquals("{0=المبيعات, 1=القيادة}", shown.toString());
    }

    @Test
    public void aCategoryGoesDownItsShownSubAreasToAnEmptyCourseList() {
        screens.signIn("en");
        ViewPager pager = screens.library();
        // Moving to page 1 makes the pager build its neighbours, so the wait passes once more than
        // one page view exists. The loop finds the page by its text rather than by child index.
        pager.setCurrentItem(1);
        Wait.until(() -> pager.getChildCount() > 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).startsWith("Leadership")) {
                pager.getChildAt(i).performClick();
            }
        }
        Wait.until(() -> screens.front() instanceof PreCategoryFragment);
        assertEquals("Leadership", MainActivity.toolbarTitle.getText().toString());
        RecyclerView areas = rows(screens.front().getView(), R.id.subcategory_recycler);
        assertEquals("Workshops|Coaching", texts(areas));
        // Checks that the first sub-area row has its icon image loaded.
        loaded((ImageView) areas.getChildAt(0).findViewById(R.id.icon_subcategory));

        // Coaching opens a second PreCategoryFragment, and its own sub-area Peer coaching then
        // leads to the course list.
        tap(row(screens.front().getView(), R.id.subcategory_recycler, "Coaching"));
        Wait.until(() -> screens.front() instanceof PreCategoryFragment && "Coaching".equals(MainActivity.toolbarTitle.getText().toString()));
        tap(row(screens.front().getView(), R.id.subcategory_recycler, "Peer coaching"));
        // CategoryFragment hands on to the course list as soon as its reply is in, often within
        // the same turn of the main looper, so only the course list is waited for.
        Wait.until(() -> screens.front() instanceof CoursesListFragment
                && screens.front().getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screens.front().getView().findViewById(R.id.linearString).getVisibility());
        assertEquals("There are no courses in this category yet.", texts(screens.front().getView()));

        // Back returns to the list the course list was chosen from
        screens.main.onBackPressed();
        Wait.until(() -> screens.front() instanceof PreCategoryFragment && screens.front().getView() != null);
        // Finding the Peer coaching row shows the Coaching list was restored, not the top-level
        // one.
        row(screens.front().getView(), R.id.subcategory_recycler, "Peer coaching");
    }

    @Test
    public void theToolbarSearchHidesTheTitleSendsItsTextAndOpensTheCourseSearch() {
        screens.signIn("en");
        screens.library().getChildAt(0).performClick();
        Wait.until(() -> screens.front() instanceof PreCategoryFragment);
        Menu items = ((Toolbar) screens.main.findViewById(R.id.toolbar)).getMenu();
        // The search item can appear after the fragment does, so the test waits for it to exist
        // and be visible.
        Wait.until(() -> items.findItem(R.id.action_search) != null && items.findItem(R.id.action_search).isVisible());
        SearchView search = (SearchView) items.findItem(R.id.action_search).getActionView();

        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        assertEquals(View.INVISIBLE, MainActivity.toolbarTitle.getVisibility());
        // With submit false only a text-change message is sent; its link field carries the typed
        // text.
        search.setQuery("coach", false);
        assertEquals("coach", screens.last(Messages.SEARCH_TEXT_CHANGE).link);
        // the first tap on the close button clears the text, the second closes the search
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        // Clearing the text sends an empty string, and closing the search shows the title again.
        assertEquals("", screens.last(Messages.SEARCH_TEXT_CHANGE).link);
        assertEquals(View.VISIBLE, MainActivity.toolbarTitle.getVisibility());

        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        // Submitting the query opens the course search instead of sending a text change.
        search.setQuery("writing", true);
        Wait.until(() -> screens.front() instanceof SearchFragment);
        assertEquals(View.VISIBLE, MainActivity.toolbarTitle.getVisibility());
        RecyclerView results = screens.front().getView().findViewById(R.id.recyclerView);
        Wait.until(() -> results.getAdapter().getItemCount() == 1);
        // The RecyclerView creates its row views during layout, so it is measured and laid out at
        // 1080x1920 before getChildAt(0) is read.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        assertEquals("Business Writing", ((TextView) results.getChildAt(0).findViewById(R.id.textTitle)).getText().toString());
    }
}
