/*
 * Binds an expandable list of LessonGroup parents and Lesson children, styling each lesson row by
 * access, progress, download and playing state. Row state comes from static flags in
 * PortalConstants and ExoplayerFragment plus the download database, so changes to them show only
 * after a rebind. The constructor subscribes the adapter to the default EventBus. PLAING_LESSON_ID
 * and UPDATE_DATA_SET messages then update the playing lesson or download data and rebind every
 * row. unregisterEvents releases the subscription when the list is discarded.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;
import app.download.model.DownloadCourseItem;

import com.torvovia.general_portals.common.PortalConstants;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class LessonsPagerCourseAdapter extends ExpandableRecyclerAdapter<
        LessonGroup,
        Lesson,
        LessonsPagerCourseAdapter.GroupViewHolder,
        LessonsPagerCourseAdapter.LessonChildViewHolder> {

    /**
     * Host activity, used for inflation, colors, drawables and download calls.
     */
    Activity activity;
    private LayoutInflater inflater;
    private static final String TAG = "LessonsPagerCourseAdapt";
    /**
     * Stored but not read by any method in this class.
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

    public LessonsPagerCourseAdapter(@NonNull List<LessonGroup> list, Activity activity, List<Chapter> chapters) {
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
                // A null link, or one without the lessonId key, skips the removal but still
                // rebinds so download icons refresh.
                Bundle link = (Bundle) message.link;
                String lessonId = null;
                if (link != null && link.containsKey("lessonId"))
                    lessonId = link.getString("lessonId");
                if (lessonId != null)
                    ExoplayerFragment.removeDownloadedUrl(lessonId);

                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onBindParentViewHolder(@NonNull GroupViewHolder parentViewHolder, int parentPosition, @NonNull LessonGroup lessonGroup) {
        // 270 degrees marks an expanded group and 90 a collapsed one; the listener is replaced on
        // each bind so it holds the current parent position.
        parentViewHolder.title.setText(lessonGroup.getTitle());
        if (parentViewHolder.isExpanded()) {
            parentViewHolder.arrow.setRotation(270.0f);

        } else {
            parentViewHolder.arrow.setRotation(90.0f);
        }
        parentViewHolder.itemView.setOnClickListener(new ExpandGroupListenerV3(this, parentViewHolder, parentPosition));
    }

    @NonNull
    @Override
    public LessonChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_response_lessons_pager, viewGroup, false);
        return new LessonChildViewHolder(view);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_group_lessons_pager, viewGroup, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(@NonNull LessonChildViewHolder lessonChildViewHolder, int i, int j, @NonNull Lesson lessonHolder) {
        // Holders are recycled, so text colors and the icon filter are reset before any state
        // styling; otherwise a grayed row would pass its look to a reused holder.
        lessonChildViewHolder.title.setText(lessonHolder.getTitle());
        lessonChildViewHolder.timeView.setTextColor(Color.BLACK);
        lessonChildViewHolder.title.setTextColor(Color.BLACK);
        lessonChildViewHolder.icon.clearColorFilter();
        boolean isPreviewLesson;
        // Preview means any video, or an html lesson whose subtype is exactly image or pdf; the
        // type match ignores case, the subtype match does not. A null lesson type throws.
        isPreviewLesson = lessonHolder.getLessonType().equalsIgnoreCase("video")
                || (
                lessonHolder.getLessonType().equalsIgnoreCase("html")
                        && lessonHolder.getLessonSubtype() != null
                        && (lessonHolder.getLessonSubtype().equals("image") || lessonHolder.getLessonSubtype().equals("pdf"))
        );
        // Defaults describe an open row; only the download branch below changes them.
        boolean accessFurther = PortalConstants.isCourseAssigned;
        boolean isLater = false;
        boolean canAccess = true;
        boolean offlineGranted = true;
        if (PortalConstants.isStbTitleView && isPreviewLesson) {
            // With the course assigned, a preview lesson starts inaccessible and counts as watched
            // if its id is in preWatchedLessons; access returns below only when a download entry
            // exists for it.
            if (accessFurther) {
                canAccess = false;
                if (ExoplayerFragment.preWatchedLessons.contains(lessonHolder.getLessonId())) {
                    isLater = true;
                }
            }
            lessonChildViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            lessonChildViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.radioButtonOrange));

            View.OnClickListener li = null;

            // Default download action: sets courseDownloadInfo.first to true while keeping its
            // map, then requests this lesson in the user's language.
            View.OnClickListener p = v -> {
                AppLog.Logger.debug(TAG, "download CLICKED NOTHING ELSE!!! " + lessonHolder.getLessonId());
                Utils.vibrate(activity, 100);
                ExoplayerFragment.courseDownloadInfo = new Pair<>(true, ExoplayerFragment.courseDownloadInfo.second);
                ExoplayerFragment.requestDownloadItem(activity, lessonHolder.getLessonId(), sessionHelper.getUserLanguage());
            };

            // Example: first is true and the map holds this id, so the icon turns green, a click
            // removes the download at the stored URI as mp4, and access is granted. Otherwise the
            // icon stays orange and a click requests a download.
            if (ExoplayerFragment.courseDownloadInfo.first && ExoplayerFragment.courseDownloadInfo.second.containsKey(lessonHolder.getLessonId())) {
                lessonChildViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorGreen));

                li = v -> {
                    AppLog.Logger.debug(TAG, "download CLICKED!!! " + lessonHolder.getLessonId());
                    Utils.vibrate(activity, 100);
                    AppLog.Logger.debug(TAG, "THE URL IS READY TO BE REMOVED");
                    BaseActivity.getDownloadTracker(activity).removeDownload(activity, lessonHolder.getLessonId(), Uri.parse(ExoplayerFragment.courseDownloadInfo.second.get(lessonHolder.getLessonId())), "mp4", sessionHelper.getUserLanguage());

                };
                // Offline access is withdrawn unless the first database item for this user, course
                // and language passes isExpiringSoon on its expiration date; a null or empty
                // result leaves it withdrawn.
                List<DownloadCourseItem> downloadCourse = BaseActivity.downloadDatabase.getLessonsOfCourse2(ExoplayerFragment.userId, ExoplayerFragment.courseId, sessionHelper.getUserLanguage());
                offlineGranted = false;
                if (downloadCourse != null && downloadCourse.size() > 0) {
                    DownloadCourseItem activeCourseItem = downloadCourse.get(0);
                    if (ExoplayerFragment.isExpiringSoon(activeCourseItem.getExpirationDate())) {
                        offlineGranted = true;
                    }
                }
                canAccess = true;
            }
            // One listener is set on every bind, replacing whatever a previous lesson left on this
            // holder.
            if (li == null)
                li = p;
            lessonChildViewHolder.downloadIcon.setOnClickListener(li);
        } else
            lessonChildViewHolder.downloadIcon.setVisibility(View.GONE);

        // Accessible lessons get a gray play icon, or a check icon once the end time is above zero
        // or the lesson is pre-watched; inaccessible ones get a lock.
        if (lessonHolder.getIsAccess()) {
            lessonChildViewHolder.ripple.setOnClickListener(
                    new OpenPreviewListenerV3(this,
                            lessonHolder)
            );
            boolean isVideoEnded = lessonHolder.getEndTime() != null && (lessonHolder.getEndTime() > 0);

            if (!isVideoEnded && !isLater) {
                Drawable icon = ContextCompat.getDrawable(activity, R.drawable.icon_play_mini);
                Objects.requireNonNull(icon).setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                lessonChildViewHolder.icon.setImageDrawable(icon);
            } else {
                lessonChildViewHolder.icon.setImageResource(R.drawable.ic_check_circle_24px);
            }
        } else {
            lessonChildViewHolder.icon.setImageResource(R.mipmap.icon_courses_lock);
            lessonChildViewHolder.ripple.setOnClickListener(new ExoplayerClickListener(this));
        }

        // 125 seconds shows as 02:05; the width of two is a minimum, so 6000 shows as 100:00.
        lessonChildViewHolder.timeView.setText(String.format(Locale.US, "%02d:%02d",
                (int) (lessonHolder.getRuntimeSeconds() / 60),
                lessonHolder.getRuntimeSeconds() % 60));

        // canAccess is false only when the download branch ran for an assigned course with no
        // download entry for this lesson.
        if (!canAccess && PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
            lessonChildViewHolder.timeView.setTextColor(Color.GRAY);
            lessonChildViewHolder.title.setTextColor(Color.GRAY);
            lessonChildViewHolder.icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            AppLog.Logger.debug(TAG, "onBindChildViewHolder: DISABLED: " + lessonHolder.getLessonId());
        } else {
            AppLog.Logger.debug(TAG, "onBindChildViewHolder: ENABLED: " + lessonHolder.getLessonId());
        }

        // Runs after the gray styling, so the playing lesson shows a gray play icon; the view
        // filter is cleared so only the drawable's own filter applies.
        if (lessonHolder.getLessonId().equalsIgnoreCase(selectedLessonId)) {
            lessonChildViewHolder.icon.clearColorFilter();
            Drawable drawable = activity.getDrawable(R.drawable.ic_player_play);
            Objects.requireNonNull(drawable).setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
            lessonChildViewHolder.icon.setImageDrawable(drawable);
        }

        // Runs last, so its lock icon and listener override both the access and playing styling;
        // offlineGranted is false only when a download entry exists and the database check failed.
        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned && !offlineGranted) {//IS_OFFLINE_MODE_ENABLED

            lessonChildViewHolder.icon.setImageResource(R.mipmap.icon_courses_lock);
            lessonChildViewHolder.ripple.setOnClickListener(new ExoplayerOnClickListener(this));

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
     * arrow is package-visible so code in this package can rotate it.
     */
    class GroupViewHolder extends ParentViewHolder {
        private TextView title;
        ImageView arrow;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textGroup);
            arrow = itemView.findViewById(R.id.parentArrow);
        }
    }

    /**
     * ripple takes the row click, downloadIcon the download click.
     */
    class LessonChildViewHolder extends ChildViewHolder {
        private TextView title;
        private ImageView icon, downloadIcon;
        private TextView timeView;
        private MaterialRippleLayout ripple;

        public LessonChildViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textChild);
            icon = itemView.findViewById(R.id.imageChild);
            downloadIcon = itemView.findViewById(R.id.downloadIcon);
            timeView = itemView.findViewById(R.id.textTime);
            ripple = itemView.findViewById(R.id.ripple);
        }
    }
}
