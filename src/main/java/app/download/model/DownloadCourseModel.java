/*
 * Stores and reads offline-download records in three SQLite tables, downloaded_courses,
 * downloaded_lessons_viewed and downloaded_requests, through one shared DownloadsDbHelper. Public
 * finders build a WHERE clause with ? placeholders and pass it to one of three private mappers
 * (selectCourseRows, selectLessonsViewedRows, selectRequests), which turn each cursor row into a
 * model object and return null instead of an empty list. Rows are soft-deleted: their garbageable
 * column is set to 1, most reads keep only garbageable = '0', and clearCourses and
 * clearViewedLessons later delete the flagged rows. Most methods store the handle they open in the
 * shared database field, which close() closes together with the helper.
 */
package app.download.model;

import app.core.log.AppLog.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Pair;

import androidx.collection.ArraySet;

import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.common.db.DownloadsDbHelper;
import com.torvovia.general_portals.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no cached data of its own: every finder re-reads the tables, and the only state is the
 * helper and the last opened database handle.
 */
public class DownloadCourseModel {

    private static final String TAG = "DownloadCourseModel";

    /**
     * Taken once in the constructor; every read and write in this class opens its database through
     * this helper.
     */
    DownloadsDbHelper dbHelper;
    /**
     * Overwritten by each method that opens the database through the field, so it holds only the
     * most recently obtained handle. markCourseAsGarbage and the two clear methods use a local
     * handle instead and leave this field as it was.
     */
    SQLiteDatabase database;

    public DownloadCourseModel(Context context) {
        // The field is still null when the constructor runs, so this always takes the helper from
        // getInstance.
        if (dbHelper == null) dbHelper = DownloadsDbHelper.getInstance(context);
    }

    /**
     * Closes the helper first, then the last handle kept in database; each step is skipped when
     * its field is null.
     */
    public void close() {
        Logger.log(TAG, "CLOSED");
        if (dbHelper != null) {
            Logger.log(TAG, "CLOSED + DatabaseHelper");
            dbHelper.close();
        }
        if (database != null) {
            Logger.log(TAG, "CLOSED + SQLiteDatabase");
            database.close();
        }
    }

