/*
 * Reads the SMS inbox through the content resolver and extracts passenger names with ID numbers
 * from message text. The sinceMs overload returns one SmsInfo per conversation. Its threadId can
 * be passed to the threadId overload to load that conversation's bodies, and any body can go
 * through readPassengers. Both readers close their cursor in finally and return whatever they
 * collected, even when the query fails.
 */
package com.na517.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.na517.model.Passenger;
import com.na517.model.SmsInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取收件箱短信，从短信文本中识别乘机人（姓名+身份证号）
 */
public class SmsReader {

	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	/** 姓名（2-5个汉字）后跟18/15位证件号 */
	private static final Pattern PASSENGER = Pattern.compile(
			"([\\u4e00-\\u9fa5]{2,5})[^\\u4e00-\\u9fa50-9Xx]{0,6}(\\d{17}[0-9Xx]|\\d{15})");

	/**
	 * 读取某时间之后收到的短信，每个会话一条（最新的一条）
	 */
	public static ArrayList<SmsInfo> readSms(Context context, long sinceMs) {
		ArrayList<SmsInfo> result = new ArrayList<SmsInfo>();
		Cursor cursor = null;
		try {
			// The date>? filter keeps only messages received after sinceMs. Sorting by date
			// descending makes the first row seen for each thread its newest message.
			cursor = context.getContentResolver().query(INBOX,
					new String[] {"thread_id", "address", "person", "body", "date"}, "date>?",
					new String[] {String.valueOf(sinceMs)}, "date desc");
			Set<String> threads = new HashSet<String>();
			while (cursor != null && cursor.moveToNext()) {
				String threadId = cursor.getString(0);
				// threads.add returns false for a thread already taken, so older messages of the
				// same conversation are skipped, as are rows without a thread id.
				if (threadId == null || !threads.add(threadId)) {
					continue;
				}
				SmsInfo info = new SmsInfo();
				info.threadId = threadId;
				// These column indexes follow the projection order in the query, so changing the
				// projection means changing them too.
				info.phone = cursor.getString(1);
				info.name = cursor.getString(2);
				info.content = cursor.getString(3);
				info.time = cursor.getString(4);
				result.add(info);
			}
		} catch (Exception e) {
			LogUtils.e("SmsReader", "readSms " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 读取一个会话的全部短信内容（新的在前）
	 */
	public static ArrayList<String> readSms(Context context, String threadId) {
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(INBOX, new String[] {"body"}, "thread_id=?",
					new String[] {threadId}, "date desc");
			while (cursor != null && cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
		} catch (Exception e) {
			LogUtils.e("SmsReader", "readSms " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 从文本中识别乘机人，填入姓名和证件号
	 */
	public static void readPassengers(ArrayList<Passenger> out, String text) {
		if (text == null) {
			return;
		}
		Matcher matcher = PASSENGER.matcher(text);
		// Each find resumes after the previous match, so text holding two name-and-number pairs
		// adds two passengers. Matches are appended to out without clearing it or dropping
		// duplicates.
		while (matcher.find()) {
			Passenger passenger = new Passenger();
			passenger.name = matcher.group(1);
			// Upper-casing turns a trailing lowercase x into X, so both spellings of a number
			// compare equal.
			passenger.idNumber = matcher.group(2).toUpperCase();
			out.add(passenger);
		}
	}
}
