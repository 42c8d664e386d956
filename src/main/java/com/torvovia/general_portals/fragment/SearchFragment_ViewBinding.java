/*
 * Binds SearchFragment's view fields: the constructor, which ButterKnife.bind(this, view) creates,
 * looks up each required view in source by id, casts it to its type and stores it on the fragment.
 * unbind nulls every field and the target so the fragment no longer holds its views; a second
 * unbind throws IllegalStateException.
 */
package com.torvovia.general_portals.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.imgButton = Utils.findRequiredViewAsType(source, R.id.imgButton, "field 'imgButton'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'textProgress'", TextView.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.textResult, "field 'textResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes any later unbind call hit the already-cleared check.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.search = null;
    target.toolBar = null;
    target.imgButton = null;
    target.progressBar = null;
    target.textProgress = null;
    target.textResult = null;
  }
}
