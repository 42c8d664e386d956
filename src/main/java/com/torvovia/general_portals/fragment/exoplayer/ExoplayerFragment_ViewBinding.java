/*
 * Connects an ExoplayerFragment's view fields and click handlers to the views inside a root view,
 * and later disconnects them. The constructor looks up each view by id, casts it to the field's
 * type where the field has one, and stores it in the fragment. For each clickable view it also
 * keeps its own reference and installs a listener that receives both this binding and the
 * fragment. unbind() undoes this: it nulls every fragment field, removes the eight listeners and
 * drops its own references. The constructor runs first, and unbind may succeed only once.
 */
package com.torvovia.general_portals.fragment.exoplayer;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.torvovia.nadecation.R;

public class ExoplayerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private ExoplayerFragment target;

  /**
   * The views that get click listeners are kept here because unbind must reach them after the
   * fragment's fields are cleared; the five webview and list views further down have no fragment
   * field at all.
   */
  private View viewExoNext;

  private View viewExoPrev;

  private View viewPlayVideoBtn;

  private View viewNextWebView;

  private View viewPrevWebView;

  private View viewVideoList;

  private View viewWebViewFullScreen;

  private View viewWebViewRotateScreen;

  @UiThread
  public ExoplayerFragment_ViewBinding(final ExoplayerFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so that one lookup serves the fragment field, the stored
    // reference and the listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // The progressBar field is bound to id progressBar2 and typed as LinearLayout, so the layout
    // must use that id and type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", LinearLayout.class);
    target.progressBarMedia = Utils.findRequiredViewAsType(source, R.id.progressBarMedia, "field 'progressBarMedia'", ConstraintLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mCourseListView = Utils.findRequiredView(source, R.id.courses_list_view, "field 'mCourseListView'");
    target.mainMediaFrame = Utils.findRequiredViewAsType(source, R.id.main_media_frame, "field 'mainMediaFrame'", ConstraintLayout.class);
    // Fetched once as a plain View, then checked as an ImageButton by castView; the description
    // names both the field and nextClicked, so a lookup error points at both.
    view = Utils.findRequiredView(source, R.id.exo_next_icon, "field 'exoNext' and method 'nextClicked'");
    target.exoNext = Utils.castView(view, R.id.exo_next_icon, "field 'exoNext'", ImageButton.class);
    viewExoNext = view;
    // Each click listener gets this binding and the target; the description string above names
    // nextClicked as the bound method.
    view.setOnClickListener(new ExoplayerNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.exo_prev_icon, "field 'exoPrev' and method 'prevClicked'");
    target.exoPrev = Utils.castView(view, R.id.exo_prev_icon, "field 'exoPrev'", ImageButton.class);
    viewExoPrev = view;
    view.setOnClickListener(new ExoplayerPrevClickListener(this, target));
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.videoListFrame = Utils.findRequiredViewAsType(source, R.id.exo_vList_frame, "field 'videoListFrame'", FrameLayout.class);
    target.myPreviewConstraint = Utils.findRequiredViewAsType(source, R.id.constraintPreview, "field 'myPreviewConstraint'", ConstraintLayout.class);
    target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.course_video_intro_img, "field 'mIvPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_video_btn, "field 'play_video_btn' and method 'playPreviewClicked'");
    target.play_video_btn = Utils.castView(view, R.id.play_video_btn, "field 'play_video_btn'", ImageView.class);
    viewPlayVideoBtn = view;
    view.setOnClickListener(new ExoplayerPlayPreviewClickListener(this, target));
    target.myExoPlayer = Utils.findRequiredViewAsType(source, R.id.exoplayer, "field 'myExoPlayer'", PlayerView.class);
    target.myExoTimeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'myExoTimeBar'", DefaultTimeBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
    target.myWebViewConstraint = Utils.findRequiredViewAsType(source, R.id.webViewConstraint, "field 'myWebViewConstraint'", ConstraintLayout.class);
    target.myListConstraint = Utils.findRequiredViewAsType(source, R.id.listConstraint, "field 'myListConstraint'", ConstraintLayout.class);
    target.myExoLinearButtons = Utils.findRequiredViewAsType(source, R.id.exoLinearButtons, "field 'myExoLinearButtons'", LinearLayout.class);
    // From here on the views are bound only for clicks; no fragment field is set, so the stored
    // reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.nextWebView, "method 'nextWebvClicked'");
    viewNextWebView = view;
    view.setOnClickListener(new ExoplayerNextWebvClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.prevWebView, "method 'prevWebvClicked'");
    viewPrevWebView = view;
    view.setOnClickListener(new ExoplayerPrevWebvClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.video_list, "method 'videoListClicked'");
    viewVideoList = view;
    view.setOnClickListener(new ExoplayerVideoListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.webView_fullScreen_button, "method 'webViewFullscreenClicked'");
    viewWebViewFullScreen = view;
    view.setOnClickListener(new ExoplayerWebViewFullscreenClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.webView_rotateScreen_button, "method 'webViewRotatescreenClicked'");
    viewWebViewRotateScreen = view;
    view.setOnClickListener(new ExoplayerWebViewRotateClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoplayerFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing an already cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding views after its view is destroyed.
    target.viewPager = null;
    target.tabLayout = null;
    target.titleText = null;
    target.progressBar = null;
    target.progressBarMedia = null;
    target.mCourseListView = null;
    target.mainMediaFrame = null;
    target.exoNext = null;
    target.exoPrev = null;
    target.recyclerView = null;
    target.videoListFrame = null;
    target.myPreviewConstraint = null;
    target.mIvPreview = null;
    target.play_video_btn = null;
    target.myExoPlayer = null;
    target.myExoTimeBar = null;
    target.swipeRefreshLayout = null;
    target.myWebView = null;
    target.myWebViewConstraint = null;
    target.myListConstraint = null;
    target.myExoLinearButtons = null;

    // Listeners are removed through the stored references, since the fragment fields were nulled
    // above; this also breaks each view's link back to the fragment through its listener.
    viewExoNext.setOnClickListener(null);
    viewExoNext = null;
    viewExoPrev.setOnClickListener(null);
    viewExoPrev = null;
    viewPlayVideoBtn.setOnClickListener(null);
    viewPlayVideoBtn = null;
    viewNextWebView.setOnClickListener(null);
    viewNextWebView = null;
    viewPrevWebView.setOnClickListener(null);
    viewPrevWebView = null;
    viewVideoList.setOnClickListener(null);
    viewVideoList = null;
    viewWebViewFullScreen.setOnClickListener(null);
    viewWebViewFullScreen = null;
    viewWebViewRotateScreen.setOnClickListener(null);
    viewWebViewRotateScreen = null;
  }
}
