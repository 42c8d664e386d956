/*
 * Defines the SQLite schema for stored download data: table and column names in nested column
 * classes, CREATE TABLE and DROP TABLE statements built from those names, and two lists that
 * gather the statements. DownloadsDbHelper runs each entry of CREATE_STATEMENTS when the database
 * is first created. On a version change it runs each entry of DROP_STATEMENTS and then the creates
 * again. So a schema change made here only reaches an existing database after the helper's version
 * number changes, and that change discards the old rows.
 */
package com.torvovia.general_portals.common.db;

import android.provider.BaseColumns;

import java.util.ArrayList;

public final class DownloadsContract {


    /**
     * Holds user, course and lesson ids, JSON text for course detail and access, cache and preview
     * URLs, an aspect ratio, dates and a lang value, all as TEXT. Comparisons on the date columns
     * are therefore textual, while garbageable has NUMERIC affinity.
     */
    static final String CREATE_DOWNLOADED_COURSES =
            "CREATE TABLE " + CourseColumns.TABLE_NAME + " ("
                    + CourseColumns._ID + " INTEGER PRIMARY KEY,"
                    + CourseColumns.COLUMN_USER_ID + " TEXT,"
                    + CourseColumns.COLUMN_COURSE_ID + " TEXT,"
                    + CourseColumns.COLUMN_LESSON_ID + " TEXT,"
                    + CourseColumns.COLUMN_JSON_OF_COURSE_DETAIL + " TEXT,"
                    + CourseColumns.COLUMN_JSON_OF_COURSE_ACCESS + " TEXT,"
                    + CourseColumns.COLUMN_JSON_OF_COURSE_ACCESS_NEW + " TEXT,"
                    + CourseColumns.COLUMN_URL_OF_CACHE + " TEXT,"
                    + CourseColumns.COLUMN_ASPECT_RATIO + " TEXT,"
                    + CourseColumns.COLUMN_URL_OF_PREVIEW + " TEXT,"
                    + CourseColumns.COLUMN_EXPIRATION_DATE + " TEXT,"
                    + CourseColumns.COLUMN_UPDATE_JSON_DATE + " TEXT,"
                    + CourseColumns.COLUMN_UPDATE_JSON_STAT + " TEXT,"
                    + CourseColumns.COLUMN_LANG + " TEXT,"
                    + CourseColumns.COLUMN_GARBAGEABLE + "  NUMERIC)";

    /**
     * IF EXISTS lets the drop succeed even when the table is absent, so the helper's
     * drop-then-create sequence does not stop partway.
     */
    static final String DROP_DOWNLOADED_COURSES =
            "DROP TABLE IF EXISTS " + CourseColumns.TABLE_NAME;


    /**
     * Stores path, method, params, key and ref_id as TEXT per user, next to the same NUMERIC
     * garbageable column the other tables have.
     */
    static final String CREATE_DOWNLOADED_REQUESTS =
            "CREATE TABLE " + RequestColumns.TABLE_NAME + " ("
                    + RequestColumns._ID + " INTEGER PRIMARY KEY,"
                    + RequestColumns.COLUMN_USER_ID + " TEXT,"
                    + RequestColumns.COLUMN_PATH + " TEXT,"
                    + RequestColumns.COLUMN_METHOD + " TEXT,"
                    + RequestColumns.COLUMN_PARAMS + " TEXT,"
                    + RequestColumns.COLUMN_KEY + " TEXT,"
                    + RequestColumns.COLUMN_REF_ID + " TEXT,"
                    + RequestColumns.COLUMN_GARBAGEABLE + "  NUMERIC)";

    static final String DROP_DOWNLOADED_REQUESTS =
            "DROP TABLE IF EXISTS " + RequestColumns.TABLE_NAME;


