/*
 * Opens an APK with the system handler. The File overload turns the file into a file URI and calls
 * the Uri overload, which sends a VIEW intent typed as a package archive.
 */
package com.solrivex.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装包相关
 */
public class SpocketHelper {

	public static void openApk(File file, Context context) {
		openApk(Uri.fromFile(file), context);
	}

	public static void openApk(Uri uri, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
