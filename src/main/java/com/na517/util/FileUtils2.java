/*
 * Helpers that read whole files: assets as UTF-8 text, and files in the app's private files
 * directory as bytes. Both go through readAll, which buffers the stream in memory. close tolerates
 * null and ignores failures on close.
 */
package com.na517.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils2 {

	/**
	 * 应用files目录下的文件是否存在
	 */
	public static boolean fileExists(Context context, String name) {
		// The name is resolved under getFilesDir, so it is a path relative to that directory;
		// nothing is read.
		return new File(context.getFilesDir(), name).exists();
	}

	/**
	 * 读取assets文件为UTF-8文本，失败时为空串
	 */
	public static String readAssetAsString(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			// The whole asset is held in memory at once before it is decoded.
			return new String(readAll(in), "UTF-8");
		} catch (IOException e) {
			LogUtils.e("FileUtils2", "readAsset " + name + " " + e);
			// Any read failure, including a missing asset, gives an empty string, so a caller
			// cannot tell a missing file from an empty one.
			return "";
		} finally {
			close(in);
		}
	}

	/**
	 * 读取应用files目录下的文件
	 */
	public static byte[] readFileBytes(Context context, String name) throws IOException {
		// Unlike readAssetAsString, a missing file or a read error is thrown to the caller; the
		// stream is still closed in the finally block.
		InputStream in = new FileInputStream(new File(context.getFilesDir(), name));
		try {
			return readAll(in);
		} finally {
			close(in);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		return out.toByteArray();
	}

	/**
	 * Accepts null so it can run in finally blocks even when opening failed.
	 */
	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
