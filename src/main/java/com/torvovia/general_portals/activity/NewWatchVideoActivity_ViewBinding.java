/*
 * Looks up NewWatchVideoActivity's video surface, its container, the progress layout and the
 * RecyclerView in a view tree and assigns them to the activity's fields. unbind nulls them all
 * again.
 */
package com.torvovia.general_portals.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvovia.nadecation.R;

public class NewWatchVideoActivity_ViewBinding implements Unbinder {
  private NewWatchVideoActivity target;

  @UiThread
  public NewWatchVideoActivity_ViewBinding(NewWatchVideoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWatchVideoActivity_ViewBinding(NewWatchVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout without
    // one of these four views fails here, at bind time.
    target.videoSurface = Utils.findRequiredViewAsType(source, R.id.videoSurface, "field 'videoSurface'", SurfaceView.class);
    target.videoSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.videoSurfaceContainer, "field 'videoSurfaceContainer'", FrameLayout.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'layoutProgressBar'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWatchVideoActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoSurface = null;
    target.videoSurfaceContainer = null;
    target.layoutProgressBar = null;
    target.recyclerView = null;
  }
}
