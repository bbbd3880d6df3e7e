/*
 * Converts a Passenger to and from a t_passenger1 row. toContentValues writes by column name and
 * sets insertTime to TimeUtil.getTime() on every call, so the Passenger's own insertTime is never
 * written. fromCursor reads by position, 0 to 10, so it needs a cursor over all eleven columns in
 * table order, as select * returns them.
 */
package com.na517.util.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.na517.model.Passenger;
import com.na517.util.TimeUtil;

public final class PassengerMapper {

    public static ContentValues toContentValues(Passenger value) {
        ContentValues cv = new ContentValues();
        cv.put("name", value.name);
        cv.put("qpy", value.qpy);
        cv.put("jpy", value.jpy);
        cv.put("pType", value.pType);
        cv.put("idType", value.idType);
        cv.put("idNo", value.idNumber);
        cv.put("phoneNo", value.phoneNo);
        cv.put("dataType", value.dataType);
        cv.put("keyId", value.keyId);
        cv.put("modifyTime", value.modifyTime);
        cv.put("insertTime", TimeUtil.getTime());
        return cv;
    }

    public static Passenger fromCursor(Cursor cursor) {
        Passenger person = new Passenger();
        person.name = cursor.getString(0);
        person.qpy = cursor.getString(1);
        person.jpy = cursor.getString(2);
        // pType is an INTEGER column read with getString, which SQLite returns as text; a stored 1
        // comes back as "1".
        person.pType = cursor.getString(3);
        // idType and dataType are read back as ints, matching their INTEGER and TEXT storage as
        // SQLite converts them.
        person.idType = cursor.getInt(4);
        person.idNumber = cursor.getString(5);
        person.phoneNo = cursor.getString(6);
        person.dataType =  cursor.getInt(7);
        person.keyId = cursor.getString(8);
        person.modifyTime = cursor.getString(9);
        person.insertTime = cursor.getString(10);
        return person;
    }

}
