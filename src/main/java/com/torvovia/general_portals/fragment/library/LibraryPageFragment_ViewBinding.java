/*
 * Looks up the four views that LibraryPageFragment reads and assigns them to its fields; a missing
 * id makes findRequiredViewAsType throw. unbind nulls the fields once and throws
 * IllegalStateException if it is called again.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class LibraryPageFragment_ViewBinding implements Unbinder {
  private LibraryPageFragment target;

  @UiThread
  public LibraryPageFragment_ViewBinding(LibraryPageFragment target, View source) {
    this.target = target;

    // This layout receives the subcategory text views that the fragment builds in onCreateView.
    target.layoutTextView = Utils.findRequiredViewAsType(source, R.id.layoutTextView, "field 'layoutTextView'", LinearLayout.class);
    target.imageViewScreen = Utils.findRequiredViewAsType(source, R.id.imageViewScreen, "field 'imageViewScreen'", ImageView.class);
    target.titleImage = Utils.findRequiredViewAsType(source, R.id.titleImage, "field 'titleImage'", TextView.class);
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txtMore, "field 'txtMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTextView = null;
    target.imageViewScreen = null;

    target.titleImage = null;
    target.txtMore = null;
  }
}
