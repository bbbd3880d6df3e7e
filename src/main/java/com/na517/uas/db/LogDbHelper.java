/*
 * Opens log.db at schema version 1 and creates one log table with an auto-increment id, an integer
 * type and text content. onUpgrade has an empty body.
 */
package com.na517.uas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日志数据库辅助器
 * 
 */
public final class LogDbHelper extends SQLiteOpenHelper {
	
	public LogDbHelper(Context context){
		super(context, "log.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS log"
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, content TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
