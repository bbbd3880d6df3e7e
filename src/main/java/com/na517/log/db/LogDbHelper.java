/*
 * Opens the local SQLite file "log_lib.db" at schema version 1 through a single lazily created
 * helper. On first creation it builds a log table, whose rows get autoincremented _id values, and
 * a plain key/value config table.
 */
package com.na517.log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDbHelper extends SQLiteOpenHelper {

    private static SQLiteOpenHelper instance = null;

    private LogDbHelper(Context context) {
        super(context, "log_lib.db", null, 1);
    }


    public static SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LogDbHelper.class) {
                if (instance == null) {
                    instance = new LogDbHelper(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        String logSql = "CREATE TABLE IF NOT EXISTS log(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)";
        // The key column has no uniqueness constraint, so LogStore checks whether a key exists
        // before choosing between insert and update.
        String configSql = "CREATE TABLE IF NOT EXISTS config(key TEXT, value TEXT)";
        db.execSQL(logSql);
        db.execSQL(configSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
