/*
 * Binds the fragment's progress bar, web view and both navigation buttons from the inflated view,
 * and routes button clicks to onPrevClick and onNextClick through debouncing listeners. unbind
 * clears those fields and listeners and works only once; a second call throws
 * IllegalStateException.
 */
package com.torvovia.general_portals.fragment.library;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class HtmlLessonViewFragment_ViewBinding implements Unbinder {
  private HtmlLessonViewFragment target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View viewPrev;

  private View viewNext;

  @UiThread
  public HtmlLessonViewFragment_ViewBinding(final HtmlLessonViewFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.prev, "field 'mPrevIB' and method 'onPrevClick'");
    target.mPrevIB = Utils.castView(view, R.id.prev, "field 'mPrevIB'", ImageButton.class);
    viewPrev = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap is less likely
    // to move the index twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextIB' and method 'onNextClick'");
    target.mNextIB = Utils.castView(view, R.id.next, "field 'mNextIB'", ImageButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlLessonViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.progressBar = null;
    target.mWebView = null;
    target.mPrevIB = null;
    target.mNextIB = null;

    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
