/*
 * Looks up a resource id by type and name in the app's own package, returning getIdentifier's
 * result, or -1 if that call throws.
 */
package com.na517.util;

import android.content.Context;

public class Na517Resource {
	
    public static int getIdByName(Context context, String className, String name) {
    	String packageName = context.getPackageName();
        int id = -1;
        try {
        	id = context.getResources().getIdentifier(name, className, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return id;
    }
}
