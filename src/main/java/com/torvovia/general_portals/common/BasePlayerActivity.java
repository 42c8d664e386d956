/*
 * Holds the state of the course and lesson open in the player in static fields, so every screen in
 * the process reads and writes the same values. The course checks, dialogs and download requests
 * are passed on to ExoplayerFragment's static methods. The list and model fields start null and
 * the id fields start empty until a screen assigns them. removeExtraParam is the only method with
 * logic of its own: it replaces the download pair instead of changing it.
 */
package com.torvovia.general_portals.common;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.torvovia.general_portals.fragment.exoplayer.ExoplayerFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.portal.model.course.VideoItem;
import app.course.model.lesson.Chapter;
import portal.catalog.model.QuizAttemptStatus;

/**
 * The parent of the screens that host the course player (MainActivity): what the player's
 * listeners read of the lesson in it and how a lesson ended, and the course that the player's
 * pages (the *V2 lesson and description pages and their adapters) show: its id, chapters, detail,
 * the user's quiz state, the lessons downloaded and watched offline. The course rules (dialogs,
 * downloads, expiry) are the course player's own, ExoplayerFragment's.
 */
public class BasePlayerActivity extends BaseActivity {

    /** The lesson in the player; "" while none is. */
    public static String lessonId = "";
    /** Whether a swipe down may shrink the player into the mini-player. */
    public static boolean miniPlayerEnabled;

    /** The course in the player, its chapters, detail and the user's quiz on it. */
    public static String courseId2 = "";
    /**
     * Null until a screen assigns it; allLessonsWatched does not read this field but takes its
     * chapter list as an argument.
     */
    public static List<Chapter> courseChapters;
    public static VideoItem courseData;
    public static QuizAttemptStatus currentUser;
    /** The course's description, shown on its Description page. */
    public static String lastLessonKey = "";
    /** Whether lessons were downloaded (first) and each downloaded lesson's file (second). */
    public static Pair<Boolean, Map<String, String>> extraParams = new Pair<>(false, new HashMap<>());
    /** The lessons watched offline, not yet sent. */
    public static Set<String> preWatchedLessons = new HashSet<>();
    /** Whether the portal can be reached; quizzes need it. */
    public boolean isOnline = true;

    /** How the lesson in the player ended. */
    public enum PlayerState {
        /**
         * VIDEO_COMPLETED and HTML_COMPLETED are the two endings a lesson can report.
         */
        VIDEO_COMPLETED,
        HTML_COMPLETED
    }

    public static boolean allLessonsWatched(List<Chapter> chapters) {
        return ExoplayerFragment.areAllLessonsWatched(chapters);
    }

    /** True while a download may still be played offline (its expiry 0 to 30 days ahead). */
    public static boolean isPreviewLesson(String expiry) {
        return ExoplayerFragment.isExpiringSoon(expiry);
    }

    public static void showOfflineDialog(Context context) {
        ExoplayerFragment.showOfflineDialog(context);
    }

    public static void showForbiddenDialog(Context context) {
        ExoplayerFragment.showForbiddenDialog(context);
    }

    /** Asks the portal for a lesson's files to download them. */
    public static void sendDownloadItem(Activity activity, String lessonId, String lang) {
        ExoplayerFragment.requestDownloadItem(activity, lessonId, lang);
    }

    /** Forgets a lesson's download mark. */
    public static void removeExtraParam(String lessonId) {
        // The map is copied before the removal, so a map still held through the old Pair is left
        // unchanged. The new Pair always carries true. For example, (false, {L1=f1, L2=f2}) with
        // L1 becomes (true, {L2=f2}). An id that is not present still gives a new Pair with true
        // and the same entries.
        Map<String, String> urls = new HashMap<>(extraParams.second);
        urls.remove(lessonId);
        extraParams = Pair.create(true, urls);
    }
}
