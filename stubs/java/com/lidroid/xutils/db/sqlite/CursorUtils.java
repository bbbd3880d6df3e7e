// Stand-in for xUtils (com.lidroid.xutils) CursorUtils: maps a cursor row to an entity by column name.
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;

import java.lang.reflect.Field;

public class CursorUtils {

    private CursorUtils() {
    }

    public static <T> T getEntity(DbUtils db, Cursor cursor, Class<T> entityType, long findCacheSequence) {
        if (cursor == null) {
            return null;
        }
        try {
            T entity = entityType.newInstance();
            for (Field field : DbUtils.columnFields(entityType)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else {
                    value = cursor.getString(index);
                }
                field.set(entity, value);
            }
            return entity;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static class FindCacheSequence {
        private static long seq = 0;

        private FindCacheSequence() {
        }

        public static synchronized long getSeq() {
            return ++seq;
        }
    }
}
