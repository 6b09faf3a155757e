/*
 * Creates and opens the SQLite store, at schema version 1, that holds upgrade task rows in its
 * single table core_upgrade_task. The table keeps at most one row per pair of packagename and
 * type, and a version change leaves the table as it is apart from a log line.
 */
package com.zalverex.tm.cpe.container.upgrade.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TaskDatabaseHelper extends UpgradeDatabaseHelper {

    /**
     * @param context
     *        Context
     *
     */
    public TaskDatabaseHelper(Context context) {
        super(context, "upgradeTask.db", 1);
    }

    /**
     * @return SQLiteDatabase
     */
    public SQLiteDatabase getReadDatabase() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE(packagename,type) rejects a second row for the same package and type instead of
        // adding a duplicate, and _id values come from AUTOINCREMENT.
        db.execSQL("CREATE TABLE core_upgrade_task ( _id INTEGER PRIMARY KEY AUTOINCREMENT, taskName TEXT NOT NULL, status INTEGER NOT NULL, localUrl TEXT NOT NULL, moduleVersion TEXT,packagename TEXT NOT NULL,type INTEGER NOT NULL,downloadUrl TEXT NOT NULL, totalSize long, UNIQUE(packagename,type))");
        Log.v("JRM", "CREATE TABLE core_upgrade_task ( _id INTEGER PRIMARY KEY AUTOINCREMENT, taskName TEXT NOT NULL, status INTEGER NOT NULL, localUrl TEXT NOT NULL, moduleVersion TEXT NOT NULL,packagename TEXT NOT NULL,type INTEGER NOT NULL,downloadUrl TEXT, totalSize long, UNIQUE(packagename,type))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("JRM", "opened database upgradeTask.db");

    }

}
