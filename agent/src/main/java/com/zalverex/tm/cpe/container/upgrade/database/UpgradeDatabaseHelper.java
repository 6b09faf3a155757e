package com.zalverex.tm.cpe.container.upgrade.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class UpgradeDatabaseHelper extends SQLiteOpenHelper {
    /**
     * @param context
     *        Context
     * @param name
     *        String
     * @param version
     *        int
     *
     */
    public UpgradeDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