    /**
     * The begin, end and sended_to_api_time columns have TEXT affinity, so a number written there
     * is kept as text and compared as text.
     */
    static final String CREATE_LESSONS_VIEWED =
            "CREATE TABLE " + LessonViewedColumns.TABLE_NAME + " ("
                    + LessonViewedColumns._ID + " INTEGER PRIMARY KEY,"
                    + LessonViewedColumns.COLUMN_USER_ID + " TEXT,"
                    + LessonViewedColumns.COLUMN_COURSE_ID + " TEXT,"
                    + LessonViewedColumns.COLUMN_LESSON_ID + " TEXT,"
                    + LessonViewedColumns.COLUMN_BEGIN_TIME + " TEXT,"
                    + LessonViewedColumns.COLUMN_END_TIME + " TEXT,"
                    + LessonViewedColumns.COLUMN_SENDED_TO_API_TIME + " TEXT,"
                    + LessonViewedColumns.COLUMN_LANG + " TEXT,"
                    + LessonViewedColumns.COLUMN_GARBAGEABLE + "  NUMERIC)";

    static final String DROP_LESSONS_VIEWED =
            "DROP TABLE IF EXISTS " + LessonViewedColumns.TABLE_NAME;


    /**
     * Declared after the statement strings, so those strings are already set when the list
     * constructors read them.
     */
    public static final ArrayList<String> CREATE_STATEMENTS = new CreateStatements();

    public static final ArrayList<String> DROP_STATEMENTS = new DropStatements();

    private DownloadsContract() {
    }

    /**
     * Each column class inherits _ID from BaseColumns, and every create statement makes it the
     * INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
     */
    public static class CourseColumns implements BaseColumns {
        public static final String TABLE_NAME = "downloaded_courses";

        /**
         * Renaming a constant here only affects newly created tables; an existing database keeps
         * the old column name until the helper drops and recreates the table.
         */
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_COURSE_ID = "course_id";
        public static final String COLUMN_LESSON_ID = "lesson_id";
        public static final String COLUMN_JSON_OF_COURSE_DETAIL = "json_of_course_detail";
        public static final String COLUMN_JSON_OF_COURSE_ACCESS = "json_of_course_access";
        public static final String COLUMN_JSON_OF_COURSE_ACCESS_NEW = "json_of_course_access_new";
        public static final String COLUMN_URL_OF_CACHE = "url_of_cache";
        public static final String COLUMN_ASPECT_RATIO = "aspect_ratio";
        public static final String COLUMN_URL_OF_PREVIEW = "url_of_preview";
        public static final String COLUMN_EXPIRATION_DATE = "expiration_date";
        public static final String COLUMN_UPDATE_JSON_DATE = "update_json_date";
        public static final String COLUMN_UPDATE_JSON_STAT = "update_json_stat";
        public static final String COLUMN_LANG = "lang";
        public static final String COLUMN_GARBAGEABLE = "garbageable";
    }

    public static class RequestColumns implements BaseColumns {
        public static final String TABLE_NAME = "downloaded_requests";

        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_PATH = "path";
        public static final String COLUMN_METHOD = "method";
        public static final String COLUMN_PARAMS = "params";
        public static final String COLUMN_KEY = "key";
        public static final String COLUMN_REF_ID = "ref_id";
        public static final String COLUMN_GARBAGEABLE = "garbageable";
    }

    public static class LessonViewedColumns implements BaseColumns {
        public static final String TABLE_NAME = "downloaded_lessons_viewed";

        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_COURSE_ID = "course_id";
        public static final String COLUMN_LESSON_ID = "lesson_id";
        public static final String COLUMN_BEGIN_TIME = "begin_time";
        public static final String COLUMN_END_TIME = "end_time";
        public static final String COLUMN_SENDED_TO_API_TIME = "sended_to_api_time";
        public static final String COLUMN_LANG = "lang";
        public static final String COLUMN_GARBAGEABLE = "garbageable";
    }

    public static class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "entry";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_SUBTITLE = "subtitle";
    }
}
