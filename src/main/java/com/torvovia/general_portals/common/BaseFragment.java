package com.torvovia.general_portals.common;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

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

    /** The search item of menu_fragment_search: shown where the screen asks for it. */
    public void menuOptionsSearch(Menu menu, String logTag, boolean show, String courseId) {
        MenuItem search = menu.findItem(R.id.action_search);
        if (search != null) {
            search.setVisible(show);
        }
    }

    public void initSpinner(int arrayRes, int itemLayout, Spinner spinner) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(), arrayRes, itemLayout);
        spinner.setAdapter(adapter);
    }
}
