/*
 * Stores one OtherMsg as a row of the Other_Msg table created by AppDbHelper, opening a writable
 * database for each save and closing it afterwards.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.OtherMsg;

public final class OtherMsgStore implements OtherMsgRepository {

    private AppDbHelper dbHelper;

    public OtherMsgStore(Context context) {
        dbHelper = new AppDbHelper(context);
    }

    /**
     * Copies msgDesc and msgContent into desc and content, and writes isRead as 1 or 0. Any
     * exception is swallowed and the method returns normally, while the finally block still closes
     * the database if it was opened.
     */
    @Override
    public final void save(OtherMsg msg) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            OtherMsgMapper mapper = new OtherMsgMapper();
            ContentValues cv = new ContentValues();

            cv.put("notifyID", msg.notifyID);
            cv.put("notifyMsgType", msg.notifyMsgType);
            cv.put("time", msg.time);
            cv.put("title", msg.title);
            cv.put("desc", msg.msgDesc);
            cv.put("content", msg.msgContent);
            cv.put("isRead", msg.isRead ? 1 : 0);

            db.insert("Other_Msg", null, cv);
        } catch (Exception e) {
            return;
        } finally {
            if (db != null)
                db.close();
        }
    }
}
