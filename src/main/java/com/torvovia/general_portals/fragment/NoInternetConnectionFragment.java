/*
 * Shows a fixed no-internet-connection screen. onCreateView inflates the layout without attaching
 * it to the container, which the fragment manager does itself, then runs ButterKnife.bind on it;
 * the class keeps no state and no callbacks.
 */
package com.torvovia.general_portals.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.torvovia.nadecation.R;

public class NoInternetConnectionFragment extends Fragment {

    private static final String TAG = "E";

    public NoInternetConnectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_internet_connection, container, false);
        ButterKnife.bind(this, root);
        return root;
    }
}
