/*
 * Search results screen: onCreateView binds the views, builds a SearchListAdapter, opens the
 * SearchView with a SearchQueryListener and submits any "query" argument. Results come back as a
 * RESPONSE_SEARCH_RESULT EventBus message, which hands the SearchResponse to the adapter and hides
 * the progress bar. IS_ACTIVE and IS_STOP messages update MainActivity's static screen state, and
 * onStart and onStop ask for the shared toolbar to be hidden and shown again.
 */
package com.torvovia.general_portals.fragment;

import app.core.log.AppLog;
import app.search.model.SearchResponse;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.adapter.SearchListAdapter;
import com.torvovia.general_portals.common.AppState;
import com.torvovia.general_portals.common.BaseFragment;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.nadecation.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/*
The Search Fragment
* */
public class SearchFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.imgButton)
    ImageView imgButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.textProgress)
    TextView textProgress;
    @BindView(R.id.textResult)
    TextView textResult;
    private static final String TAG = "SearchFragment";
    /**
     * Latest response received by onMessageEvent; null until the first RESPONSE_SEARCH_RESULT
     * arrives.
     */
    private SearchResponse searchResult;
    private SearchListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        // Must run before any bound field is touched below.
        ButterKnife.bind(this, view);
        // The adapter starts with whatever searchResult holds, which is null before any result has
        // arrived.
        adapter = new SearchListAdapter(searchResult, getActivity());
        imgButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //Launch search engine to retrieve the results and show it on view (SearchView)
        search.setOnQueryTextListener(new SearchQueryListener(this));
        // Expands the SearchView so its text field is open as soon as the screen shows.
        search.onActionViewExpanded();
        // A query submitted in the toolbar's search comes along: its results are asked for at once
        if (getArguments() != null && getArguments().getString("query") != null) {
            search.setQuery(getArguments().getString("query"), true);
        }
        //Back button listener
        imgButton.setOnClickListener(view1 -> {
            try {
                // Back goes through the hosting activity; if none is attached, the context is cast
                // to MainActivity instead.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                } else {
                    ((MainActivity) getContext()).onBackPressed();
                }
            } catch (Exception e) {
            }
        });
        // Color.parseColor throws IllegalArgumentException if toolbarColor is not a parseable
        // color string.
        toolBar.setBackgroundColor(Color.parseColor(PortalConstants.toolbarColor));
        return view;
    }


    /*
    Method to  get an event of message EventBus. And captures a RESPONSE_SEARCH_RESULT to display the result of the message search
     */
    @Subscribe
    public void onMessageEvent(MessageEvent message) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + message.message);
        switch (message.message) {
            case IS_ACTIVE:
                // Records search as the current screen and clears the stopped flag that IS_STOP
                // sets.
                MainActivity.currentScreen = AppState.SEARCH;
                MainActivity.isStopped=false;
                break;
            case IS_STOP:
                MainActivity.isStopped=true;
                break;
            case RESPONSE_SEARCH_RESULT:
                searchResult = (SearchResponse) message.link;
                // With no courses, textProgress becomes visible and textResult is hidden;
                // otherwise only textResult is made visible.
                if (searchResult.response.courses.size() == 0) {
                    textProgress.setVisibility(View.VISIBLE);
                    textResult.setVisibility(View.INVISIBLE);
                } else
                    textResult.setVisibility(View.VISIBLE);
                // The adapter gets the response in both cases, and the progress bar is then
                // removed from layout.
                adapter.setData(searchResult);
                progressBar.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /*
        Send the HIDE_TOOLBAR event message to hide the toolbar (for this fragment don't need to show it)
         */
        EventBus.getDefault().post(new MessageEvent(Messages.HIDE_TOOLBAR, null));
    }

    @Override
    public void onStop() {
        super.onStop();
        /*
        Send the SHOW_TOOLBAR event message to show again the toolbar
         */
        EventBus.getDefault().post(new MessageEvent(Messages.SHOW_TOOLBAR, null));
    }


}
