/*
 * Single shared store for queued log rows and key/value settings, built on LogDbHelper. Each
 * public method is synchronized and opens the writable database into the shared database field.
 * All of them except getConfig close that database and clear the field when they finish. The
 * private helpers hasConfigKey and queryLogs read that field, so they work only inside a public
 * method that has already opened it. Writes run inside a transaction, so a batch insert either
 * stores every element or none.
 */
package com.na517.log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogStore {

	private static LogStore instance;
	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;

	private LogStore(Context paramContext) {
		dbHelper = LogDbHelper.getInstance(paramContext);
	}


	public static LogStore getInstance(Context paramContext) {
		if (instance == null) {
			synchronized (LogStore.class) {
				if (instance == null) {
					instance = new LogStore(paramContext);
				}
			}
		}
		return instance;
	}


	/**
	 * Returns true only when exactly one config row has this key. Query errors are swallowed and
	 * read as false.
	 */
	private synchronized boolean hasConfigKey(String key) {
		boolean result = false;
		Cursor cursor = null;
		try {
			String sql = "select key from config where key=?";
			cursor = database.rawQuery(sql, new String[]{key});
			//如果查询到项，说明存在
			if (cursor != null && cursor.getCount() == 1) {
				result = true;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private synchronized Cursor queryLogs(){
		// The cap of 100 rows means getLogs returns at most one batch of 100. Callers must delete
		// those rows before the next ones appear.
		String sql = "SELECT * FROM log limit 100 offset 0";
		return database.rawQuery(sql, null);

	}

	/**
	 * 获取日志(最多100条)
	 */
	public final synchronized JSONArray getLogs() {
		Cursor cursor = null;
		JSONArray jArray = new JSONArray();
		try {
			database = dbHelper.getWritableDatabase();
			cursor = queryLogs();
			if (cursor != null) {
				//取出对象中字段的值
				while (cursor.moveToNext()) {
					JSONObject jsonObj = new JSONObject();
					// Each row becomes {"id": _id, "content": text}. For example, row 7 holding
					// "{...}" yields {"id":7,"content":"{...}"}. The id is what deleteLogs expects
					// back.
					jsonObj.put("id",cursor.getInt(cursor.getColumnIndex("_id")));
					jsonObj.put("content",cursor.getString(cursor.getColumnIndex("content")));
					jArray.put(jsonObj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
		return jArray;
	}

	/**
	 * 保存配置参数
	 */
	public final synchronized void saveConfig(String key, String value) {
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			// The first saveConfig("url", x) inserts a row, and later calls update that row in
			// place.
			if (hasConfigKey(key)) {
				ContentValues values = new ContentValues();
				values.put("value", value);
				database.update("config", values, "key=?", new String[]{key});
			} else {
				String sql = "INSERT INTO config VALUES(?, ?)";
				database.execSQL(sql, new String[]{key, value});
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * 添加日志数据
	 * @param contents jsonObject 数组
	 */
	public final synchronized void insertLogs(JSONArray contents){
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			String sql = "INSERT INTO log VALUES(null, ?)";
			int len = contents.length();
			for (int i=0;i<len;i++){
				// Each array element is bound as its own row. If any element fails,
				// setTransactionSuccessful is skipped and endTransaction rolls back the whole
				// batch.
				database.execSQL(sql,new Object[]{contents.get(i)});
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * 添加单条日志
	 */
	public final synchronized void insertLog(JSONObject content){
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			String sql = "INSERT INTO log VALUES(null, ?)";
			// The object is stored as its JSON text, so getLogs returns the content as a string.
			database.execSQL(sql,new Object[]{content.toString()});
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * 根据id删除数据库中的数据
	 */
	public final synchronized void deleteLogs(int... ids) {
		database = dbHelper.getWritableDatabase();
		StringBuilder idstr = new StringBuilder();
		// Joins the ids with commas. For example, deleteLogs(3, 5, 9) runs "delete from log where
		// _id in (3,5,9)".
		for (int i = 0; i < ids.length; i++) {
			idstr.append(ids[i]);
			if(i<ids.length-1){
				idstr.append(",");
			}
		}
		try {
			String sql = "delete from log where _id in ("+idstr.toString()+")";
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null && database.isOpen()) {
				database.close();
				database = null;
			}
		}
	}

	/**
	 * 获取配置信息, 不存在时返回默认值
	 */
	public final synchronized String getConfig(String key, String defaultValue) {
		String result = defaultValue;
		Cursor cursor = null;
		database = dbHelper.getWritableDatabase();
		try {
			String sql = "select value from config where key=?";
			cursor = database.rawQuery(sql, new String[]{key});
			// Only the first matching row is read. When there is no row or the query fails, the
			// default is returned, so getConfig("awren_time", "30") yields "30" when nothing is
			// stored.
			if (cursor != null && cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("value"));
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}
