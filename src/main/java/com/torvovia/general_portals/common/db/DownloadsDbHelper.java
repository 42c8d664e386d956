/*
 * Opens the download database through SQLiteOpenHelper and creates its three tables from
 * DownloadsContract. On any change of DATABASE_VERSION, up or down, it drops and recreates the
 * tables, so every stored row is lost.
 */
package com.torvovia.general_portals.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Downloaded_courses.db";
    private static final int DATABASE_VERSION = 3;
    private static DownloadsDbHelper instance;


    public DownloadsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Returns the first helper created; the context passed on any later call is ignored.
     */
    public static DownloadsDbHelper getInstance(Context context) {
        if (instance == null) instance = new DownloadsDbHelper(context);
        return instance;
    }


    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : DownloadsContract.CREATE_STATEMENTS) db.execSQL(statement);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades take the same drop-and-recreate path as upgrades.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String statement : DownloadsContract.DROP_STATEMENTS) db.execSQL(statement);
        onCreate(db);
    }
}
