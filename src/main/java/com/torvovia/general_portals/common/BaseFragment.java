/*
 * A shared base for screens. It creates a SharedPrefHelper on first use, keeps EventBus
 * registration to the started period, and announces itself with IS_ACTIVE on every resume. It also
 * wires the options menu's search and report items to EventBus messages that the host activity
 * acts on.
 */
package com.torvovia.general_portals.common;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.torvovia.general_portals.activity.HideOnClickListener;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.activity.ShowOnCloseListener;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The parent of the app's screens: it keeps the screen's root view in {@link #mView}, registers
 * the fragment with EventBus while it is started, and tells the host which screen is in front
 * (IS_ACTIVE with the fragment's tag).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected View mView;
    private SharedPrefHelper sharedPrefHelper;

    public SharedPrefHelper getSharedPrefHelper() {
        // Created on the first call and reused; requireContext throws IllegalStateException when
        // the fragment is not attached.
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPrefHelper(requireContext());
        }
        return sharedPrefHelper;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not just the first, so the host learns which screen is back in
        // front. The tag is null when the fragment was added without one.
        EventBus.getDefault().post(new MessageEvent(Messages.IS_ACTIVE, getTag()));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void makeGoneView(View view) {
        view.setVisibility(View.GONE);
    }

    public void makeVisibleView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void makeInvisibleView(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * The items of menu_fragment_search: the search, shown where the screen asks for it, hides the
     * main screen's view while it is open, sends its text as SEARCH_TEXT_CHANGE and a submitted
     * query to the course search; with a course id, the course's report.
     */
    public void menuOptionsSearch(Menu menu, String logTag, boolean show, String courseId) {
        MenuItem search = menu.findItem(R.id.action_search);
        // Without a search item the menu is left as it is, report item included.
        if (search != null) {
            search.setVisible(show);
            SearchView searchView = (SearchView) search.getActionView();
            // The cast holds only for fragments hosted by MainActivity; any other host throws
            // ClassCastException here.
            MainActivity main = (MainActivity) requireActivity();
            // One close listener serves both the close button and a submit, so both restore the
            // main screen's view the same way.
            ShowOnCloseListener close = new ShowOnCloseListener(main);
            searchView.setOnSearchClickListener(new HideOnClickListener(main));
            searchView.setOnCloseListener(close);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // the course search takes over from this one
                    close.onClose();
                    EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_SEARCH_ACTIVITY, query));
                    // False lets SearchView carry on with its default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    // Every change posts, including the empty text when the field is cleared.
                    EventBus.getDefault().post(new MessageEvent(Messages.SEARCH_TEXT_CHANGE, text));
                    return false;
                }
            });
            MenuItem report = menu.findItem(R.id.action_report_course);
            // The report item must be in the same menu, or findItem returns null and this call
            // throws. Without a course id the item stays hidden.
            report.setVisible(courseId != null);
            report.setOnMenuItemClickListener(item -> {
                EventBus.getDefault().post(new MessageEvent(Messages.GO_TO_REPORT_COURSE, courseId));
                return true;
            });
        }
    }

    public void initSpinner(int arrayRes, int itemLayout, Spinner spinner) {
        // Only the item layout is set, so the drop-down rows use the same layout as the closed
        // spinner.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), arrayRes, itemLayout);
        spinner.setAdapter(adapter);
    }
}
