/*
 * Opens a per-user passenger database whose file name is the user name from ConfigUtils followed
 * by "_passenger1", so each user name gets its own file. At version 3, onCreate makes table
 * t_passenger1 with eleven columns and no primary key.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.na517.util.ConfigUtils;

public final class PassengerDbHelper extends SQLiteOpenHelper {

    public PassengerDbHelper(Context context) {
        this(context, ConfigUtils.getUserName(context) + "_passenger1");
    }

    private PassengerDbHelper(Context context, String dbName) {
        super(context, dbName, null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // PassengerMapper.fromCursor reads columns by position in this order, so inserting or
        // moving a column here shifts every later field it reads.
        String createTable = String.format(
                "CREATE TABLE IF NOT EXISTS t_passenger1(" +
                        "%s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s INTEGER, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT)",
                "name", "qpy", "jpy", "pType", "idType", "idNo", "phoneNo", "dataType", "keyId", "modifyTime",
                "insertTime");
        db.execSQL(createTable);
    }

    /**
     * Does nothing, so raising the version leaves the existing table and rows unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }
}
