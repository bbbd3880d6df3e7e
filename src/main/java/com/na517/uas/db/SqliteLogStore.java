/*
 * Writes log records into LogDbHelper's log table and clears it, opening and closing the database
 * on each call. insert picks the JSON array for the type (1 errInfo, 2 startInfo, 4 clickInfo, 5
 * activityInfo) and stores each element as one row. All rows go in one transaction, and
 * endTransaction without setTransactionSuccessful rolls back, so a failure partway keeps no rows
 * from that call.
 */
package com.na517.uas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* 日志SQLite缓存实现
* 
*/
public final class SqliteLogStore implements LogStore {

	private LogDbHelper helper;
	private SQLiteDatabase database;

	/**
	 * 日志数据库保存器
	 * 
	 * @param context
	 */
	public SqliteLogStore(Context context) {
		helper = new LogDbHelper(context);
	}

	@Override
	public final void insert(int logType, JSONObject data) {
		try {
			database = helper.getWritableDatabase();
			database.beginTransaction();
			
			LogUtils.d("TAG", "数据库插入数据：" + data.toString());

			JSONArray array = new JSONArray();
			// Any other type, such as 3, keeps the empty array, so no rows are inserted. A missing
			// key makes optJSONArray return null, and the toString below then throws into the
			// catch, again inserting nothing.
			switch(logType) {
				case 1:  // 错误日志
					array = data.optJSONArray("errInfo");
					break;
					
				case 2:  // 启动日志
					array = data.optJSONArray("startInfo");
					break;
					
				case 4:  // 点击日志
					array = data.optJSONArray("clickInfo");
					break;
					
				case 5:  // 活动日志
					array = data.optJSONArray("activityInfo");
					break;
			}
			
			LogUtils.d("TAG", "array: " + array.toString());

			for(int i=0, len=array.length(); i<len; i++) {
				database.execSQL(
						"INSERT INTO log VALUES(null, ?, ?)",
						new Object[]{logType, array.opt(i)});
			}
			
			database.setTransactionSuccessful();

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null && database.isOpen()) {
				database.endTransaction();
				database.close();
			}
		}
	}

	@Override
	public final void clear(){
		database = helper.getWritableDatabase();
		try {
			// Passing a null where clause deletes every row, whatever its type.
			database.delete("log", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(database != null && database.isOpen()) {
				database.close();
			}
		}
	}

}
