/*
 * Supplies pageCount LibraryPageFragment pages to a view pager and passes each page index in a
 * "pos" argument. For "ar" the index is mirrored through the reversed positions table, so the
 * first pager slot shows the last page. Every other language passes the pager position unchanged.
 */
package com.torvovia.general_portals.adapter;

import app.core.log.AppLog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torvovia.general_portals.fragment.library.LibraryPageFragment;

import org.apache.commons.lang3.ArrayUtils;

public class LibraryPagerAdapter extends FragmentStatePagerAdapter {
    private int pageCount = 0;
    private String language = "";
    private int positions[];

    public LibraryPagerAdapter(FragmentManager fm, int pageCount, String language) {
        super(fm);
        this.pageCount = pageCount;
        this.language = language;

        positions = new int[pageCount];

        for (int i=0;i < pageCount; i++){
            positions[i] = i;
        }

        // Example: pageCount 3 gives {0,1,2}, reversed to {2,1,0}, so pager position 0 maps to
        // page 2.
        ArrayUtils.reverse(positions);

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

// determines whether its an arabic or english language

        Fragment fragment = new LibraryPageFragment();

        Bundle bundle = new Bundle();

        // A language of "en" and any unlisted value take the same identity path.
        if (language.equals("en")){

            bundle.putInt("pos", position);
            fragment.setArguments(bundle);
            AppLog.Logger.log("JC", "PositionEn: "+ position);

        }else if (language.equals("ar")) {

            bundle.putInt("pos", positions[position]);
            AppLog.Logger.log("JC", "PositionAr: "+ positions[position]);
            fragment.setArguments(bundle);

        }else {
            bundle.putInt("pos", position);
            fragment.setArguments(bundle);
            AppLog.Logger.log("JC", "PositionEn: "+ position);
        }

        return fragment;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
