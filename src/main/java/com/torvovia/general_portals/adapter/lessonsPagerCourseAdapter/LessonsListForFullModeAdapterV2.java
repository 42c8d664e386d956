/*
 * Expandable list adapter that shows chapters as collapsible headers and their lessons as rows,
 * styling each lesson row for access, completion, the currently playing lesson and, in STB title
 * view, download state. Groups come in through the constructor, while the chapter list passed on
 * when a lesson is opened is replaced whenever the registrar delivers a new one. Row clicks go to
 * small listener classes that call back into this adapter: headers toggle through
 * ExpandGroupListenerV2, open lessons post a preview event and locked ones call showDownloadError.
 * Much of a row's state is read at bind time from static fields of PortalConstants and
 * BasePlayerActivity, so those must be set before rows are bound.
 */
package com.torvovia.general_portals.adapter.lessonsPagerCourseAdapter;

import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;

import app.core.log.AppLog;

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
import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.BasePlayerActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;
import com.torvovia.general_portals.utils.SharedPrefHelper;
import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonsListForFullModeAdapterV2 extends
        ExpandableRecyclerAdapter<LessonGroup, Lesson, LessonsListForFullModeAdapterV2.MyGroupViewHolder, LessonsListForFullModeAdapterV2.MyChildViewHolder> {
    /**
     * Log tag, also used by NotAllowedDownloadListener.
     */
    static final String TAG = LessonsListForFullModeAdapterV2.class.getSimpleName();
    Activity activity;
    private LayoutInflater inflater;
    /**
     * Chapter list that OpenPreviewListenerV2 bundles when a lesson is opened; the registrar
     * callback replaces it.
     */
    List<Chapter> chapters;
    private int viewFlags;
    private String playingLessonId;


    /**
     * Supplies the user language for download requests, removals and the local lesson lookup.
     */
    private SharedPrefHelper downloadHelper;


    /**
     * Lets the host accept a ListListener, through which this adapter later receives refreshed
     * chapter lists.
     */
    public interface ListRegistrar {
        void register(ListListener listener);
    }

    public interface ListListener {
        void onListReceived(List<Chapter> chapters);
    }

    /**
     * parentList supplies the headers and rows; lessonItems is only the chapter list passed on
     * when a lesson is opened.
     */
    public LessonsListForFullModeAdapterV2(@NonNull List<LessonGroup> parentList, Activity activity, List<Chapter> lessonItems, ListListener reader, ListRegistrar registrar) {
        super(parentList);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.chapters = lessonItems;
        downloadHelper = new SharedPrefHelper(activity);

        // register is called right away, so registrar must be non-null; the callback swaps in the
        // new chapter list and rebinds every visible row without changing the groups shown.
        registrar.register(chapters1 -> {
            AppLog.Logger.log(TAG, "a list was received: " + chapters1.size());
            chapters = chapters1;
            notifyDataSetChanged();
        });
    }

    /**
     * Unregisters only when this adapter is registered with the default EventBus, so a repeated
     * call, or one without prior registration, does nothing.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * For the playing-lesson message, stores the id carried in the event's link and rebinds all
     * rows; any other message is only logged.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        AppLog.Logger.log(TAG, "onMessageEvent: " + messageEvent.message);
        if (messageEvent.message == Messages.PLAING_LESSON_ID) {
            playingLessonId = (String) messageEvent.link;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows an access-denied dialog with the you_dont_have_access text and an Ok button that only
     * dismisses it; ShowErrorListenerV2 opens it for locked lessons.
     */
    public void showDownloadError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Error");
        alertDialog.setMessage(activity.getResources().getString(R.string.you_dont_have_access));
        alertDialog.setPositiveButton("Ok", new DismissDialogListenerV2(this)).create();
        alertDialog.show();
    }

    @NonNull
    @Override
    public MyChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        // Passing false with the parent applies the layout's params without attaching the row,
        // which RecyclerView attaches itself.
        View view = inflater.inflate(R.layout.item_response_lessons_pager, childViewGroup, false);
        return new MyChildViewHolder(view);
    }

    @NonNull
    @Override
    public MyGroupViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_group_lessons_pager, parentViewGroup, false);
        return new MyGroupViewHolder(view);
    }

    /**
     * Every bind sets the arrow from the holder's current expansion state and replaces the click
     * listener, so a recycled header never keeps the previous group's position.
     */
    @Override
    public void onBindParentViewHolder(@NonNull MyGroupViewHolder parentViewHolder, int position, @NonNull LessonGroup lessonGroup) {
        parentViewHolder.textGroup.setText(lessonGroup.getTitle());
        parentViewHolder.textGroup.setTextColor(Color.WHITE);

        if (parentViewHolder.isExpanded())
            parentViewHolder.parentArrow.setRotation(270);
        else
            parentViewHolder.parentArrow.setRotation(90);
        parentViewHolder.parentArrow.setColorFilter(Color.WHITE);
        parentViewHolder.itemView.setOnClickListener(new ExpandGroupListenerV2(this, parentViewHolder, position));
    }

    /**
     * Colours and the icon tint are reset first because holders are recycled. The row state is
     * then layered in order: download icon (STB title view only), lock or play/check icon, runtime
     * text, preview lock for assigned courses and finally grey-out. Later steps override earlier
     * ones, so reordering them changes what a row shows.
     */
    @Override
    public void onBindChildViewHolder(@NonNull MyChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull Lesson lesson) {
        AppLog.Logger.debug(TAG, "onBindChildViewHolder");
        childViewHolder.textTime.setTextColor(Color.WHITE);
        childViewHolder.textChild.setTextColor(Color.WHITE);
        childViewHolder.imageChild.clearColorFilter();
        childViewHolder.textChild.setText(lesson.getTitle());
        // Stays true unless the lesson has a download entry and isPreviewLesson rejects its
        // downloaded copy's expiration date; false later locks the row.
        boolean previewLesson = true;

        // In STB title view an assigned course starts disabled, and only a lesson with a download
        // entry is re-enabled.
        boolean disabled = false;
        if (PortalConstants.isStbTitleView) {
            disabled = PortalConstants.isCourseAssigned;
            childViewHolder.downloadIcon.setVisibility(View.VISIBLE);
            childViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.radioButtonOrange));
            View.OnClickListener listener = null;

            // Default tap: vibrates, sets the first flag of extraParams to true while keeping its
            // map, and requests this lesson's download in the user's language.
            View.OnClickListener notAllowedDownloadListener = view -> {
                AppLog.Logger.log(TAG, "download CLICKED NOTHING ELSE!!! " + lesson.getLessonId());
                Utils.vibrate(activity, 100);
                BasePlayerActivity.extraParams = new Pair<>(true, BasePlayerActivity.extraParams.second);
                BasePlayerActivity.sendDownloadItem(activity, lesson.getLessonId(), downloadHelper.getUserLanguage());
            };

            // Lesson already has a download URL: show it as downloaded and let a tap remove it
            if (BasePlayerActivity.extraParams.first && BasePlayerActivity.extraParams.second.containsKey(lesson.getLessonId())) {

                // A green tint marks a downloaded lesson; tapping it removes the download, passing
                // the URL stored for the lesson id as an mp4.
                childViewHolder.downloadIcon.setColorFilter(ContextCompat.getColor(activity, R.color.colorGreen));
                View.OnClickListener downloadListener = view -> {
                    AppLog.Logger.log(TAG, "download CLICKED!!! " + lesson.getLessonId());
                    Utils.vibrate(activity, 100);
                    AppLog.Logger.log(TAG, "THE URL IS READY TO BE REMOVED");

                    BaseActivity.getDownloadTracker(activity).removeDownload(activity, lesson.getLessonId(), Uri.parse(BasePlayerActivity.extraParams.second.get(lesson.getLessonId())), "mp4", downloadHelper.getUserLanguage());
                };

                listener = downloadListener;
                // A lesson with a download entry is never greyed out, even in an assigned course.
                disabled = false;
                // Preview state comes from this lesson's downloaded video.
                previewLesson = BasePlayerActivity.isPreviewLesson(BaseActivity.sessionHelper.getMp4Lesson(MainActivity.userInfo.getString("userId"), BasePlayerActivity.courseId2, lesson.getLessonId(), downloadHelper.getUserLanguage()).getExpirationDate());
            }
            // Lessons without a download entry get the download-request handler.
            if (listener == null)
                listener = notAllowedDownloadListener;

            childViewHolder.downloadIcon.setOnClickListener(listener);
        } else {
            // Outside STB title view the download icon is removed from the layout entirely.
            childViewHolder.downloadIcon.setVisibility(View.GONE);
        }

        // A null access flag counts as no access.
        if (lesson.getIsAccess() != null ? lesson.getIsAccess() : false) {
            childViewHolder.ripple.setOnClickListener(new OpenPreviewListenerV2(this, lesson));
            // A positive end time marks the lesson finished and shows a check icon; otherwise the
            // row gets a grey-tinted play icon.
            boolean isCheck = (lesson.getEndTime() != null && lesson.getEndTime() > 0);
            if (isCheck)
                childViewHolder.imageChild.setImageResource(R.drawable.ic_check_circle_24px);
            else {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_play_video_list);
                drawable.setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                childViewHolder.imageChild.setImageDrawable(drawable);
            }
            childViewHolder.linearMain.setVisibility(View.VISIBLE);

            // The lesson matching BasePlayerActivity.lessonId, compared ignoring case, gets the
            // player icon, overriding the check or play icon set just above.
            if (lesson.getLessonId().equalsIgnoreCase(BasePlayerActivity.lessonId)) {
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_player_play);
                drawable.setColorFilter(Color.parseColor(PortalConstants.grayColor), PorterDuff.Mode.SRC_IN);
                childViewHolder.imageChild.setImageDrawable(drawable);
            }
        } else {
            // Locked lessons hide the main area, and a tap on the row shows the access dialog.
            childViewHolder.imageChild.setImageResource(R.drawable.ic_lock_video_list);
            childViewHolder.linearMain.setVisibility(View.GONE);
            childViewHolder.ripple.setOnClickListener(new ShowErrorListenerV2(this));
        }


        // Runtimes under an hour show as mm:ss, longer ones as h:mm:ss, e.g. 3725 s shows
        // "1:02:05". The value is formatted directly, so the time zone does not affect it.
        long totalSeconds = lesson.getRuntimeSeconds();
        // For example, 125 s gives hours 0, so the short branch prints "02:05". Locale.US keeps
        // the digits ASCII whatever the device locale is.
        long hours = totalSeconds / 3600;
        String time = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (totalSeconds % 3600) / 60, totalSeconds % 60)
                : String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        childViewHolder.textTime.setText(time);
        childViewHolder.textTime.setTextColor(Color.WHITE);


        // In an assigned course in STB title view, a lesson whose downloaded copy is not a preview
        // lesson is locked whatever its access flag says, and a tap shows the offline dialog.
        if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
            if (!previewLesson) {
                childViewHolder.imageChild.setImageResource(R.mipmap.icon_courses_lock);
                childViewHolder.linearMain.setVisibility(View.GONE);
                childViewHolder.ripple.setOnClickListener(new NotAllowedDownloadListener(this));
            }
        }

        // disabled can be true only when STB title view and an assigned course were both set and
        // no download entry was found.
        if (disabled) {
            if (PortalConstants.isStbTitleView && PortalConstants.isCourseAssigned) {
                childViewHolder.textTime.setTextColor(Color.GRAY);
                childViewHolder.textChild.setTextColor(Color.GRAY);
                childViewHolder.imageChild.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

                AppLog.Logger.log(TAG, "onBindChildViewHolder: DISABLED: " + lesson.getLessonId());
            }
        } else {
            AppLog.Logger.log(TAG, "onBindChildViewHolder: ENABLED: " + lesson.getLessonId());
        }
    }


    /**
     * Sets the id without redrawing; onMessageEvent is the path that also refreshes the rows.
     */
    public void setPlayingLessonId(String playingLessonId) {
        this.playingLessonId = playingLessonId;
    }

    /**
     * Header holder whose two views ButterKnife fills from item_group_lessons_pager when the
     * holder is constructed.
     */
    static class MyGroupViewHolder extends ParentViewHolder {
        @BindView(R.id.textGroup)
        TextView textGroup;
        @BindView(R.id.parentArrow)
        ImageView parentArrow;

        MyGroupViewHolder(@NonNull View parentView) {
            super(parentView);
            ButterKnife.bind(this, parentView);
        }
    }

    /**
     * Holder for one lesson row; ButterKnife fills its views once, and onBindChildViewHolder
     * restyles them on every bind.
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

        MyChildViewHolder(@NonNull View childView) {
            super(childView);
            ButterKnife.bind(this, childView);
        }
    }
}
