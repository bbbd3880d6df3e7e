/*
 * Opens the app database file na517.db at schema version 5 and creates the Other_Msg table for
 * stored messages. Creation and every upgrade run the same CREATE TABLE IF NOT EXISTS, so an
 * upgrade adds the table only when it is absent and leaves existing tables and rows as they are.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.na517.util.LogUtils;

public final class AppDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "na517.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int mVersion = 5;

    /**
     * Folder of the database file, ending in a separator.
     */
    public static String dbDirectory = "";

    public AppDbHelper(Context context) {
        this(context, DB_NAME);
    }

    private AppDbHelper(Context context, String name) {
        super(context, name, null, mVersion);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createOtherMsgTable(db);
    }

    private static void createOtherMsgTable(SQLiteDatabase db) {
        // Seven columns in the order of the format arguments; desc holds the message description
        // and isRead a 0 or 1 flag.
        String sql = String.format(
                "CREATE TABLE IF NOT EXISTS %s (%s TEXT　PRIMARY　KEY　,%s INTEGER,%s TEXT,%s TEXT,%s TEXT,%s TEXT,%s INTEGER)",
                "Other_Msg", "notifyID", "notifyMsgType", "time", "title", "desc", "content", "isRead");
        LogUtils.d("YL", "Other_Msg: " + sql);
        db.execSQL(sql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
        // Both version numbers are ignored.
        createOtherMsgTable(paramSQLiteDatabase);
    }
}
