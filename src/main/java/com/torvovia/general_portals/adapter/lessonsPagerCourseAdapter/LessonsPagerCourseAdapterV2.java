/*
 * Binds an expandable list of LessonGroup parents and Lesson children, styling each lesson row by
 * access, progress, download and playing state. Row state comes from static flags in
 * PortalConstants and BasePlayerActivity plus the download database, so changes to them show only
 * after a rebind. The constructor subscribes the adapter to the default EventBus. PLAING_LESSON_ID
 * and UPDATE_DATA_SET messages update the playing lesson or download data and rebind every row.
 * Row clicks go to the listener classes in this package, and unregisterEvents releases the
 * subscription.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.download.model.DownloadCourseItem;

import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.common.BaseActivity;

import app.core.log.AppLog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class LessonsPagerCourseAdapterV2 extends ExpandableRecyclerAdapter<
        LessonGroup,
        Lesson,
        LessonsPagerCourseAdapterV2.GroupViewHolderV2,
        LessonsPagerCourseAdapterV2.LessonChildViewHolderV2> {

    /**
     * Host activity, used for inflation and download calls; the dialog listeners read it to show
     * their dialogs.
     */
    Activity activity;
    private LayoutInflater inflater;
    private static final String TAG = "LessonsPagerCourseAdaptV2";
    /**
     * LessonPreviewClickListener serializes this list into the preview Bundle.
     */
    List<Chapter> chapters;

    /**
     * Id of the lesson marked as playing; set by PLAING_LESSON_ID messages and compared ignoring
     * case with each bound lesson's id.
     */
    private String selectedLessonId = "";
    /**
     * Supplies the user language for the download request, download removal and database lookup.
     */
    private SharedPrefHelper sessionHelper;

    public LessonsPagerCourseAdapterV2(@NonNull List<LessonGroup> list, Activity activity, List<Chapter> chapters) {
        super(list);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.chapters = chapters;
        sessionHelper = new SharedPrefHelper(activity);
        // The isRegistered check avoids the exception the default bus throws when the same
        // subscriber registers twice.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    /**
     * No thread mode is given, so events are delivered on the posting thread; notifyDataSetChanged
     * needs the main thread, so these messages must be posted from it. Other message kinds are
     * ignored.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent message) {
        AppLog.Logger.debug(TAG, "onMessageEvent: " + message.message);
        switch (message.message) {
            case PLAING_LESSON_ID:
                // The link must be a String or the cast throws; a full rebind redraws both the
                // previously and the newly playing rows.
                selectedLessonId = (String) message.link;
                notifyDataSetChanged();

                break;

            case UPDATE_DATA_SET:
                // A null link, or one without the lessonId key, skips removeExtraParam but still
                // rebinds so download icons refresh.
                Bundle link = (Bundle) message.link;
                String lessonId = null;
                if (link != null && link.containsKey("lessonId"))
                    lessonId = link.getString("lessonId");
                if (lessonId != null)
                    BasePlayerActivity.removeExtraParam(lessonId);

                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBindParentViewHolder(@NonNull GroupViewHolderV2 parentViewHolder, int parentPosition, @NonNull LessonGroup lessonGroup) {
        // 270 degrees marks an expanded group and 90 a collapsed one, matching GroupClickListener.
        // A new listener on each bind holds the current parent position.
        parentViewHolder.title.setText(lessonGroup.getTitle());
        if (parentViewHolder.isExpanded()) {
            parentViewHolder.arrow.setRotation(270.0f);

        } else {
            parentViewHolder.arrow.setRotation(90.0f);
        }
        parentViewHolder.itemView.setOnClickListener(new GroupClickListener(this, parentViewHolder, parentPosition));
    }

    @NonNull
    @Override
    public LessonChildViewHolderV2 onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_response_lessons_pager, viewGroup, false);
        return new LessonChildViewHolderV2(view);
    }

    @NonNull
    @Override
    public GroupViewHolderV2 onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_group_lessons_pager, viewGroup, false);
        return new GroupViewHolderV2(view);
    }

    @Override
    public void onBindChildViewHolder(@NonNull LessonChildViewHolderV2 LessonChildViewHolderV2, int i, int j, @NonNull Lesson lessonHolder) {
        // Holders are recycled, so text colors and the icon filter are reset before any state
        // styling; otherwise a grayed row would pass its look to a reused holder.
        LessonChildViewHolderV2.title.setText(lessonHolder.getTitle());
        LessonChildViewHolderV2.timeView.setTextColor(Color.BLACK);
        LessonChildViewHolderV2.title.setTextColor(Color.BLACK);
        LessonChildViewHolderV2.icon.clearColorFilter();
        // Defaults describe an open row; only the download branch below changes them.
        boolean isLater = false;
        boolean canAccess = true;
        boolean offlineGranted = true;
        // This branch depends only on the title-view flag, not on lesson type. With the course
        // assigned, every lesson starts inaccessible and counts as watched if its id is in
        // preWatchedLessons.
        if (PortalConstants.isStbTitleView) {
            if (PortalConstants.isCourseAssigned) {
                canAccess = false;
                if (BasePlayerActivity.preWatchedLessons.contains(lessonHolder.getLessonId()))
                    isLater = true;
            }
            LessonChildViewHolderV2.downloadIcon.setVisibility(View.VISIBLE);
            LessonChildViewHolderV2.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.radioButtonOrange));

            View.OnClickListener li = null;

            // Default download action: sets extraParams.first to true while keeping its map, then
            // sends a download request for this lesson in the user's language.
            View.OnClickListener p = v -> {
                AppLog.Logger.debug(TAG, "download CLICKED NOTHING ELSE!!! " + lessonHolder.getLessonId());
                Utils.vibrate(activity, 100);
                BasePlayerActivity.extraParams = new Pair<>(true, BasePlayerActivity.extraParams.second);
                BasePlayerActivity.sendDownloadItem(activity, lessonHolder.getLessonId(), sessionHelper.getUserLanguage());
            };

            // Example: first is true and the map holds this id, so the icon turns green, a click
            // removes the download at the stored URI as mp4, and access is granted. Otherwise the
            // icon stays orange and a click requests a download.
            if (BasePlayerActivity.extraParams.first && BasePlayerActivity.extraParams.second.containsKey(lessonHolder.getLessonId())) {
                LessonChildViewHolderV2.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorGreen));

                li = v -> {
                    AppLog.Logger.debug(TAG, "download CLICKED!!! " + lessonHolder.getLessonId());
                    Utils.vibrate(activity, 100);
                    AppLog.Logger.debug(TAG, "THE URL IS READY TO BE REMOVED");
                    BaseActivity.getDownloadTracker(activity).removeDownload(activity, lessonHolder.getLessonId(), Uri.parse(BasePlayerActivity.extraParams.second.get(lessonHolder.getLessonId())), "mp4", sessionHelper.getUserLanguage());
                };
                // Offline access is withdrawn unless the first database item for this user, course
                // and language passes BasePlayerActivity.isPreviewLesson on its expiration date; a
                // null or empty result leaves it withdrawn.
                List<DownloadCourseItem> downloadCourse = BaseActivity.downloadDatabase.getLessonsOfCourse2(MainActivity.userInfo.getString("userId"), BasePlayerActivity.courseId2, sessionHelper.getUserLanguage());
                offlineGranted = false;
                if (downloadCourse != null && downloadCourse.size() > 0) {
                    DownloadCourseItem activeCourseItem = downloadCourse.get(0);
                    if (BasePlayerActivity.isPreviewLesson(activeCourseItem.getExpirationDate())) {
                        offlineGranted = true;
                    }
                }
                canAccess = true;
            }
            // One listener is set on every bind, replacing whatever a previous lesson left on this
            // holder.
            if (li == null)
                li = p;
            LessonChildViewHolderV2.downloadIcon.setOnClickListener(li);
        } else
            LessonChildViewHolderV2.downloadIcon.setVisibility(View.GONE);

        // Accessible rows open a preview and show linearMain, with a gray play icon or a check
        // icon once the end time is above zero or the lesson is pre-watched. Other rows hide
        // linearMain, show a lock, and a click brings up the forbidden dialog.
        if (lessonHolder.getIsAccess()) {
            LessonChildViewHolderV2.ripple.setOnClickListener(
                    new LessonPreviewClickListener(this,
                            lessonHolder)
            );
            boolean isVideoEnded = lessonHolder.getEndTime() != null && (lessonHolder.getEndTime() > 0);

            AppLog.Logger.info("Is ALlout", "ifff 111");
            LessonChildViewHolderV2.linearMain.setVisibility(View.VISIBLE);

            if (!isVideoEnded && !isLater) {
                Drawable icon = ContextCompat.getDrawable(activity, R.drawable.icon_play_mini);
                Objects.requireNonNull(icon).setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                LessonChildViewHolderV2.icon.setImageDrawable(icon);
            } else {
                LessonChildViewHolderV2.icon.setImageResource(R.drawable.ic_check_circle_24px);
            }
        } else {
            AppLog.Logger.info("Is ALlout", "else");

            LessonChildViewHolderV2.icon.setImageResource(R.mipmap.icon_courses_lock);
            LessonChildViewHolderV2.linearMain.setVisibility(View.GONE);
            LessonChildViewHolderV2.ripple.setOnClickListener(new ActivityNavClickListener(this));
        }

        // 125 seconds shows as 02:05; the width of two is a minimum, so 6000 shows as 100:00.
        LessonChildViewHolderV2.timeView.setText(String.format(Locale.US, "%02d:%02d",
                (int) (lessonHolder.getRuntimeSeconds() / 60),
                lessonHolder.getRuntimeSeconds() % 60));

        // canAccess is false only when the course is assigned in title view and no download entry
        // exists for this lesson.
        if (!canAccess && PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
            LessonChildViewHolderV2.timeView.setTextColor(Color.GRAY);
            LessonChildViewHolderV2.title.setTextColor(Color.GRAY);
            LessonChildViewHolderV2.icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            AppLog.Logger.debug(TAG, "onBindChildViewHolder: DISABLED: " + lessonHolder.getLessonId());
        } else {
            AppLog.Logger.debug(TAG, "onBindChildViewHolder: ENABLED: " + lessonHolder.getLessonId());
        }

        // Runs after the gray styling, so the playing lesson shows a gray play icon; the view
        // filter is cleared so only the drawable's own filter applies.
        if (lessonHolder.getLessonId().equalsIgnoreCase(selectedLessonId)) {
            LessonChildViewHolderV2.icon.clearColorFilter();
            Drawable drawable = activity.getDrawable(R.drawable.ic_player_play);
            Objects.requireNonNull(drawable).setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
            LessonChildViewHolderV2.icon.setImageDrawable(drawable);
        }

        // Runs last, so it overrides the access and playing styling: lock icon, hidden linearMain,
        // offline dialog on click. offlineGranted is false only when a download entry exists and
        // the database check failed.
        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned && !offlineGranted) {//IS_OFFLINE_MODE_ENABLED

            AppLog.Logger.info("Is ALlout", "ifff IS_OFFLINE_MODE_ENABLED");

            LessonChildViewHolderV2.icon.setImageResource(R.mipmap.icon_courses_lock);
            LessonChildViewHolderV2.linearMain.setVisibility(View.GONE);
            LessonChildViewHolderV2.ripple.setOnClickListener(new OfflineBlockedClickListener(this));

        }

    }

    /**
     * The check makes repeated calls do nothing after the first.
     */
    public void unregisterEvents() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    /**
     * arrow is package-visible because GroupClickListener rotates it on each toggle.
     */
    class GroupViewHolderV2 extends ParentViewHolder {
        private TextView title;
        ImageView arrow;

        public GroupViewHolderV2(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textGroup);
            arrow = itemView.findViewById(R.id.parentArrow);
        }
    }

    /**
     * linearMain is set on every bind: visible for accessible rows, hidden for locked or
     * offline-blocked ones.
     */
    class LessonChildViewHolderV2 extends ChildViewHolder {
        private TextView title;
        private ImageView icon, downloadIcon;
        private TextView timeView;
        private MaterialRippleLayout ripple;
        private LinearLayout linearMain;

        public LessonChildViewHolderV2(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textChild);
            icon = itemView.findViewById(R.id.imageChild);
            downloadIcon = itemView.findViewById(R.id.downloadIcon);
            timeView = itemView.findViewById(R.id.textTime);
            ripple = itemView.findViewById(R.id.ripple);
            linearMain = itemView.findViewById(R.id.linear_main);
        }
    }
}
