package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.fragment.library.LibraryScreens.rows;
import static com.torvovia.general_portals.fragment.library.LibraryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvovia.general_portals.PortalServer;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.fragment.LibraryFragment;
import com.torvovia.nadecation.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public PortalServer server = new PortalServer();
    @Rule
    public LibraryScreens screens = new LibraryScreens();

    private ViewPager openLibrary(String language) {
        screens.signIn(language);
        screens.drawer(R.string.menu_library);
        LibraryFragment library = (LibraryFragment) screens.front();
        ViewPager pager = library.getView().findViewById(R.id.viewPager);
        Wait.until(() -> pager.getAdapter() != null);
        return pager;
    }

    @Test
    public void theLibraryShowsTheFeaturedCategoriesAndReloadsOnPull() {
        ViewPager pager = openLibrary("en");
        // The featured categories, and in title view (the portal offers offline use) the downloads
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Sales|Selling|Negotiation|More", texts(pager.getChildAt(0)));
        ImageView picture = pager.getChildAt(0).findViewById(R.id.imageViewScreen);
        LibraryScreens.loaded(picture);

        JsonObject compliance = server.data().getAsJsonObject("library").getAsJsonObject("5501")
                .getAsJsonObject("sidebar").getAsJsonArray("en").get(2).getAsJsonObject();
        compliance.addProperty("is_featured", 1);
        SwipeRefreshLayout pull = screens.front().getView().findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        ((LibraryFragment) screens.front()).onRefresh();
        Wait.until(() -> pager.getAdapter().getCount() == 4);
        assertTrue(!pull.isRefreshing());
    }

    @Test
    public void inArabicTheLibraryOpensOnItsLastPageInReverseOrder() {
        ViewPager pager = openLibrary("ar");
        assertEquals(2, pager.getCurrentItem());
        // The last page and its neighbour are built: they show the first and second categories
        java.util.Map<Integer, String> shown = new java.util.TreeMap<>();
        for (androidx.fragment.app.Fragment page : screens.front().getChildFragmentManager().getFragments()) {
            shown.put(((LibraryPageFragment) page).position, texts(page.getView()).split("\\|")[0]);
        }
        assertEquals("{0=المبيعات, 1=القيادة}", shown.toString());
    }

    @Test
    public void aCategoryListsItsShownSubAreasAndGoesDownToTheCourseList() {
        ViewPager pager = openLibrary("en");
        pager.getChildAt(0).performClick();
        Wait.until(() -> screens.front() instanceof PreCategoryFragment);
        RecyclerView areas = rows(screens.front().getView(), R.id.subcategory_recycler);
        assertEquals(2, areas.getChildCount());
        assertEquals("Selling", texts(areas.getChildAt(0)));
        ImageView icon = areas.getChildAt(0).findViewById(R.id.icon_subcategory);
        LibraryScreens.loaded(icon);

        LibraryScreens.tap(areas.getChildAt(1));
        Wait.until(() -> screens.front() instanceof CategoryFragment);
        assertEquals("Negotiation", MainActivity.toolbarTitle.getText().toString());
    }
}
