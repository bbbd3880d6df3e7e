// Stand-in for xUtils (com.lidroid.xutils) IOUtils: quiet closing of a database cursor.
package com.lidroid.xutils.util;

import android.database.Cursor;

public class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // ignored
            }
        }
    }
}
