package com.torvovia.general_portals.fragment.library;

import static com.torvovia.general_portals.LoginScreens.nextStarted;
import static com.torvovia.general_portals.LoginScreens.type;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovia.general_portals.LoginScreens;
import com.torvovia.general_portals.Wait;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The library as the app opens it: the student signs in, the main screen starts, and the drawer's
 * Library row opens the library.
 */
public class LibraryScreens extends LoginScreens {
    public MainActivity main;

    public MainActivity signIn(String language) {
        View screen = login().findViewById(R.id.login_fragment_container);
        type(screen, R.id.etLogin, "student1");
        type(screen, R.id.etPass, "secret1");
        screen.findViewById(R.id.email_sign_in_button).performClick();
        main = start(MainActivity.class, nextStarted());
        new SharedPrefHelper(RuntimeEnvironment.getApplication()).setLanguage(language);
        return main;
    }

    /** Taps the drawer's row with this title. */
    public void drawer(int title) {
        ListView rows = main.findViewById(R.id.navListView);
        for (int i = 0; i < MainActivity.menuItems.size(); i++) {
            if (MainActivity.menuItems.get(i).getTitle() == title) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        Wait.until(() -> true);
    }

    /** Waits for Picasso to put the downloaded picture in; its batches run on the clock, so it moves on. */
    public static void loaded(ImageView image) {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return image.getDrawable() instanceof BitmapDrawable;
        });
    }

    public Fragment front() {
        return main.getSupportFragmentManager().findFragmentById(R.id.ma_fragment_container);
    }

    /** Taps a row: its MaterialRippleLayout hands its click listener on to the view it wraps. */
    public static void tap(View row) {
        ((ViewGroup) row).getChildAt(0).performClick();
    }

    /** Lays a list out, as the screen would, and gives its rows. */
    public static RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The texts a view shows, in order, visible ones only. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.length() == 0 ? "" : out.substring(0, out.length() - 1);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
