/*
 * Links FeedBackFragment's progress bar and its subject and message fields to the views with
 * matching ids in the inflated layout, and unbind sets those fields back to null.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  @UiThread
  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    // Each view must exist in the given layout with the given type; the quoted field name is used
    // in the error raised when it does not.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mEtSubject = Utils.findRequiredViewAsType(source, R.id.contact_subject, "field 'mEtSubject'", EditText.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, R.id.contact_message, "field 'mEtMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // Calling unbind twice throws, because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mEtSubject = null;
    target.mEtMessage = null;
  }
}
