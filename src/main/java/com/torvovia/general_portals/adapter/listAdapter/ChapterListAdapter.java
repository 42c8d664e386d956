/*
 * Flattens a list of chapters into one RecyclerView list. Each chapter gives a header row (view
 * type 1) followed by one row per lesson (view type 2). setChapters builds the viewTypes list and
 * itemCount from the chapters. getItemViewType reads viewTypes, and onBindViewHolder maps a
 * position back to its chapter or lesson by recounting rows. Header rows show the chapter title
 * and total lesson time. Lesson rows show title, runtime and a status icon, and get a click
 * handler that either posts a watch-video event or calls the ChapterLockedListener.
 */
package com.torvovia.general_portals.adapter.listAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.course.model.lesson.Chapter;
import app.course.model.lesson.Lesson;

import com.torvovia.general_portals.utils.Utils;
import com.torvovia.nadecation.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by ChapterLockedClickListener when a locked lesson row is tapped.
     */
    ChapterLockedListener listener;
    /**
     * Read by ChapterLessonClickListener, which puts the whole list into its event bundle.
     */
    List<Chapter> chapters;
    /**
     * Kept equal to viewTypes.size(); setChapters and clear change both together.
     */
    private int itemCount;
    /**
     * Set by each onCreateViewHolder call; onBindViewHolder uses it only for its Context when
     * formatting durations, and it is set before any row binds.
     */
    private View itemView;
    private String title;
    /**
     * One entry per row in display order: 1 for a chapter header, 2 for a lesson.
     */
    private List<Integer> viewTypes;

    public interface ChapterLockedListener {
        void onChapterLocked();
    }


    /**
     * Starts empty, so the list shows no rows until setChapters is called.
     */
    public ChapterListAdapter(String title, ChapterLockedListener listener) {
        this.chapters = new ArrayList();
        this.itemCount = 0;
        this.viewTypes = new ArrayList();
        this.title = title;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewTypes.get(position).intValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isCompleted;
        int viewType = this.viewTypes.get(position).intValue();
        if (viewType == 1) {
            // With chapters of 2 and 1 lessons, the rows are: header 0, lessons 1 and 2, header 3,
            // lesson 4. Position 3 here resolves to the second chapter.
            Chapter chapter = getChapterAt(position);
            ChapterNameHolder chapterHolder = (ChapterNameHolder) holder;
            if (chapter != null) {
                chapterHolder.mTvChapterName.setText(chapter.getTitle());
                // Header time is the sum of the chapter's lesson runtimes in seconds; for example,
                // 120 and 300 give 420.
                chapterHolder.mTvLessonTime.setText(Utils.formatDuration(sumRuntime(chapter.getLessons()), this.itemView.getContext()));
            }
        } else if (viewType == 2) {
            Lesson lesson = getLessonAt(position);
            if (lesson != null) {
                ChapterItemHolder itemHolder = (ChapterItemHolder) holder;
                itemHolder.mTvChapterName.setText(lesson.getTitle());
                itemHolder.mTvChapterRuntime.setText(Utils.formatDuration(lesson.getRuntimeSeconds().intValue(), this.itemView.getContext()));
                // Only accessible lessons open the video; any other lesson gets the lock icon and
                // a handler that calls the listener.
                if (lesson.getIsAccess()) {
                    // A new listener is set on every bind because a recycled holder may still
                    // carry another row's position.
                    itemHolder.mRlItemLayout.setOnClickListener(new ChapterLessonClickListener(this, position));
                    // A lesson counts as done only when its end time is present and above zero;
                    // null or 0 shows the play icon.
                    if (lesson.getEndTime() == null || lesson.getEndTime().intValue() <= 0) {
                        isCompleted = false;
                    } else {
                        isCompleted = true;
                    }
                    if (isCompleted) {
                        itemHolder.mIvChapterStatus.setImageResource(R.mipmap.icon_courses_done);
                    } else {
                        itemHolder.mIvChapterStatus.setImageResource(R.mipmap.icon_courses_play_green);
                    }
                } else {
                    itemHolder.mIvChapterStatus.setImageResource(R.mipmap.icon_courses_lock);
                    itemHolder.mRlItemLayout.setOnClickListener(new ChapterLockedClickListener(this));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the lesson row layout.
        if (viewType == 1) {
            this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_name, parent, false);
            return new ChapterNameHolder(this.itemView);
        }
        this.itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapters, parent, false);
        return new ChapterItemHolder(this.itemView);
    }

    private int sumRuntime(List<Lesson> list) {
        int totalEstimated = 0;
        for (Lesson lesson : list) {
            // Each runtime is unboxed, so every lesson needs a non-null runtime; an empty list
            // gives 0.
            totalEstimated += lesson.getRuntimeSeconds().intValue();
        }
        return totalEstimated;
    }

    public void clear() {
        // Resets chapters, viewTypes and itemCount together. No notify call is made here.
        if (getItemCount() > 0) {
            this.chapters.clear();
            this.viewTypes.clear();
            this.itemCount = 0;
        }
    }

    // Maps a flat list position to the chapter whose header sits there.
    private Chapter getChapterAt(int position) {
        // order walks the rows in display order. When the check runs, it holds the current
        // chapter's header position.
        int order = 0;
        for (int i = 0; i < this.chapters.size(); i++) {
            Chapter chapter = this.chapters.get(i);
            if (position == order) {
                return chapter;
            }
            order++;
            // Skips one row per lesson, so order lands on the next chapter's header.
            for (int j = 0; j < chapter.getLessons().size(); j++) {
                order++;
            }
        }
        // Null for a lesson row or a position past the end.
        return null;
    }

    public void setChapters(List<Chapter> chapters) {
        // The list is kept by reference, not copied. itemCount and viewTypes are appended to, not
        // reset, so clear() must run before a second call to keep them matching the chapters.
        this.chapters = chapters;
        for (int i = 0; i < this.chapters.size(); i++) {
            this.itemCount++;
            this.viewTypes.add(Integer.valueOf(1));
            Chapter chapter = this.chapters.get(i);
            for (int j = 0; j < chapter.getLessons().size(); j++) {
                this.itemCount++;
                this.viewTypes.add(Integer.valueOf(2));
            }
        }
    }

    // Maps a flat list position to the lesson shown there, skipping chapter headers.
    private Lesson getLessonAt(int position) {
        // start is the current chapter's header position, and its lessons sit at start+1 through
        // start+size.
        int start = 0;
        for (int i = 0; i < this.chapters.size(); i++) {
            Chapter chapter = this.chapters.get(i);
            // Example with chapters of 2 and 1 lessons and position 4: the first chapter checks 1
            // and 2, start becomes 3, and the second chapter checks 4 and returns its only lesson.
            int lessonPosition = start + 1;
            for (int j = 0; j < chapter.getLessons().size(); j++) {
                if (position == lessonPosition) {
                    return chapter.getLessons().get(j);
                }
                lessonPosition++;
            }
            // lessonPosition now points one past the last lesson, which is the next chapter's
            // header.
            start = lessonPosition;
        }
        // Null for a header row or a position past the end.
        return null;
    }
}
