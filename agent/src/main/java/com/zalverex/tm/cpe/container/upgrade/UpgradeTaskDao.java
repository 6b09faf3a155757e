/*
 * Stores upgrade tasks as rows of the core_upgrade_task table and turns rows back into TaskModel
 * objects. Inserts, updates and deletes use a database handle fetched once in the constructor,
 * while the two lookups fetch a readable database on each call. All reads share readTask to map
 * columns to fields. Insertion deduplicates on package name plus type, and callers get the row id
 * they later pass to getTaskById, updateTask or deleteTask.
 */
package com.zalverex.tm.cpe.container.upgrade;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalverex.tm.cpe.container.upgrade.database.TaskDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class UpgradeTaskDao {
    private TaskDatabaseHelper dbHelper;

    private SQLiteDatabase database;

    public UpgradeTaskDao(Context context) {
        this.dbHelper = new TaskDatabaseHelper(context);
        this.database = dbHelper.getReadDatabase();
    }

    // Returns the id of an existing task with the same package name and type, otherwise inserts it; -2 on error.
    public long insertTask(ContentValues task) {
        // -2 survives only when the query or insert throws; an insert that fails without throwing
        // yields -1 from SQLiteDatabase.insert. For packagename "a" and type 3 the query args are
        // {"a", "3"}, and if row 7 matches, 7 is returned and nothing is inserted.
        long id = -2;
        Cursor c = null;
        try {
            String sql = "select _id from core_upgrade_task where packagename=? and type=?";
            String[] args = new String[]{
                    (String) task.get("packagename"),
                    String.valueOf(task.get("type"))
            };
            c = database.rawQuery(sql, args);
            if ((c != null) && (c.moveToFirst())) {
                id = c.getLong(0);
            } else {
                id = database.insert("core_upgrade_task", null, task);
            }
        } catch (Exception e1) {
            Log.e("JRM", e1.getClass().getName() + "," + e1.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return id;
    }

    public TaskModel getTaskById(long id) {
        TaskModel task = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Returns null when no row has this id; only the first row is read.
        String sql = "select * from core_upgrade_task where _id=" + id;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            boolean moveToFirst = c.moveToFirst();
            Log.d("JRM-UPGRADE", "c:::::::::::::::::::::::" + moveToFirst);
            if (moveToFirst) {
                task = readTask(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return task;
    }

    public int updateTask(TaskModel task) {
        int result = -1;
        ContentValues value = new ContentValues();
        // The downloaded size goes into the totalSize column, and readTask reads that column back
        // into downloadedSize, so the two mappings must change together.
        value.put("totalSize", task.getDownloadedSize());
        value.put("downloadUrl", task.getDownloadUrl());
        value.put("localUrl", task.getLocalPath());
        value.put("moduleVersion", task.getModuleVersion());
        value.put("type", task.getType());
        value.put("packagename", task.getPackageName());
        value.put("taskName", task.getTaskName());
        value.put("status", task.getStatus());
        try {
            // The id only selects the row and is not itself written; the result is the number of
            // rows changed, 0 for an unknown id, or -1 if update throws.
            result = database.update("core_upgrade_task", value, "_id = " + task.getId(), null);
        } catch (Exception e) {
            Log.e("JRM", e.getClass().getName() + "," + e.getMessage());
        }
        return result;
    }

    public int deleteTask(int id) {
        // Returns the number of rows removed, 0 when no row has this id.
        return database.delete("core_upgrade_task", "_id = " + id, null);
    }

    public List<TaskModel> getTasksByType(int type) {
        List<TaskModel> tasks;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from core_upgrade_task where type=" + type;
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            // The list is created before iterating, so a type with no rows yields an empty list
            // rather than null.
            tasks = new ArrayList<>();
            while (c.moveToNext()) {
                tasks.add(readTask(c));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return tasks;
    }

    public TaskModel readTask(Cursor c) {
        // Reads the row the cursor currently points at, by column name, so the caller must
        // position the cursor first and these names must match the table's columns.
        TaskModel task = new TaskModel();
        task.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
        task.setLocalPath(c.getString(c.getColumnIndex("localUrl")));
        task.setPackageName(c.getString(c.getColumnIndex("packagename")));
        task.setModuleVersion(c.getString(c.getColumnIndex("moduleVersion")));
        task.setStatus(c.getInt(c.getColumnIndex("status")));
        task.setId(c.getInt(c.getColumnIndex("_id")));
        task.setTaskName(c.getString(c.getColumnIndex("taskName")));
        task.setDownloadedSize(c.getLong(c.getColumnIndex("totalSize")));
        task.setType(c.getInt(c.getColumnIndex("type")));

        return task;
    }

}
