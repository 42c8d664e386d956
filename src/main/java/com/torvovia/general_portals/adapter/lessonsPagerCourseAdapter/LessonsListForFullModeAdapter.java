/*
 * Drives an expandable list of lesson groups and their lessons. Each lesson row shows a title, a
 * runtime, a status icon and, for downloadable lessons in the STB title view, a download icon. The
 * constructor registers a callback with the given source, and each list it delivers replaces the
 * chapter list and redraws every row. Binding reads static state held in PortalConstants and
 * ExoplayerFragment, such as download info and the current lesson id, so rows reflect those values
 * as they stand when drawn. Clicks are handed to listener objects that are built with this
 * adapter.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.core.log.AppLog;
import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonsListForFullModeAdapter extends ExpandableRecyclerAdapter<LessonGroup, Lesson, LessonsListForFullModeAdapter
        .MyGroupViewHolder, LessonsListForFullModeAdapter.MyChildViewHolder> {

    static final String TAG = "LessonsListForFullModeAdapter";
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by each list the source delivers.
     */
    List<Chapter> lessonItems;
    private SharedPrefHelper helper;
    /**
     * Set by a PLAING_LESSON_ID event or by setPlayingLessonId.
     */
    private String playingLessonId;


    private int pendingPosition;

    public LessonsListForFullModeAdapter(@NonNull List<LessonGroup> data, Activity activity, List<Chapter> items,
                                         ListReceiver receiver, ListSource source) {
        super(data);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        lessonItems = items;
        helper = new SharedPrefHelper(activity);
        // Each delivered list replaces lessonItems and redraws all rows, not only the ones that
        // changed.
        source.register(chapterList -> {
            AppLog.Logger.info(TAG, "a list was received: " + chapterList.size());
            lessonItems = chapterList;
            notifyDataSetChanged();
        });
    }


    public void unregisterBus() {
        // Checks registration first, so it can be called whether or not this adapter is
        // subscribed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.info(TAG, "onMessageEvent: " + messageEvent.message);
        // Only PLAING_LESSON_ID messages act; other messages are just logged. The link must be a
        // String, or the cast throws ClassCastException.
        if (messageEvent.message == Messages.PLAING_LESSON_ID) {
            playingLessonId = (String) messageEvent.link;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a dialog with the localized no-access message and one button whose listener is given
     * this adapter.
     */
    public void showAccessError() {
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setMessage(activity.getResources().getString(R.string.you_dont_have_access));
        // add a button
        builder.setPositiveButton("Ok", new DismissDialogListener(this)).create();
        builder.show();
    }

    @NonNull
    @Override
    public MyChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false, because the RecyclerView attaches it
        // itself.
        View view = inflater.inflate(R.layout.item_response_lessons_pager, viewGroup, false);
        return new MyChildViewHolder(view);
    }

    @NonNull
    @Override
    public MyGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_group_lessons_pager, viewGroup, false);
        return new LessonsListForFullModeAdapter.MyGroupViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(@NonNull MyGroupViewHolder parentViewHolder, int parentPosition, @NonNull LessonGroup lessonGroup) {
        parentViewHolder.textGroup.setText(lessonGroup.getTitle());
        parentViewHolder.textGroup.setTextColor(Color.WHITE);
        // Both branches set the rotation, because recycled holders keep the previous row's angle:
        // 270 degrees when expanded, 90 when collapsed.
        if (parentViewHolder.isExpanded()) {
            parentViewHolder.parentArrow.setRotation(270.f);
        } else {
            parentViewHolder.parentArrow.setRotation(90.f);
        }
        parentViewHolder.parentArrow.setColorFilter(Color.WHITE);
        // A new listener is made on every bind, so it always carries the row's current
        // parentPosition.
        parentViewHolder.itemView.setOnClickListener(new ExpandGroupListener(this, parentViewHolder, parentPosition));
    }


    /**
     * Rows are recycled, so colors and filters are reset first. Later steps then override earlier
     * ones: the access check sets the icon and click, a not-allowed lesson in an assigned course
     * is then locked, and a disabled lesson is finally grayed.
     */
    @Override
    public void onBindChildViewHolder(@NonNull MyChildViewHolder childViewHolder, int i, int childPosition, @NonNull Lesson lesson) {
        AppLog.Logger.debug(TAG, "onBindChildViewHolder");
        childViewHolder.textTime.setTextColor(Color.WHITE);
        childViewHolder.textChild.setTextColor(Color.WHITE);
        childViewHolder.imageChild.clearColorFilter();
        childViewHolder.textChild.setText(lesson.getTitle());

        // The defaults are an enabled, allowed row with no download icon; only the STB branch
        // below changes them.
        boolean isDisabled = false;

        boolean isAllowed = true;

        boolean isDownloadable = false;

        // video lessons and html lessons showing an image or a pdf can be downloaded
        if (lesson.getLessonType().equalsIgnoreCase("video")) {
            isDownloadable = true;
        } else if (lesson.getLessonType().equalsIgnoreCase("html") && lesson.getLessonSubtype() != null &&
                (lesson.getLessonSubtype().equals("image") || lesson.getLessonSubtype().equals("pdf"))) {
            isDownloadable = true;
        }

        // For an assigned course, isDisabled starts true. It stays true only while this lesson is
        // absent from the download map.
        if (PortalConstants.isStbTitleView && isDownloadable) {

            isDisabled = PortalConstants.isCourseAssigned;

            childViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            childViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity,
                    R.color.radioButtonOrange));

            View.OnClickListener listener = null;

            // Marks the download info as active while keeping its map, then asks for this lesson
            // in the user's language.
            View.OnClickListener downloadListener = v -> {
                AppLog.Logger.info(TAG, "download CLICKED NOTHING ELSE!!! " + lesson.getLessonId());
                Utils.vibrate(activity, 100L);
                ExoplayerFragment.courseDownloadInfo = new Pair<>(true, ExoplayerFragment.courseDownloadInfo.second);
                ExoplayerFragment.requestDownloadItem(
                        activity,
                        lesson.getLessonId(),
                        helper.getUserLanguage()
                );
            };

            // A downloaded lesson turns the icon green and makes a click remove the download.
            if (ExoplayerFragment.courseDownloadInfo.first && ExoplayerFragment.courseDownloadInfo.second.containsKey(lesson.getLessonId())) {

                // Green replaces the orange set above, marking a finished download.
                childViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity,
                        R.color.colorGreen));

                // Removal uses the URI stored in the download map under this lesson id, as an mp4.
                listener = v -> {
                    AppLog.Logger.info(TAG, "download CLICKED!!! " + lesson.getLessonId());
                    Utils.vibrate(activity, 100L);
                    AppLog.Logger.info(TAG, "THE URL IS READY TO BE REMOVED");
                    BaseActivity.getDownloadTracker(activity).removeDownload(
                            activity, lesson.getLessonId(), Uri.parse(ExoplayerFragment.courseDownloadInfo
                                    .second.get(lesson.getLessonId())), "mp4", helper.getUserLanguage());
                };

                // The expiry is read from this row's downloaded video.
                isAllowed = ExoplayerFragment.isExpiringSoon(BaseActivity.sessionHelper.getMp4Lesson(ExoplayerFragment.userId, ExoplayerFragment.courseId, lesson.getLessonId(), helper.getUserLanguage()).getExpirationDate());
                // A downloaded lesson is never grayed, even in an assigned course.
                isDisabled = false;
            }

            // Exactly one listener is set on each bind, replacing whatever a recycled row left
            // behind.
            if (listener != null) {
                childViewHolder.downloadIcon.setOnClickListener(listener);
            } else {
                childViewHolder.downloadIcon.setOnClickListener(downloadListener);
            }


        } else {
            // Resetting both flags keeps the later lock and gray checks from firing for rows
            // outside this branch.
            childViewHolder.downloadIcon.setVisibility(View.GONE);
            isDisabled = false;
            isAllowed = true;
        }

        // A null access flag counts as no access.
        if (lesson.getIsAccess() != null ? lesson.getIsAccess() : false) {
            childViewHolder.ripple.setOnClickListener(new OpenPreviewListener(this, lesson));

            // Only a positive end time marks a lesson completed; null or 0 shows the gray play
            // icon.
            boolean isCompleted = lesson.getEndTime() != null && lesson.getEndTime() > 0;

            if (isCompleted) {
                childViewHolder.imageChild.setImageResource(R.drawable.ic_check_circle_24px);
            } else {
                Drawable img = ContextCompat.getDrawable(activity, R.drawable.ic_play_video_list);
                img.setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                childViewHolder.imageChild.setImageDrawable(img);
            }

            childViewHolder.linearMain.setVisibility(View.VISIBLE);

            // The lesson open in the player gets the play icon, overriding the completed or play
            // image chosen above; the id match ignores case.
            if (lesson.getLessonId().equalsIgnoreCase(ExoplayerFragment.currentLessonId)) {
                Drawable img = ContextCompat.getDrawable(activity, R.drawable.ic_player_play);
                img.setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                childViewHolder.imageChild.setImageDrawable(img);
            }
        } else {
            // Without access the row's content layout is hidden, a lock icon shows, and a click
            // opens the error path.
            childViewHolder.linearMain.setVisibility(View.GONE);
            childViewHolder.imageChild.setImageResource(R.drawable.ic_lock_video_list);
            childViewHolder.ripple.setOnClickListener(new ShowErrorListener(this));
        }

        // The switch happens at exactly 3600 s, which formats as "1:00:00"; 3599 s stays "59:59".
        SimpleDateFormat timeFormat = new SimpleDateFormat(lesson.getRuntimeSeconds() >= 3600 ? "H:mm:ss" : "mm:ss");
        // the runtime is a duration, not a local time of day
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Runtime seconds are shown as mm:ss, so 125 s gives "02:05", and durations of an hour or
        // more as H:mm:ss, so 3725 s shows "1:02:05". The multiply runs in the runtime's own type
        // before Date widens it.
        String time = timeFormat.format(new Date(lesson.getRuntimeSeconds() * 1000));
        childViewHolder.textTime.setText(time);
        childViewHolder.textTime.setTextColor(Color.WHITE);

        // This check runs after the access branch, so even an accessible lesson gets the lock icon
        // and the not-allowed click when isAllowed is false.
        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned && !isAllowed) {
            childViewHolder.imageChild.setImageResource(R.mipmap.icon_courses_lock);
            childViewHolder.linearMain.setVisibility(View.GONE);
            childViewHolder.ripple.setOnClickListener(new NotAllowedExoplayerListener(this));
        }

        // isDisabled reaches here true only for a downloadable lesson that is not yet downloaded,
        // in an assigned course, in the STB title view.
        if (isDisabled && PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
            childViewHolder.textTime.setTextColor(Color.GRAY);
            childViewHolder.textChild.setTextColor(Color.GRAY);
            childViewHolder.imageChild.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            AppLog.Logger.info(TAG, "onBindChildViewHolder: DISABLED: " + lesson.getLessonId());

        } else AppLog.Logger.info(TAG, "onBindChildViewHolder: ENABLED: " + lesson.getLessonId());

    }


    /**
     * Unlike the event path, this setter does not redraw the list.
     */
    public void setPlayingLessonId(String playingLessonId) {
        this.playingLessonId = playingLessonId;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, through the matching generated
     * binding class.
     */
    static class MyGroupViewHolder extends ParentViewHolder {
        @BindView(R.id.textGroup)
        TextView textGroup;
        @BindView(R.id.parentArrow)
        ImageView parentArrow;

        MyGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * All six fields must exist in the row layout, or ButterKnife.bind fails when the holder is
     * created.
     */
    static class MyChildViewHolder extends ChildViewHolder {
        @BindView(R.id.linear_main)
        LinearLayout linearMain;
        @BindView(R.id.imageChild)
        ImageView imageChild;
        @BindView(R.id.downloadIcon)
        ImageView downloadIcon;
        @BindView(R.id.textChild)
        TextView textChild;
        @BindView(R.id.textTime)
        TextView textTime;
        @BindView(R.id.ripple)
        MaterialRippleLayout ripple;


        MyChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The constructor registers a lambda of this type, which takes each delivered chapter list.
     */
    public interface ListReceiver {
        void onListReceived(List<Chapter> chapterList);
    }

    /**
     * register gets the callback that swaps in new chapter lists and redraws the adapter.
     */
    public interface ListSource {
        void register(ListReceiver receiver);
    }

}
