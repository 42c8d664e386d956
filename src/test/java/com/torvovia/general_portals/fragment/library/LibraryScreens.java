/*
 * Extends MainScreen with steps that walk the library as a student would: sign in, set the app
 * language, open the Library drawer row, then go down category pages to a course list. The
 * activity returned by sign-in is kept in main, so front and drawer need no argument. The static
 * helpers read the screen as text: rows advances the main looper so a RecyclerView lays out its
 * rows, row finds the row whose visible texts start with a given text, and texts joins visible
 * texts with '|'.
 */
package com.torvovia.general_portals.fragment.library;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.MainScreen;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The library as the app opens it: the student signs in, the main screen starts, and the drawer's
 * Library row opens the library; its pages lead down to the course lists.
 */
public class LibraryScreens extends MainScreen {
    /**
     * Set only by signIn(String); the instance helpers need that call to have run first.
     */
    public MainActivity main;

    public MainActivity signIn(String language) {
        main = signIn();
        // The language is stored after sign-in, and the library opened afterwards shows in it, as
        // LibraryTest's Arabic case relies on.
        new SharedPrefHelper(RuntimeEnvironment.getApplication()).setLanguage(language);
        return main;
    }

    public androidx.fragment.app.Fragment front() {
        return front(main);
    }

    /** Taps the drawer's row with this title. */
    public void drawer(int title) {
        drawer(main, title);
    }

    /** The library's pager, once the catalogue has filled it. */
    public ViewPager library() {
        drawer(R.string.menu_library);
        ViewPager pager = front().getView().findViewById(R.id.viewPager);
        // A non-null adapter marks the pager as filled from the catalogue.
        Wait.until(() -> pager.getAdapter() != null);
        return pager;
    }

    /** From a library page down the rows with these names to the course list it ends in. */
    public CoursesListFragment courseList(int page, String... rows) {
        library();
        // Posting NAVIGATE_TO_PRECATEGORY with the page index goes straight to that page's
        // sub-areas. Each row name then opens the next level once the new PreCategoryFragment has
        // a view.
        EventBus.getDefault().post(new MessageEvent(Messages.NAVIGATE_TO_PRECATEGORY, page));
        for (String row : rows) {
            Wait.until(() -> front() instanceof PreCategoryFragment && front().getView() != null);
            tap(row(front().getView(), R.id.subcategory_recycler, row));
        }
        // The course list is ready once its progress bar is no longer visible.
        Wait.until(() -> front() instanceof CoursesListFragment && front().getView() != null
                && front().getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return (CoursesListFragment) front();
    }

    /** Waits for Picasso to put the downloaded picture in; its batches run on the clock, so it moves on. */
    public static void loaded(ImageView image) {
        Wait.until(() -> {
            // Each poll advances the main looper's clock by 250 ms, so Picasso's timed batches get
            // to run and set the bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable;
        });
    }

    /** Taps a row: its MaterialRippleLayout hands its click listener on to the view it wraps. */
    public static void tap(View row) {
        ((ViewGroup) row).getChildAt(0).performClick();
    }

    /** The row of a list that shows this text. */
    public static View row(View root, int list, String text) {
        // Only children currently laid out are searched, and the first prefix match wins, so
        // "Coaching" would also match a row starting "Coaching …"; the error lists every visible
        // text.
        RecyclerView rows = rows(root, list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    /** A list with its rows laid out, as the screen's next frame has them. */
    public static RecyclerView rows(View root, int id) {
        // Advancing the main looper by 50 ms lets the RecyclerView lay out its rows before they
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return root.findViewById(id);
    }

    /** The texts a view shows, in order, visible ones only. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        // Drops the '|' after the last text, so the TextViews "Sales" and "Selling" give
        // "Sales|Selling"; a view with no text gives "".
        return out.length() == 0 ? "" : out.substring(0, out.length() - 1);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, because the walk returns before reaching its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so they add no empty fields; texts are gathered depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
