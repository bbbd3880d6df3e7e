/*
 * Thin wrapper over android.util.Log in which every call is dropped unless Appconfig.DEBUG is
 * true; the one-argument forms log under the tag "LogUtils".
 */
package com.na517.util;

import android.util.Log;

import com.na517.util.config.Appconfig;

public final class LogUtils
{
	private final static String TAG = LogUtils.class.getSimpleName();
	/**
	 * Read once, when the class loads.
	 */
	private static final boolean DEBUG = Appconfig.DEBUG;
	
	public static void i(String log)
	{
		i(TAG, log);
	}
	
	/**
	 * 输出日志，并附带调用者的类名、方法名和行号
	 */
	public static void showLogCat(String tag, String content)
	{
		if(DEBUG)
		{
			// The frame after showLogCat's own frame is its caller. That caller's class, method
			// and line build a prefix such as "at com.a.Foo.bar(Foo.java:42)", followed by a
			// newline and the content.
			StackTraceElement[] stack = Thread.currentThread().getStackTrace();
			int n = -1;
			for (int i = 0; i < stack.length; i++) {
			    if (stack[i].getMethodName().compareTo("showLogCat")==0) {
			        n = i + 1;
			        break;
			    }
			}
			String fullClassName = stack[n].getClassName();
			// Takes the text after the last dot, for example "Foo" from "com.a.Foo".
			String className =fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
			StringBuilder sb =new StringBuilder();
			
			sb.append("at ");
			sb.append(fullClassName).append(".").append(stack[n].getMethodName());
			sb.append("(").append(className).append(".java:");
			sb.append(stack[n].getLineNumber()).append(")");
			sb.append(" \n").append(content);
			i(tag, sb.toString());
		}
	}
	
	public static void i(String tag, String log)
	{
		if(DEBUG)
		{
			Log.i(tag, log);
		}
	}
	
	public static void e(String log)
	{
		e(TAG, log);
	}

	public static void e(String tag, String log)
	{
		if(DEBUG)
		{
			Log.e(tag, log);
		}
	}

	public static void d(String log)
	{
		d(TAG, log);
	}
	
	public static void d(String tag, String log)
	{
		if(DEBUG)
		{
			Log.d(tag, log);
		}
	}
	
	public static void w(String tag, String log)
	{
		if(DEBUG)
		{
			Log.w(tag, log);
		}
	}
	
	public static void v(String log)
	{
		v(TAG, log);
	}
	
	public static void v(String tag, String log)
	{
		if(DEBUG)
		{
			Log.v(tag, log);
		}
	}
}
