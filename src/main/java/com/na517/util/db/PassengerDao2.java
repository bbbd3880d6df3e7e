/*
 * Stores and reads passenger records in the SQLite table t_passenger1, with PassengerMapper
 * turning each Passenger into column values and each cursor row back into a Passenger. Each method
 * runs its queries while holding the instance's lock object. It gets a fresh readable or writable
 * handle from PassengerDbHelper and closes it at the end of the call, so no connection stays open
 * between calls. Single inserts, list inserts, list updates and the keyId lookups run inside a
 * transaction; single updates and all deletes do not. Most methods catch any exception, print it
 * and return whatever they had gathered. The three string methods flatten modifyTime values so the
 * table's state can be compared elsewhere.
 */
package com.na517.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

import java.util.ArrayList;

/**
 * 乘机人操作的类
 */
public final class PassengerDao2 implements PassengerDao {

    /**
     * Serializes every database call made through this instance. It is an instance field, so two
     * PassengerDao2 objects do not block each other.
     */
    private Object lock = new Object();
    private PassengerDbHelper dbHelper;

    public PassengerDao2(Context context) {
        dbHelper = new PassengerDbHelper(context);
    }

    @Override
    public final ArrayList<Passenger> getAllPassengers() {
        // Created before the lock is taken, so the caller still gets a list, holding the rows read
        // so far, when the query or mapping throws.
        ArrayList<Passenger> list = new ArrayList<Passenger>();
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                // No ORDER BY, so rows come back in whatever order SQLite returns them.
                cursor = db.rawQuery("select * from t_passenger1  ", null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Passenger p = new PassengerMapper()
                                .fromCursor(cursor);
                        list.add(p);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (db != null)
                    db.close();
                if (cursor != null)
                    cursor.close();
            }
            return list;
        }
    }

    @Override
    public final void savePassenger(Passenger p) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // If toContentValues or insert throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the insert back. The row id that insert returns is not used.
            db.beginTransaction();
            try {
                db.insert("t_passenger1", null,
                        new PassengerMapper().toContentValues(p));
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public final void saveAllPassengers(ArrayList<Passenger> list) {
        synchronized (lock) {
            // A null list throws here, before the try block, and the exception reaches the caller.
            LogUtils.e("TAG", "插入数据" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // All inserts share one transaction. If any mapping or insert throws partway through,
            // endTransaction rolls back the rows already inserted.
            db.beginTransaction();
            try {
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    db.insert("t_passenger1", null,
                            new PassengerMapper().toContentValues(list
                                    .get(i)));
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                if (db != null)
                    db.close();
            }
        }
    }

    @Override
    public final String getLastModifyTime() {
        // Stays empty if the query throws, and the default below then replaces it.
        String dataString = "";
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                Cursor cursor = db.rawQuery(
                        "SELECT MAX(modifyTime) FROM t_passenger1", null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    String date = cursor.getString(0);
                    LogUtils.e("TAG", "Time:=================" + date);
                    dataString = date;
                    cursor.close();
                } else {
                    dataString = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.close();
            }
        }
        // A blank value covers an empty table, a NULL maximum and a failed query alike, so callers
        // always get a timestamp string and never an empty one.
        if (StringUtils2.isBlank(dataString)) {
            dataString = "1900-01-01 00:00:00";
        }
        return dataString;
    }

    @Override
    public final void updatePassenger(Passenger passenger) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // Matches rows by keyId. When no row has that keyId, nothing changes and no row is
                // inserted.
                db.update("t_passenger1",
                        new PassengerMapper()
                                .toContentValues(passenger),
                        "keyId=?", new String[]{passenger.keyId});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public final void updateAllPassengers(ArrayList<Passenger> list) {
        synchronized (lock) {
            LogUtils.e("TAG", "更新数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // One transaction around every update: each passenger replaces the row with its keyId,
            // and an exception in any step rolls back all of them.
            db.beginTransaction();
            try {
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    db.update("t_passenger1",
                            new PassengerMapper()
                                    .toContentValues(list.get(i)),
                            "keyId=?",
                            new String[]{list.get(i).keyId});
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public final String getKeyIdModifyTimes() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The query is not inside a try block, so an exception from it propagates to the
            // caller.
            Cursor cursor = db.rawQuery("select keyId,modifyTime from t_passenger1", null);
            StringBuilder sb = new StringBuilder();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row becomes "keyId*modifyTime,". For rows (A, t1) and (B, t2) this
                    // builds "A*t1,B*t2,". A NULL column is appended as the text "null".
                    sb.append(cursor.getString(0));
                    sb.append("*");
                    sb.append(cursor.getString(1));
                    sb.append(",");
                }
                cursor.close();
            }
            db.close();
            String dataString = sb.toString();
            String returnStr;
            // Cutting at the last comma drops the trailing separator, so "A*t1,B*t2," becomes
            // "A*t1,B*t2". An empty table yields "".
            if (!StringUtils2.isBlank(dataString)) {
                returnStr = dataString.substring(0,
                        sb.toString().lastIndexOf(","));
            } else {
                returnStr = "";
            }
            return returnStr;
        }
    }

    @Override
    public final void deletePassenger(Passenger passenger) {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                // Removes every row with this keyId, outside any transaction.
                db.delete("t_passenger1", "keyId=?",
                        new String[]{passenger.keyId});
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public final void deleteAllPassengers(ArrayList<Passenger> list) {
        synchronized (lock) {
            LogUtils.e("TAG", "删除数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // No transaction, so each delete commits on its own. An exception stops the loop but
            // keeps the rows already deleted.
            try {
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    int result = db
                            .delete("t_passenger1",
                                    "keyId=?",
                                    new String[]{list.get(i).keyId});
                    // The value is the number of rows removed, which is 0 when the keyId is not
                    // stored.
                    LogUtils.e("TAG", "delete row: " + result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public final String getModifyTimes() {
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Ascending order puts the oldest time first in the joined string.
            Cursor cursor = db.rawQuery("select modifyTime from t_passenger1 order by modifyTime asc",
                    null);
            StringBuilder sb = new StringBuilder();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 目前方案是按更新时间升序排列
                    sb.append(cursor.getString(0));
                    sb.append(",");
                }
                cursor.close();
            }

            db.close();
            String dataString = sb.toString();
            String returnStr;
            if (!StringUtils2.isBlank(dataString)) {
                // Rows t1 and t2 give "t1,t2," and the trailing comma is dropped to give "t1,t2".
                returnStr = dataString.substring(0,
                        sb.toString().lastIndexOf(","));
            } else {
                returnStr = "";
            }
            return returnStr;
        }
    }

    @Override
    public final ArrayList<Passenger> convertSimplePassengers(ArrayList<SimplePassenger1> list) {
        ArrayList<Passenger> list2 = new ArrayList<Passenger>();
        synchronized (lock) {
            LogUtils.e("TAG", "SimplePassenger1更新数据条数：" + list.size());
            // A transaction on the readable handle groups the per-item lookups. Nothing is
            // written.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                // Each simple entry is looked up by keyId. Entries with no stored row are skipped,
                // so the result can be shorter than the input.
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    Cursor cursor = db.rawQuery("select * from t_passenger1 where keyId=?",
                            new String[]{String.valueOf(list.get(i).keyId)});
                    if (cursor != null && cursor.moveToNext()) {
                        Passenger p = new PassengerMapper()
                                .fromCursor(cursor);
                        // The stored row supplies every field except dataType, which is taken from
                        // the simple entry that asked for it.
                        p.dataType = list.get(i).dataType;
                        list2.add(p);
                        cursor.close();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
            return list2;
        }
    }

    @Override
    public final boolean containsPassenger(Passenger passenger) {
        //乘机人是否存在，判断标准：同名，同证件号码，同证件类型
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        synchronized (lock) {
            // Narrows candidates to rows with the same name, idNo and idType. String.valueOf turns
            // a null field into the text "null".
            Cursor cursor = db.rawQuery("select * from t_passenger1 where name=? and idNo=? and idType=?",
                    new String[]{String.valueOf(passenger.name), String.valueOf(passenger.idNumber),
                            String.valueOf(passenger.idType)});
            boolean isExsitPassenger = false;
            try {
                if (cursor != null && cursor.moveToNext()) {
                    Passenger p = new PassengerMapper().fromCursor(cursor);
                    LogUtils.e("HY", "cursor Size" + cursor.getColumnCount());
                    // Only the first matching row is checked, and it counts only when
                    // Passenger.equals also agrees with the given passenger.
                    if (p.equals(passenger)) {
                        isExsitPassenger = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
            return isExsitPassenger;
        }
    }

    @Override
    public final void deleteSimplePassengers(ArrayList<SimplePassenger1> list) {
        synchronized (lock) {
            LogUtils.e("TAG", "delete1删除数据条数：" + list.size());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    int result = db
                            .delete("t_passenger1",
                                    "keyId=?",
                                    new String[]{ list.get(i).keyId });
                    LogUtils.e("TAG", "delete row: " + result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.close();
            }
        }
    }

    @Override
    public final ArrayList<Passenger> filterPassengers(ArrayList<Passenger> list) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (list == null || list.size() == 0) {
            return null;
        }
        ArrayList<Passenger> list2 = new ArrayList<Passenger>();
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                // Keeps only passengers whose keyId is stored, and returns the stored version. For
                // input [A, B] with only A in the table, the result is [stored A].
                for (int i = 0, SIZE = list.size(); i < SIZE; i++) {
                    Cursor cursor = db.rawQuery("select * from t_passenger1 where keyId=?",
                            new String[]{String.valueOf(list.get(i).keyId)});
                    if (cursor != null && cursor.moveToNext()) {
                        list2.add(new PassengerMapper().fromCursor(cursor));
                        cursor.close();
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
        return list2;
    }
}
