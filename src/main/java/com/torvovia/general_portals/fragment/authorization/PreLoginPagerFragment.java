/*
 * Pager page that picks one of four pre-login layouts from the integer "pos" in its arguments.
 * Positions 0 to 3 map to pre_login_pager1 to pre_login_pager4.
 */
package com.torvovia.general_portals.fragment.authorization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvovia.nadecation.R;

public class PreLoginPagerFragment extends Fragment {

    private int position = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The fragment needs an arguments bundle, or this call fails on null. A missing "pos" key
        // reads as 0 and shows the first page.
        position = args.getInt("pos");

        switch (position) {
            case 0:
                return inflater.inflate(R.layout.pre_login_pager1, container, false);
            case 1:
                return inflater.inflate(R.layout.pre_login_pager2, container, false);
            case 2:
                return inflater.inflate(R.layout.pre_login_pager3, container, false);
            case 3:
                return inflater.inflate(R.layout.pre_login_pager4, container, false);
        }

        // Any position outside 0–3, such as 4, falls through the switch and yields no view.
        return null;
    }
}
