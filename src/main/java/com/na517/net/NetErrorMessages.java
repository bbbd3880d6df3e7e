/*
 * Looks up the text for an error code in a string array resource, which is loaded once into the
 * shared static array on the first call.
 */
package com.na517.net;

import android.content.Context;

import com.na517.util.Na517Resource;

/**
 * 错误信息管理类 
 *
 */
public final class NetErrorMessages {

	/**
	 * 所有错误信息
	 */
	public static String[] messages = null;
	
	public static String getErrorMessage(Context context, int code) {
		if (messages == null || messages.length == 0) {
			messages = context.getResources().getStringArray( Na517Resource.getIdByName(context, "array", "net_code_msg_list"));
		}
		String msg = " ";
		// Code 9999 uses entry 0. A code outside 0 to length-1 returns a single space.
		if(code == 9999){
			msg = messages[0];
		} else if (code < messages.length && code >= 0) {
			msg = messages[code];
		}
		return msg;
	}
}
