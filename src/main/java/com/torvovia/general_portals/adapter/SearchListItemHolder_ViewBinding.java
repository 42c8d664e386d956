/*
 * Binds and clears the six view fields of a SearchListItemHolder for ButterKnife. The constructor
 * looks up each view in source by its id and assigns it to the holder. Later, unbind sets those
 * fields and its own target reference to null.
 */
package com.torvovia.general_portals.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.torvovia.nadecation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SearchListItemHolder_ViewBinding implements Unbinder {
  private SearchListItemHolder target;

  @UiThread
  public SearchListItemHolder_ViewBinding(SearchListItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or of the wrong type, naming
    // the field in the message.
    target.ImageIcon = Utils.findRequiredViewAsType(source, R.id.ImageIcon, "field 'ImageIcon'", RoundedImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'", TextView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.textAuthor, "field 'textAuthor'", TextView.class);
    target.layoutClick = Utils.findRequiredViewAsType(source, R.id.layoutClick, "field 'layoutClick'", MaterialRippleLayout.class);
    target.textLIne = Utils.findRequiredViewAsType(source, R.id.textLIne, "field 'textLIne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListItemHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImageIcon = null;
    target.textTitle = null;
    target.textTime = null;
    target.textAuthor = null;
    target.layoutClick = null;
    target.textLIne = null;
  }
}
