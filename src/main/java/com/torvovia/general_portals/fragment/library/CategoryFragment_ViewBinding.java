/*
 * Connects CategoryFragment's two view fields to the inflated layout and clears them again: the
 * constructor looks up the sub-category list and progress bar by id, and unbind nulls them.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    @UiThread
    public CategoryFragment_ViewBinding(CategoryFragment categoryFragment, View view) {
        this.target = categoryFragment;
        // Required lookups: a missing id or a wrong view type in the layout ends with an exception
        // rather than a null field.
        categoryFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.subcategory_recycler, "field 'mRecyclerView'", RecyclerView.class);
        categoryFragment.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment categoryFragment = this.target;
        // A second unbind finds target already null and throws, so each binding may be released
        // only once.
        if (categoryFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        categoryFragment.mRecyclerView = null;
        categoryFragment.mProgressBar = null;
    }
}