    public void logDownloadedCourses() {
        // No WHERE clause, so garbage rows are listed too; grouping by _id keeps one row per
        // primary key and collapses nothing.
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null, null, null, "_id", "_id");
        Logger.log(TAG, "listOfDownloaded: " + (listOfDownloaded == null ? null : listOfDownloaded.size()));
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "listOfDownloaded: " + listOfDownloaded.toString());
        }
    }

    /**
     * Returns the live rows for one user, course and language, grouped by course_id, so the result
     * holds one row for the course. Returns null rather than an empty list when nothing matches.
     */
    public List<DownloadCourseItem> getLessonsOfCourse2(String userId, String courseId, String lang) {

        Logger.log(TAG, "getLessonsOfCourse() called with: " +
                "userId = [" + userId + "], " +
                "courseId = [" + courseId + "], " +
                "lang = [" + lang + "]");
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                        " AND course_id = ? " +
                        " AND lang = ? " +
                        " AND garbageable = '0'",
                new String[]{userId, courseId, lang}, "course_id", "_id");
        Logger.log(TAG, "listOfDownloaded: " + (listOfDownloaded == null ? null : listOfDownloaded.size()));
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            return listOfDownloaded;
        }

        return null;
    }

    /**
     * True when any live row of the user's course has keyLesson anywhere inside url_of_cache,
     * through the pattern %keyLesson%; language is not compared, and % or _ inside keyLesson act
     * as LIKE wildcards. insertCourse calls this with the url cut just before its first html, so
     * any row whose cache url contains that prefix counts as downloaded.
     */
    public boolean isLessonDownloaded(String userId, String courseId, String keyLesson) {

        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND course_id = ? " +
                " AND garbageable = '0'" +
                " AND url_of_cache LIKE ?",
                new String[]{userId, courseId, "%" + keyLesson + "%"},
                "lesson_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "the Amount of Lessons that match is: " + listOfDownloaded.size());
            return true;
        } else {
            Logger.log(TAG, "the Amount of Lessons that match is: " + null);
            return false;
        }
    }

    /**
     * Parses a JSON object whose "response" array lists _id values of downloaded_lessons_viewed
     * rows, and flags each listed row of this user as garbage through updateLessonViewed2, with no
     * course filter because courseId is passed as null. A missing "response" key throws
     * JSONException, and a value that is not an array fails the cast.
     */
    public void markLessonsViewed(String userId, String responseJ) throws JSONException {
        JSONObject responseJC = new JSONObject(responseJ);
        Logger.log(TAG, "responseJC: " + responseJC.toString());
        JSONArray array = (JSONArray) responseJC.get("response");
        long garbage;
        Set<Long> arrLong = new ArraySet<>();
        Logger.log(TAG, responseJC.toString());
        for (int i = 0; i < array.length(); i++) {
            // Each entry is read as text, so both 42 and "42" become 42; a non-numeric entry
            // throws NumberFormatException and ends the loop, leaving the rows updated before it
            // already flagged.
            Long _id = Long.valueOf(array.optString(i, null));
            if(_id != null) {
                arrLong.add(_id);
                // The update runs synchronously on the calling thread; String.valueOf(true) is
                // "true", which updateLessonViewed2 stores as 1 in garbageable.
                garbage = updateLessonViewed2(userId, null, String.valueOf(_id), "garbageable", String.valueOf(true));
                // The Observable only carries the already computed row count to the main thread
                // for logging; it does no database work.
                Observable.just(garbage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(garbage2 -> {
                            Logger.log(TAG, "Observable: updateLessonViewed " + String.valueOf(garbage2));
                        });
            }
        }
    }

    /**
     * Returns one live .mp4 row for the lesson and language, or null. LIKE '%.mp4' requires the
     * url to end in .mp4, and grouping by lesson_id collapses all matches into one row, so get(0)
     * is the only candidate.
     */
    public DownloadCourseItem getMp4Lesson(String userId, String courseId, String keyLesson, String lang) {

        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND course_id = ? " +
                " AND lesson_id = ? " +
                " AND url_of_cache LIKE '%.mp4' " +
                " AND lang = ? " +
                " AND garbageable = '0'",
                new String[]{userId, courseId, keyLesson, lang},
                "lesson_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "the Amount of Lessons that match is: " + listOfDownloaded.size());
            return listOfDownloaded.get(0);
        } else {
            Logger.log(TAG, "the Amount of Lessons that match is: " + null);
            return null;
        }
    }

    /**
     * Unlike getMp4Lesson, no groupBy is passed, so every matching .vtt row of the lesson comes
     * back, highest _id first; null when there are none.
     */
    public List<DownloadCourseItem> getVttLessons(String userId, String courseId, String keyLesson, String lang) {

        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND course_id = ? " +
                " AND lesson_id = ? " +
                " AND url_of_cache LIKE '%.vtt' " +
                " AND lang = ? " +
                " AND garbageable = '0'",
                new String[]{userId, courseId, keyLesson, lang},
                null,
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "the Amount of Lessons that match is: " + listOfDownloaded.size());
            return listOfDownloaded;
        } else {
            Logger.log(TAG, "the Amount of Lessons that match is: " + null);
            return null;
        }
    }

    /**
     * Reads the user's live course rows grouped by course_id and lang, so each course and language
     * pair yields one item, ordered by ascending _id. Only getOutdatedCourses calls it.
     */
    private List<DownloadCourseItem> queryCoursesByUser(String userId) {

        // Replaces whatever handle the shared field held before.
        database = dbHelper.getReadableDatabase();
        List<DownloadCourseItem> list = new ArrayList<>();
        DownloadCourseItem downloadCourseItem = null;

        String[] whereColumnsArgs = new String[]{userId};
        Cursor cursor = database.query("downloaded_courses", null,
                "user_id = ? " +
                        " AND garbageable = '0'", whereColumnsArgs,
                "course_id, lang",
                null,
                "_id ASC");


        // Each row must carry all fourteen columns read below; getColumnIndexOrThrow raises for a
        // missing one, and the catch turns that into a skipped row rather than a failed query.
        while (cursor.moveToNext()) {
            try {
                // garbageable is read as an int, and any value above zero maps to true.
                downloadCourseItem = new DownloadCourseItem(
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("course_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lesson_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_detail")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_access")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_access_new")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url_of_cache")),
                        cursor.getString(cursor.getColumnIndexOrThrow("aspect_ratio")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url_of_preview")),
                        cursor.getString(cursor.getColumnIndexOrThrow("expiration_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("update_json_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("update_json_stat")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lang")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("garbageable")) > 0
                );

                list.add(downloadCourseItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // An empty result becomes null, which getOutdatedCourses checks before looping.
        return list.size() <= 0 ? null : list;
    }

    /**
     * One row per course_id among the user's live rows in that language, ordered by _id; null when
     * none match.
     */
    public List<DownloadCourseItem> getCoursesByLang(String userId, String lang) {
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND lang = ? " +
                " AND garbageable = '0'",
                new String[]{userId, lang}, "course_id", "_id");
        Logger.log(TAG, "listOfDownloaded: " + (listOfDownloaded == null ? null : listOfDownloaded.size()));
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            return listOfDownloaded;
        }

        return null;
    }

    /**
     * Shared mapper for downloaded_courses: runs the query with the caller's projection, WHERE
     * text, arguments, grouping and order, with no HAVING, and builds one DownloadCourseItem per
     * row. Every caller passes a null projection, so all columns the mapper reads are present; a
     * narrower projection would make each row throw and be skipped. Returns null for zero rows.
     */
    private List<DownloadCourseItem> selectCourseRows(String[] selectProjection, String whereColumns, String[] whereColumnsArgs, String groupBy, String sortOrder) {

        Logger.log(TAG, "selectRowsOfQuery() called with: " +
                "selectProjection = [" + selectProjection + "], " +
                "whereColumns = [" + whereColumns + "], " +
                "whereColumnsArgs = [" + whereColumnsArgs + "], " +
                "groupBy = [" + groupBy + "], " +
                "sortOrder = [" + sortOrder + "]");
        database = dbHelper.getReadableDatabase();
        List<DownloadCourseItem> list = new ArrayList<DownloadCourseItem>();
        DownloadCourseItem downloadCourseItem = null;

        // The arguments bind to the ? placeholders in order, so whereColumnsArgs must supply
        // exactly one value per placeholder.
        Cursor cursor = database.query("downloaded_courses", selectProjection, whereColumns, whereColumnsArgs,
                groupBy,
                null,
                sortOrder);

        // A row whose mapping throws is logged and left out, so the list may be shorter than the
        // cursor.
        while (cursor.moveToNext()) {
            try {
                downloadCourseItem = new DownloadCourseItem(
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("course_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lesson_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_detail")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_access")),
                        cursor.getString(cursor.getColumnIndexOrThrow("json_of_course_access_new")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url_of_cache")),
                        cursor.getString(cursor.getColumnIndexOrThrow("aspect_ratio")),
                        cursor.getString(cursor.getColumnIndexOrThrow("url_of_preview")),
                        cursor.getString(cursor.getColumnIndexOrThrow("expiration_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("update_json_date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("update_json_stat")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lang")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("garbageable")) > 0
                );

                list.add(downloadCourseItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        return list.size() <= 0 ? null : list;
    }

    /**
     * Returns the lesson_id, not a url, of a row whose url_of_cache equals uriKey exactly for this
     * user, or null. Garbage rows are included here, unlike most finders in this class.
     */
    public String getCacheUrl(String userId, String uriKey) {
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND url_of_cache = ? ",
                new String[]{userId, uriKey},
                "lesson_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            return listOfDownloaded.get(0).getLessonId();
        } else {
            return null;
        }
    }

    /**
     * Builds a map from lesson_id to cache url of the course's playable lessons. HTML rows always
     * count, while .mp4 rows count only if the app's download tracker reports their media as
     * downloaded. The Boolean is true only when the map is non-empty; otherwise it is false with
     * an empty, not null, map. Example: A (.mp4, tracker yes), B (.mp4, tracker no) and C (.html)
     * give {A, C} and true.
     */
    public Pair<Boolean, Map<String, String>> getPlayableUrls(Context context, String userId, String courseId, String lang) {
        // '%.html%' matches .html anywhere in the url, including before a query string, while
        // '%.mp4' must end the url; grouping by lesson_id leaves one row per lesson.
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND course_id = ? " +
                " AND lang = ? " +
                " AND (url_of_cache LIKE '%.mp4' OR url_of_cache LIKE '%.html%')" +
                " AND garbageable = '0'",
                new String[]{userId, courseId, lang},
                "lesson_id",
                "_id DESC");
        Map<String, String> list = new HashMap<>();
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "the Amount of Lessons that match is: " + listOfDownloaded.size());
            for (DownloadCourseItem data : listOfDownloaded) {
                // Any url containing .mp4 must pass the tracker check; the rest are taken as they
                // are.
                if(data.getUrlOfCache().contains(".mp4")){
                    // The tracker is asked about the Uri parsed from the stored cache url, so that
                    // text must be the same key the download was registered under.
                    if(BaseActivity.getDownloadTracker(context).isDownloaded(Uri.parse(data.getUrlOfCache()))){
                        list.put(data.getLessonId(), data.getUrlOfCache());
                    }
                } else {
                    list.put(data.getLessonId(), data.getUrlOfCache());
                }
            }
            if (!list.isEmpty()) return new Pair<>(true, list);
        } else {
            Logger.log(TAG, "the Amount of Lessons that match is: " + null);
        }
        return new Pair<>(false, list);
    }

    /**
     * Reads the user's live viewing rows from downloaded_lessons_viewed, one per _id in ascending
     * order. _id is read with getInt and widened to long. The three times are stored as text and
     * parsed with Long.valueOf, so a row where any of them fails to parse is logged and skipped.
     */
    private List<DownloadLessonViewed> queryLessonsViewedByUser(String userId) {

        database = dbHelper.getReadableDatabase();
        List<DownloadLessonViewed> list = new ArrayList<DownloadLessonViewed>();
        DownloadLessonViewed lessonViewed = null;

        String[] whereColumnsArgs = new String[]{userId};
        Cursor cursor = database.query("downloaded_lessons_viewed", null,
                "user_id = ? " +
                        " AND garbageable = '0'", whereColumnsArgs,
                "_id",
                null,
                "_id ASC");

        while (cursor.moveToNext()) {
            try {
                lessonViewed = new DownloadLessonViewed(
                        (long)cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("course_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lesson_id")),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("begin_time"))),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sended_to_api_time"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("lang")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("garbageable")) > 0
                );

                list.add(lessonViewed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return list.size() <= 0 ? null : list;
    }

    /**
     * Looks up the lesson for an exact cache url, then flags every row of that user, lesson and
     * language as garbage, not just the row with that url. Example: lesson 7 with an .mp4 row and
     * a .vtt row loses both when given the .mp4 url. Returns the lesson id, or null when nothing
     * matched and nothing changed.
     */
    public String getCacheUrlAndMarkGarbage(String userId, String cacheUrl, String lang) {
        String lessonId = getCacheUrl(userId, cacheUrl);
        if (lessonId != null) {
            markCourseAsGarbage(userId, lessonId, lang);
        }
        return lessonId;
    }

    /**
     * Inserts a course row as given, with no duplicate check, unlike insertCourse.
     * update_json_date and update_json_stat are not written. Returns the new row id, or -1 when
     * the insert throws SQLException.
     */
    public long insertCourseItem(DownloadCourseItem downloadCourseItem) {
        long newRowId = -1L;
        try {
            database = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // expiration_date always comes from Utils.clampToMaxExpiry applied to
            // PortalConstants.pendingDeepLink, not from any value on the item.
            String maxExpiration = String.valueOf(Utils.clampToMaxExpiry(PortalConstants.pendingDeepLink));

            values.put("user_id", downloadCourseItem.getUserId());
            values.put("course_id", downloadCourseItem.getCourseId());
            values.put("lesson_id", downloadCourseItem.getLessonId());
            values.put("json_of_course_detail", downloadCourseItem.getJsonOfCourseDetail());
            values.put("json_of_course_access", downloadCourseItem.getJsonOfCourseAccess());
            values.put("json_of_course_access_new", downloadCourseItem.getJsonOfCourseAccessNew());
            values.put("url_of_cache", downloadCourseItem.getUrlOfCache());
            // The aspect_ratio column is filled from the item's getUrlExtraKey.
            values.put("aspect_ratio", downloadCourseItem.getUrlExtraKey());
            values.put("url_of_preview", downloadCourseItem.getUrlOfPreview());
            values.put("expiration_date", maxExpiration);
            values.put("lang", downloadCourseItem.getLang());
            values.put("garbageable", downloadCourseItem.isGarbageable() ? 1 : 0);

            // insertOrThrow raises SQLException on a failed insert, for example a constraint
            // violation, and the catch below leaves newRowId at -1.
            newRowId = database.insertOrThrow("downloaded_courses", null, values);
            Logger.log(TAG, "NEW ROW ID: " + newRowId);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return newRowId;
    }

    /**
     * Same lookup as getMp4Lesson, except that '%.html%' matches .html anywhere in the url;
     * returns the single row of the lesson or null.
     */
    public DownloadCourseItem getHtmlLesson(String userId, String courseId, String keyLesson, String lang) {
        List<DownloadCourseItem> listOfDownloaded = selectCourseRows(null,
                "user_id = ? " +
                " AND course_id = ? " +
                " AND lesson_id = ? " +
                " AND url_of_cache LIKE '%.html%' " +
                " AND lang = ? " +
                " AND garbageable = '0'",

                new String[]{userId, courseId, keyLesson, lang},
                "lesson_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "the Amount of Lessons that match is: " + listOfDownloaded.size());
            return listOfDownloaded.get(0);
        } else {
            Logger.log(TAG, "the Amount of Lessons that match is: " + null);
            return null;
        }
    }

    /**
     * Soft-deletes by setting garbageable to 1 on every row matching user, lesson and language,
     * across all courses and including rows already flagged. Uses a local handle and leaves the
     * database field as it was. Returns the number of rows changed; the rows stay in the table
     * until clearCourses deletes them.
     */
    public int markCourseAsGarbage(String userId, String keyLesson, String lang) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("garbageable", 1);
        String selection = "user_id = ? " +
                " AND lesson_id = ? " +
                " AND lang = ? ";
        String[] selectionArgs = {userId, keyLesson, lang};

        int count = db.update("downloaded_courses", values, selection, selectionArgs);
        Logger.log(TAG, "Updated: " + count);
        return count;
    }

    /**
     * Only viewings whose stored end_time is not "0" are returned, one per lesson_id, highest _id
     * first. insertLessonViewed writes an end time of 0 as the text "0", so such a row is left
     * out.
     */
    public List<DownloadLessonViewed> getOfflineWatchedLessons(String userId, String courseId) {
        List<DownloadLessonViewed> listOfDownloaded = selectLessonsViewedRows(null,
                "user_id = ? " +
                        " AND course_id = ? " +
                        " AND garbageable = '0'" +
                        " AND end_time != '0' ",
                new String[]{userId, courseId},
                "lesson_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "getOfflineWatchedLessons: the Amount of Lessons that match is: " + listOfDownloaded.size());
            return listOfDownloaded;
        } else {
            Logger.log(TAG, "getOfflineWatchedLessons: the Amount of Lessons that match is: " + null);
            return null;
        }
    }

    /**
     * Sets one column of a live downloaded_lessons_viewed row chosen by user and _id, and also by
     * course when courseId is non-null. For garbageable, value goes through Boolean.valueOf and is
     * stored as 1 or 0, so "true" gives 1 and any other text 0; other columns store the text as
     * given. The WHERE keeps garbageable = '0', so a row already flagged no longer matches and the
     * call returns 0. Returns the rows updated, or -1 on SQLException.
     */
    public long updateLessonViewed2(String mUser, String courseId, String _id, String downloadedLessonsViewedColumn, String value) {

        long count = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            Logger.log(TAG, "updateLessonViewed() called with: " +
                    "mUser = [" + mUser + "], " +
                    "courseId = [" + courseId + "], " +
                    "_id = [" + _id + "], " +
                    "downloadedLessonsViewedColumn = [" + downloadedLessonsViewedColumn + "], " +
                    "value = [" + value + "]");
            ContentValues values = new ContentValues();
            if (downloadedLessonsViewedColumn.equals("garbageable")) {
                values.put(downloadedLessonsViewedColumn, Boolean.valueOf(value) ? 1 : 0);
            } else {
                values.put(downloadedLessonsViewedColumn, value);
            }
            // The course clause and its argument are added together, so placeholders and
            // whereValues stay aligned: three arguments with a course, two without.
            String where = "user_id = ? " + (courseId != null ? " AND course_id = ? " : "") +
                    " AND _id = ?" +
                    " AND garbageable = '0'";
            String[] whereValues;
            if (courseId != null) {
                whereValues = new String[]{mUser, courseId, _id};
            } else {
                whereValues = new String[]{mUser, _id};
            }

            count = database.update("downloaded_lessons_viewed", values, where, whereValues);
            Logger.log(TAG, "Updated: " + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Refreshes expiration_date on every row of the user, garbage rows included, to the same
     * clamped value the inserts use. Returns the rows changed, or -1 on SQLException.
     */
    public long updateExpiration(String mUser) {

        long count = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            String maxExpiration = String.valueOf(Utils.clampToMaxExpiry(PortalConstants.pendingDeepLink));
            ContentValues values = new ContentValues();
            values.put("expiration_date", maxExpiration);
            String idSelection = "user_id = ?";

            String[] whereValues = {mUser};

            count = database.update("downloaded_courses", values,
                    idSelection, whereValues);
            Logger.log(TAG, "Updated: " + count);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Inserts a course row unless it is an HTML lesson that already has a matching live row;
     * non-HTML urls always insert. Returns -1 both for a skipped duplicate and for a failed
     * insert, so callers cannot tell the two apart.
     */
    public long insertCourse(DownloadCourseItem downloadCourseItem) {

        Logger.debug(TAG, "insertRowOfQuery() called with: downloadCourseItem = [" + downloadCourseItem.toString() + "]");

        String urlOfCache = downloadCourseItem.getUrlOfCache();

        // an HTML lesson is skipped when a row with the same url prefix already exists
        if (urlOfCache.contains("html")) {
            Logger.debug(TAG, "es HTML");
            // contains("html") matches html anywhere, even in a directory name, and indexOf cuts
            // at its first occurrence. Example: ".../lesson3/index.html" gives the key
            // ".../lesson3/index.", which isLessonDownloaded matches against the user's course
            // rows in every language.
            String keyUrlOfCache = urlOfCache.substring(0, urlOfCache.indexOf("html"));
            Logger.debug(TAG, "es HTML: " + keyUrlOfCache);
            boolean isDownloaded = isLessonDownloaded(downloadCourseItem.getUserId(), downloadCourseItem.getCourseId(), keyUrlOfCache);
            if (isDownloaded) {
                Logger.debug(TAG, "es isUrlActive");
                return -1;
            }
        }

        Logger.debug(TAG, "inserting");

        long newRowId = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            // Same clamped expiration as insertCourseItem; from here on the row is built exactly
            // as there.
            String maxExpiration = String.valueOf(Utils.clampToMaxExpiry(PortalConstants.pendingDeepLink));
            Logger.debug(TAG, "data to insert: " + downloadCourseItem.toString());

            values.put("user_id", downloadCourseItem.getUserId());
            values.put("course_id", downloadCourseItem.getCourseId());
            values.put("lesson_id", downloadCourseItem.getLessonId());
            values.put("json_of_course_detail", downloadCourseItem.getJsonOfCourseDetail());
            values.put("json_of_course_access", downloadCourseItem.getJsonOfCourseAccess());
            values.put("json_of_course_access_new", downloadCourseItem.getJsonOfCourseAccessNew());
            values.put("url_of_cache", downloadCourseItem.getUrlOfCache());
            values.put("aspect_ratio", downloadCourseItem.getUrlExtraKey());
            values.put("url_of_preview", downloadCourseItem.getUrlOfPreview());
            values.put("expiration_date", maxExpiration);
            values.put("lang", downloadCourseItem.getLang());
            values.put("garbageable", downloadCourseItem.isGarbageable() ? 1 : 0);

            newRowId = database.insertOrThrow("downloaded_courses", null, values);
            Logger.debug(TAG, "NEW ROW ID: " + newRowId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newRowId;
    }

    /**
     * Logs every viewing row, garbage rows included, one per _id, in no requested order.
     */
    public void logLessons() {
        List<DownloadLessonViewed> listOfDownloaded = selectLessonsViewedRows(null, null, null, "_id", null);
        Logger.log(TAG, "listOfLessons: " + (listOfDownloaded == null ? null : listOfDownloaded.size()));
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "listOfLessons: " + listOfDownloaded.toString());
        }
    }

    /**
     * Shared mapper for downloaded_requests; like the other two, it skips rows whose mapping
     * throws and returns null for zero rows. _id is read as an int.
     */
    private List<DownloadRequestsLog> selectRequests(String[] selectProjection, String whereColumns, String[] whereColumnsArgs, String groupBy, String sortOrder) {

        database = dbHelper.getReadableDatabase();
        List<DownloadRequestsLog> list = new ArrayList<DownloadRequestsLog>();
        DownloadRequestsLog request = null;

        Cursor cursor = database.query("downloaded_requests", selectProjection, whereColumns, whereColumnsArgs,
                groupBy,
                null,
                sortOrder);

        while (cursor.moveToNext()) {
            try {

                request = new DownloadRequestsLog(
                        cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("method")),
                        cursor.getString(cursor.getColumnIndexOrThrow("params")),
                        cursor.getString(cursor.getColumnIndexOrThrow("key")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ref_id")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("garbageable")) > 0
                );

                list.add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        return list.size() <= 0 ? null : list;
    }

    /**
     * Returns live stop-watching requests of the user whose ref_id contains lessonId, one per
     * distinct ref_id, highest _id first. Matching is by substring, so lessonId "1" also matches a
     * ref_id containing "12".
     */
    public List<DownloadRequestsLog> getStopWatchingRequests(String userId, String lessonId) {
        List<DownloadRequestsLog> listOfDownloaded = selectRequests(null,
                "user_id = ? " +
                        " AND key = ? " +
                        " AND garbageable = '0'" +
                        " AND ref_id LIKE ? ",
                new String[]{userId, "download_request_putStopWatching", "%".concat(lessonId).concat("%")},
                "ref_id",
                "_id DESC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "getOfflineWatchedLessons: the Amount of Lessons that match is: " + listOfDownloaded.size());
            return listOfDownloaded;
        } else {
            Logger.log(TAG, "getOfflineWatchedLessons: the Amount of Lessons that match is: " + null);
            return null;
        }
    }

    /**
     * Returns the user's live queued requests, one per ref_id and oldest first, so two requests
     * sharing a ref_id come back as one. For start and stop-watching entries, ref_id holds JSON
     * and is replaced in the returned objects only, not in the table, by its lessonId field.
     */
    public List<DownloadRequestsLog> getOfflineRequests(String userId) {
        List<DownloadRequestsLog> listOfDownloaded = selectRequests(null,
                "user_id = ? " +
                        " AND garbageable = '0'",
                new String[]{userId},
                "ref_id",
                "_id ASC");
        if (listOfDownloaded != null && listOfDownloaded.size() > 0) {
            Logger.log(TAG, "getOfflineRequests: the Amount of Requests is: " + listOfDownloaded.size());
            for (DownloadRequestsLog downloadRequestItem : listOfDownloaded) {
                try {
                    // Every other key, including download_request_detailsOfCourse, passes through
                    // with its ref_id unchanged.
                    switch (downloadRequestItem.getKey()) {
                        case "download_request_putStartWatching":
                        case "download_request_putStopWatching":
                            JSONObject paramsJson = new JSONObject(downloadRequestItem.getIdRef());
                            // A missing lessonId field yields the literal text "lessonId"; a
                            // ref_id that is not JSON throws, is logged below, and keeps its
                            // original value.
                            String lessonId = paramsJson.optString("lessonId", "lessonId");
                            downloadRequestItem.setIdRef(lessonId);
                            break;
                        case "download_request_detailsOfCourse":
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return listOfDownloaded;
        } else {
            Logger.log(TAG, "getOfflineRequests: the Amount of Requests is: " + null);
            return null;
        }
    }

    /** Marks a queued offline request as sent, so later syncs leave it out. */
    public long markRequestSent(long requestId) {
        // Matches by primary key alone, regardless of user. Returns the rows changed, 0 for an
        // unknown id, or -1 on SQLException.
        long count = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("garbageable", 1);
            count = database.update("downloaded_requests", values, "_id = ?", new String[]{String.valueOf(requestId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Runs insertCourse for each item and counts positive row ids as successes; a skipped HTML
     * duplicate counts as a failure just like an SQL error. Example: three items, one a duplicate
     * HTML lesson, give (2, 1); an empty list gives (0, 0). The inserts are not wrapped in a
     * transaction, so earlier rows remain when a later one fails.
     */
    public Pair<Long, Long> insertCourses(List<DownloadCourseItem> courses) {

        long countOk = 0L;
        long countBad = 0L;

        for (DownloadCourseItem course : courses) {
            if (insertCourse(course) > 0) countOk++;
            else countBad++;
        }
        return new Pair<>(countOk, countBad);
    }

    /**
     * With outdate true, returns every course and language pair from queryCoursesByUser. With
     * false, keeps only pairs whose update_json_date is null, empty, not a number, or below the
     * threshold. Example: Utils.nowSeconds() 1000 and PortalConstants.secondsPerDay 100 give a
     * threshold of 900; a row stamped 950 is skipped, one stamped 800 is returned. Returns null
     * when nothing is kept.
     */
    public List<DownloadCourseItem> getOutdatedCourses(String mUser, boolean outdate) {

        Logger.log(TAG, "getCourses() called with: " +
                "mUser = [" + mUser + "]");
        List<DownloadCourseItem> listOfDownloaded = queryCoursesByUser(mUser);
        List<DownloadCourseItem> listOfOutdated = new ArrayList<>();
        if (listOfDownloaded == null || listOfDownloaded.size() == 0) return null;

        // The threshold uses the same Utils.nowSeconds() that updateCourseField stamps into
        // update_json_date, so both values share one scale.
        Long umbralSeconds = Utils.nowSeconds() - PortalConstants.secondsPerDay;
        for (DownloadCourseItem data : listOfDownloaded) {
            try {
                Logger.log(TAG, "getCourses(): " +
                        "getUpdateJsonDate = [" +
                        data.getUpdateJsonDate() + "" +
                        "& umbral: " + umbralSeconds + "]");
                if (!outdate &&
                        (data.getUpdateJsonDate() != null &&
                                !data.getUpdateJsonDate().equals("") &&
                                umbralSeconds <= Long.valueOf(data.getUpdateJsonDate()))
                ) continue;
            } catch (NumberFormatException e) {
                // A stamp that fails to parse falls through to the add below, so an unreadable
                // date counts as outdated.
                e.printStackTrace();
            }
            listOfOutdated.add(data);
        }

        return listOfOutdated.size() <= 0 ? null : listOfOutdated;
    }

    /**
     * Writes one column on every live row of the user's course in one language, and in the same
     * update stamps update_json_date with Utils.nowSeconds() and resets expiration_date;
     * getOutdatedCourses compares that stamp. If downloadCoursesColumn is update_json_date or
     * expiration_date, the later put replaces the stamp with value. Returns the rows changed, or
     * -1 on SQLException.
     */
    public long updateCourseField(String mUser, String courseId, String lang, String downloadCoursesColumn, String value) {

        long count = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            String maxExpiration = String.valueOf(Utils.clampToMaxExpiry(PortalConstants.pendingDeepLink));
            String currentSeconds = String.valueOf(Utils.nowSeconds());
            ContentValues values = new ContentValues();
            values.put("expiration_date", maxExpiration);
            values.put("update_json_date", currentSeconds);
            values.put(downloadCoursesColumn, value);
            String where = "user_id = ? " +
                    " AND course_id = ? " +
                    " AND lang = ?" +
                    " AND garbageable = '0'";
            String[] whereValues;
            whereValues = new String[]{mUser, courseId, lang};

            count = database.update("downloaded_courses", values, where, whereValues);
            Logger.log(TAG, "Updated: " + count);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Stores the three times as decimal text, the form the viewing mappers parse back with
     * Long.valueOf. Returns the new row id, or -1 on SQLException.
     */
    public long insertLessonViewed(DownloadLessonViewed downloadLessonViewed) {
        Logger.log(TAG, "inserting");

        long newRowId = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            Logger.log(TAG, "data to insert: " + downloadLessonViewed.toString());

            values.put("user_id", downloadLessonViewed.getUserId());
            values.put("course_id", downloadLessonViewed.getCourseId());
            values.put("lesson_id", downloadLessonViewed.getLessonId());
            values.put("begin_time", String.valueOf(downloadLessonViewed.getBeginTime()));
            values.put("end_time", String.valueOf(downloadLessonViewed.getEndTime()));
            values.put("sended_to_api_time", String.valueOf(downloadLessonViewed.getSendedToApiTime()));
            values.put("lang", downloadLessonViewed.getLang());
            values.put("garbageable", downloadLessonViewed.isGarbageable() ? 1 : 0);

            newRowId = database.insertOrThrow("downloaded_lessons_viewed", null, values);
            Logger.log(TAG, "NEW ROW ID: " + newRowId);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return newRowId;
    }

    public List<DownloadLessonViewed> getLessonsViewed2(String mUser) {
        Logger.log(TAG, "getLessonsViewed() called with: " +
                "mUser = [" + mUser + "]");
        // The rows come back in ascending _id order and are copied one by one into a new list;
        // null when the user has none.
        List<DownloadLessonViewed> listOfDownloaded = queryLessonsViewedByUser(mUser);
        List<DownloadLessonViewed> listOfOutdated = new ArrayList<>();
        if (listOfDownloaded == null || listOfDownloaded.size() == 0) return null;

        Long umbralSeconds = Utils.nowSeconds() - PortalConstants.secondsPerDay;
        for (DownloadLessonViewed data : listOfDownloaded) {
            try {
                listOfOutdated.add(data);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return listOfOutdated.size() <= 0 ? null : listOfOutdated;
    }

    /**
     * Shared mapper for downloaded_lessons_viewed with the same parsing rules as
     * queryLessonsViewedByUser: text times go through Long.valueOf, and a row that fails is logged
     * and skipped.
     */
    private List<DownloadLessonViewed> selectLessonsViewedRows(String[] selectProjection, String whereColumns, String[] whereColumnsArgs, String groupBy, String sortOrder) {

        database = dbHelper.getReadableDatabase();
        List<DownloadLessonViewed> list = new ArrayList<DownloadLessonViewed>();
        DownloadLessonViewed lessonViewed = null;

        Cursor cursor = database.query("downloaded_lessons_viewed", selectProjection, whereColumns, whereColumnsArgs,
                groupBy,
                null,
                sortOrder);

        while (cursor.moveToNext()) {
            try {
                lessonViewed = new DownloadLessonViewed(
                        (long)cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("course_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("lesson_id")),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("begin_time"))),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("end_time"))),
                        Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("sended_to_api_time"))),
                        cursor.getString(cursor.getColumnIndexOrThrow("lang")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("garbageable")) > 0
                );

                list.add(lessonViewed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        return list.size() <= 0 ? null : list;
    }

    /**
     * Queues an offline request, storing its params JSON in params and its reference in ref_id;
     * the row is live unless the log object is already marked garbage, and markRequestSent flags
     * it later. Returns the new row id, or -1 on SQLException.
     */
    public long insertRequest(DownloadRequestsLog downloadRequestsLog) {
        Logger.log(TAG, "inserting");

        long newRowId = -1L;
        try {
            database = dbHelper.getWritableDatabase();
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            Logger.log(TAG, "data to insert: " + downloadRequestsLog.toString());

            values.put("user_id", downloadRequestsLog.getUserId());
            values.put("path", downloadRequestsLog.getPath());
            values.put("method", downloadRequestsLog.getMethod());
            values.put("params", downloadRequestsLog.getParamsJson());
            values.put("key", downloadRequestsLog.getKey());
            values.put("ref_id", downloadRequestsLog.getIdRef());
            values.put("garbageable", downloadRequestsLog.isGarbageable() ? 1 : 0);

            newRowId = database.insertOrThrow("downloaded_requests", null, values);
            Logger.log(TAG, "NEW ROW ID: " + newRowId);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return newRowId;
    }

    /**
     * Exercises insert, query, delete and update on an entry table with title and subtitle
     * columns, logging each result. It builds its own DownloadsDbHelper instead of the shared one
     * and closes only that helper at the end.
     */
    private void testDatabase(Context context) {
        DownloadsDbHelper mDbHelper = new DownloadsDbHelper(context);
        // Gets the data repository in write mode
        SQLiteDatabase db = mDbHelper.getWritableDatabase();

        {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("title", "My Title");
            values.put("subtitle", "my_SubTitle");

            // Insert the new row, returning the primary key value of the new row
            long newRowId = db.insert("entry", null, values);
            Logger.log(TAG, "NEW ROW ID: " + newRowId);
        }

        {
            String[] projection = {
                    "_id",
                    "title",
                    "subtitle"
            };

            // Filter results WHERE "title" = 'My Title'
            String where = "title = ?";
            String[] whereValues = {"My Title"};

            // How you want the results sorted in the resulting Cursor
            String orderBy =
                    "subtitle DESC";

            // Returns only the three listed columns for rows titled "My Title", sorted by subtitle
            // descending.
            Cursor cursor = mDbHelper.getReadableDatabase().query(
                    "entry",               // The table to query
                    projection,            // The array of columns to return (pass null to get all)
                    where,                  // The columns for the WHERE clause
                    whereValues,            // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    orderBy               // The sort order
            );

            List itemIds = new ArrayList<>();
            while (cursor.moveToNext()) {
                long itemId = cursor.getLong(
                        cursor.getColumnIndexOrThrow("_id"));
                itemIds.add(itemId);
            }
            cursor.close();

            Logger.log(TAG, "FINALLY: " + itemIds.toString());
        }

        {
            // Define 'where' part of query.
            String selection = "title LIKE ?"
                    + " AND _id = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {"My Title", "24"};
            // Issue SQL statement.
            int deletedRows = db.delete("entry", selection, selectionArgs);
            // LIKE without wildcards acts as an equality test here, except that SQLite compares
            // ASCII letters without case.
            Logger.log(TAG, "Deleted: " + deletedRows);

        }

        {
            // Gets the data repository in write mode
            SQLiteDatabase updateDb = mDbHelper.getWritableDatabase();
            // New value for one column
            ContentValues values = new ContentValues();
            values.put("title", "My_Title");

            // Which row to update, based on the title
            String where = "title LIKE ?";
            String[] whereValues = {"My Title"};

            // Renames every row titled like "My Title" to "My_Title", so a later run's exact-title
            // query no longer finds the renamed rows.
            int count = updateDb.update(
                    "entry",
                    values,
                    where,
                    whereValues);
            Logger.log(TAG, "Updated: " + count);

        }

        mDbHelper.close();
    }

    /**
     * Drops the viewings that an upload has settled (markLessonsViewed marks them garbage);
     * DataHandler clears them before it sends the rest.
     */
    public int clearViewedLessons() {
        // Deletes flagged rows for all users at once and returns the count. A NULL garbageable is
        // kept, since the != comparison is then not true.
        return dbHelper.getWritableDatabase().delete("downloaded_lessons_viewed", "garbageable != ?", new String[]{"0"});
    }

    /**
     * Drops the course rows marked garbage (markCourseAsGarbage); DataHandler clears them before it
     * refreshes the rest.
     */
    public int clearCourses() {
        // Same rule as clearViewedLessons for course rows: every user, every row not equal to "0",
        // NULL values kept; returns the number deleted.
        return dbHelper.getWritableDatabase().delete("downloaded_courses", "garbageable != ?", new String[]{"0"});
    }
}
