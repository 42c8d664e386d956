/*
 * Finds each view MainActivity needs under one root view, stores it in the matching activity
 * field, and wires click listeners that forward taps to the activity's handler methods. The
 * constructor does all the binding in one pass, and unbind later reverses it by nulling the
 * activity's fields and detaching every listener. The binding keeps its own reference to each view
 * that got a listener. Three of those views (video list, full-screen and rotate buttons) are never
 * stored on the activity, so these references are the only way to reach them for cleanup. Both
 * steps are marked @UiThread because they touch views.
 */
package com.torvovia.general_portals.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torvovia.nadecation.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind clears it, and unbind uses the
     * null to detect a second call.
     */
    private MainActivity target;
    /**
     * Each view that received a click listener, kept so unbind can remove that listener. There are
     * eleven, one per forwarded handler method.
     */
    private View viewUserPhoto;
    private View viewExoMiniplayerButton;
    private View viewWebViewMiniplayerButton;
    private View viewPrevWebView;
    private View viewNextWebView;
    private View viewExoNextIcon;
    private View viewExoPrevIcon;
    private View viewPlayVideoBtn;
    private View viewVideoList;
    private View viewWebViewFullScreenButton;
    private View viewWebViewRotateScreenButton;

    /**
     * Searches the activity's whole window through its decor view. The content view must already
     * be set, or the required lookups below fail.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds each id under source to a target field in a fixed order. A missing id or a wrong view
     * type stops binding with an exception, leaving earlier fields set and later ones untouched.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType finds the view and casts it to the given class in one step. The
        // quoted description is used only in the error message when the id is absent or the view
        // has another type.
        target.ma_fragment_container = Utils.findRequiredViewAsType(source, R.id.ma_fragment_container, "field 'ma_fragment_container'", FrameLayout.class);
        target.navListView = Utils.findRequiredViewAsType(source, R.id.navListView, "field 'navListView'", ListView.class);
        target.profileFirstName = Utils.findRequiredViewAsType(source, R.id.profile_first_name, "field 'profileFirstName'", TextView.class);
        target.navFooterView = Utils.findRequiredViewAsType(source, R.id.navFooterView, "field 'navFooterView'", LinearLayout.class);
        target.navFooterTextLine = Utils.findRequiredViewAsType(source, R.id.navFooterTextLine, "field 'navFooterTextLine'", TextView.class);
        target.navFooterIcon = Utils.findRequiredViewAsType(source, R.id.navFooterIcon, "field 'navFooterIcon'", ImageView.class);
        target.navFooterTitle = Utils.findRequiredViewAsType(source, R.id.navFooterTitle, "field 'navFooterTitle'", TextView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        // Views that also get a handler are fetched untyped first, so the same View can be cast
        // for the field and then kept for the listener. Their description names both the field and
        // the method for error messages.
        View view = Utils.findRequiredView(source, R.id.user_photo, "field 'mUserPhoto' and method 'onUserPhotoClick'");
        target.mUserPhoto = Utils.castView(view, R.id.user_photo, "field 'mUserPhoto'", CircleImageView.class);
        this.viewUserPhoto = view;
        // The debouncing listener passes a click to doClick only if no other debounced click was
        // just handled. A quick double tap therefore reaches onUserPhotoClick once. The anonymous
        // listener captures target, so the view holds the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserPhotoClick();
            }
        });
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.motionContent = Utils.findRequiredViewAsType(source, R.id.motionContent, "field 'motionContent'", MotionLayout.class);
        // The id kcPlayer binds to the field spelled kcPlayerConstarint. The names differ, so
        // trace the layout by id.
        target.kcPlayerConstarint = Utils.findRequiredViewAsType(source, R.id.kcPlayer, "field 'kcPlayerConstarint'", ConstraintLayout.class);
        target.controllsWebView = Utils.findRequiredViewAsType(source, R.id.controllsWebView, "field 'controllsWebView'", ConstraintLayout.class);
        target.linearPlayPauseMiniPlayer = Utils.findRequiredViewAsType(source, R.id.linearPlayPauseMiniPlayer, "field 'linearPlayPauseMiniPlayer'", LinearLayout.class);
        target.top_image_container = Utils.findRequiredViewAsType(source, R.id.top_image_container, "field 'top_image_container'", ConstraintLayout.class);
        target.miniplayer_actions = Utils.findRequiredViewAsType(source, R.id.miniplayer_actions, "field 'miniplayer_actions'", ConstraintLayout.class);
        // The exoplayer miniplayer frame is both stored and made clickable. Taps go to
        // miniPlayerClicked, while the web view miniplayer frame below goes to its own handler.
        View view2 = Utils.findRequiredView(source, R.id.exo_miniplayer_button, "field 'exo_miniplayer_button' and method 'miniPlayerClicked'");
        target.exo_miniplayer_button = Utils.castView(view2, R.id.exo_miniplayer_button, "field 'exo_miniplayer_button'", FrameLayout.class);
        this.viewExoMiniplayerButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.miniPlayerClicked();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.webView_miniplayer_button, "field 'webView_miniplayer_button' and method 'miniPlayerWebViewClicked'");
        target.webView_miniplayer_button = Utils.castView(view3, R.id.webView_miniplayer_button, "field 'webView_miniplayer_button'", FrameLayout.class);
        this.viewWebViewMiniplayerButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.miniPlayerWebViewClicked();
            }
        });
        // The previous and next buttons for the web view are separate from the exoplayer previous
        // and next icons bound further down, and each pair forwards to its own handler.
        View view4 = Utils.findRequiredView(source, R.id.prevWebView, "field 'prevWebView' and method 'prevWebvClicked'");
        target.prevWebView = Utils.castView(view4, R.id.prevWebView, "field 'prevWebView'", ImageButton.class);
        this.viewPrevWebView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prevWebvClicked();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.nextWebView, "field 'nextWebView' and method 'nextWebvClicked'");
        target.nextWebView = Utils.castView(view5, R.id.nextWebView, "field 'nextWebView'", ImageButton.class);
        this.viewNextWebView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextWebvClicked();
            }
        });
        // The view id ends in _frame but the field does not. The close, normal, pause and play
        // frames get no handler here.
        target.exo_close_miniplayer = Utils.findRequiredViewAsType(source, R.id.exo_close_miniplayer_frame, "field 'exo_close_miniplayer'", FrameLayout.class);
        target.exo_normal_player_frame = Utils.findRequiredViewAsType(source, R.id.exo_normal_player_frame, "field 'exo_normal_player_frame'", FrameLayout.class);
        target.exo_pause_miniplayer_frame = Utils.findRequiredViewAsType(source, R.id.exo_pause_miniplayer_frame, "field 'exo_pause_miniplayer_frame'", FrameLayout.class);
        target.exo_play_miniplayer_frame = Utils.findRequiredViewAsType(source, R.id.exo_play_miniplayer_frame, "field 'exo_play_miniplayer_frame'", FrameLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        // The id progressBar2 fills the field progressBar, which is typed as a LinearLayout, not a
        // progress widget.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", LinearLayout.class);
        target.progressBarMedia = Utils.findRequiredViewAsType(source, R.id.progressBarMedia, "field 'progressBarMedia'", ConstraintLayout.class);
        target.mainMediaFrame = Utils.findRequiredViewAsType(source, R.id.main_media_frame, "field 'mainMediaFrame'", ConstraintLayout.class);
        View view6 = Utils.findRequiredView(source, R.id.exo_next_icon, "field 'exoNext' and method 'nextClicked'");
        target.exoNext = Utils.castView(view6, R.id.exo_next_icon, "field 'exoNext'", ImageButton.class);
        this.viewExoNextIcon = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextClicked();
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.exo_prev_icon, "field 'exoPrev' and method 'prevClicked'");
        target.exoPrev = Utils.castView(view7, R.id.exo_prev_icon, "field 'exoPrev'", ImageButton.class);
        this.viewExoPrevIcon = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prevClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The ids exo_vList_frame, constraintPreview and course_video_intro_img fill fields with
        // unrelated names: videoListFrame, myPreviewConstraint and mIvPreview.
        target.videoListFrame = Utils.findRequiredViewAsType(source, R.id.exo_vList_frame, "field 'videoListFrame'", FrameLayout.class);
        target.myPreviewConstraint = Utils.findRequiredViewAsType(source, R.id.constraintPreview, "field 'myPreviewConstraint'", ConstraintLayout.class);
        target.mIvPreview = Utils.findRequiredViewAsType(source, R.id.course_video_intro_img, "field 'mIvPreview'", ImageView.class);
        // Tapping the preview play button calls playPreviewClicked.
        View view8 = Utils.findRequiredView(source, R.id.play_video_btn, "field 'play_video_btn' and method 'playPreviewClicked'");
        target.play_video_btn = Utils.castView(view8, R.id.play_video_btn, "field 'play_video_btn'", ImageView.class);
        this.viewPlayVideoBtn = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.playPreviewClicked();
            }
        });
        // The layout must declare the exoplayer PlayerView and DefaultTimeBar classes for these
        // ids, or the cast throws.
        target.myExoPlayer = Utils.findRequiredViewAsType(source, R.id.exoplayer, "field 'myExoPlayer'", PlayerView.class);
        target.myExoTimeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'myExoTimeBar'", DefaultTimeBar.class);
        // The refresh container is a SmartRefreshLayout, so the field type must match that library
        // class.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'myWebView'", WebView.class);
        target.myWebViewConstraint = Utils.findRequiredViewAsType(source, R.id.webViewConstraint, "field 'myWebViewConstraint'", ConstraintLayout.class);
        target.myListConstraint = Utils.findRequiredViewAsType(source, R.id.listConstraint, "field 'myListConstraint'", ConstraintLayout.class);
        target.myExoLinearButtons = Utils.findRequiredViewAsType(source, R.id.exoLinearButtons, "field 'myExoLinearButtons'", LinearLayout.class);
        // This id gets only a handler, not a field, so viewVideoList is the sole reference to it.
        // Without it, unbind could not clear the listener.
        View view9 = Utils.findRequiredView(source, R.id.video_list, "method 'videoListClicked'");
        this.viewVideoList = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoListClicked();
            }
        });
        // Like the video list, the full-screen and rotate buttons are reachable only through this
        // binding.
        View view10 = Utils.findRequiredView(source, R.id.webView_fullScreen_button, "method 'webViewFullscreenClicked'");
        this.viewWebViewFullScreenButton = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.webViewFullscreenClicked();
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.webView_rotateScreen_button, "method 'webViewRotatescreenClicked'");
        this.viewWebViewRotateScreenButton = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.webViewRotatescreenClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else makes any later unbind fail at the check above, even
        // if a step below throws.
        this.target = null;
        target.ma_fragment_container = null;
        target.navListView = null;
        target.profileFirstName = null;
        target.navFooterView = null;
        target.navFooterTextLine = null;
        target.navFooterIcon = null;
        target.navFooterTitle = null;
        target.profileImage = null;
        target.mUserPhoto = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.toolbar = null;
        target.motionContent = null;
        target.kcPlayerConstarint = null;
        target.controllsWebView = null;
        target.linearPlayPauseMiniPlayer = null;
        target.top_image_container = null;
        target.miniplayer_actions = null;
        target.exo_miniplayer_button = null;
        target.webView_miniplayer_button = null;
        target.prevWebView = null;
        target.nextWebView = null;
        target.exo_close_miniplayer = null;
        target.exo_normal_player_frame = null;
        target.exo_pause_miniplayer_frame = null;
        target.exo_play_miniplayer_frame = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.titleText = null;
        target.progressBar = null;
        target.progressBarMedia = null;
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
        // Removing the listener matters because each anonymous listener holds the activity.
        // Nulling the field alone would leave the view pointing back at it.
        this.viewUserPhoto.setOnClickListener(null);
        this.viewUserPhoto = null;
        this.viewExoMiniplayerButton.setOnClickListener(null);
        this.viewExoMiniplayerButton = null;
        this.viewWebViewMiniplayerButton.setOnClickListener(null);
        this.viewWebViewMiniplayerButton = null;
        this.viewPrevWebView.setOnClickListener(null);
        this.viewPrevWebView = null;
        this.viewNextWebView.setOnClickListener(null);
        this.viewNextWebView = null;
        this.viewExoNextIcon.setOnClickListener(null);
        this.viewExoNextIcon = null;
        this.viewExoPrevIcon.setOnClickListener(null);
        this.viewExoPrevIcon = null;
        this.viewPlayVideoBtn.setOnClickListener(null);
        this.viewPlayVideoBtn = null;
        this.viewVideoList.setOnClickListener(null);
        this.viewVideoList = null;
        this.viewWebViewFullScreenButton.setOnClickListener(null);
        this.viewWebViewFullScreenButton = null;
        this.viewWebViewRotateScreenButton.setOnClickListener(null);
        this.viewWebViewRotateScreenButton = null;
    }
}
