// Stand-in for the push SDK's local message store (the SdkMainService.v members SdkMessageHandler calls).
package com.igexin.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SdkStore extends SQLiteOpenHelper {

    SdkStore(Context context) {
        super(context, "pushsdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE table_message2 (key TEXT, appid TEXT, messageid TEXT, taskid TEXT, info TEXT, createtime TEXT)");
        db.execSQL("CREATE TABLE table_appinfo (appid TEXT, pkgname TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows of a table where each column equals its value. */
    public Cursor a(String table, String[] columns, String[] values, Object orderBy, Object limit) {
        return getReadableDatabase().query(table, null, where(columns), values, null, null, null);
    }

    /** Deletes the rows where each column equals its value. */
    public void a(String table, String[] columns, String[] values) {
        getWritableDatabase().delete(table, where(columns), values);
    }

    public void a(String table, ContentValues values) {
        getWritableDatabase().insert(table, null, values);
    }

    private static String where(String[] columns) {
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            sb.append(sb.length() == 0 ? "" : " AND ").append(column).append("=?");
        }
        return sb.toString();
    }
}
