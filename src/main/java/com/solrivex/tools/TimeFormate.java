/*
 * Static date and time helpers built on SimpleDateFormat, using the device's default time zone.
 * They format the current time by a numeric code and measure hour, minute and second differences
 * within one day. They also convert date strings to Unix-second timestamps held as strings, and
 * convert second timestamps back to text. String-to-timestamp conversions drop the last three
 * digits of the millisecond value; timestamp-to-string conversions multiply seconds by 1000. Parse
 * failures are caught and give null, 0 or an empty string, depending on the method.
 */
package com.solrivex.tools;

import android.content.Context;
import android.text.TextUtils;

import com.solrivex.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormate {

	/**
	 * 获取当前系统 时间
	 * 
	 * @param formate
	 *            返回的时间 格式 0 --> HH:mm:ss 1 --> yyyy-MM-dd HH:mm:ss 2 --> yyyyMMdd
	 *            3 --> yyyyMMddHHmm 4 --> HHmmss 5 --> yyyy年MM月dd日
	 * @return
	 */

	public static String getTime(int formate) {
		SimpleDateFormat formatter = null;
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Only codes 0 to 5 pick a pattern. Any other code leaves formatter null, and the format
		// call then throws NullPointerException.
		switch (formate) {

		case 0:
			formatter = new SimpleDateFormat("HH:mm:ss");
			break;
		case 1:
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
		case 2:
			formatter = new SimpleDateFormat("yyyyMMdd");
			break;
		case 3:
			formatter = new SimpleDateFormat("yyyyMMddHHmm");
			break;
		case 4:
			formatter = new SimpleDateFormat("HHmmss");
			break;
		case 5:
			formatter = new SimpleDateFormat("yyyy年MM月dd日");
			break;

		default:
			break;
		}

		return formatter.format(curDate);

	}

	/**
	 * 计算两个时间相差的分钟数（不计整天）
	 * 
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	public static int dateDiff(String starttime, String endtime) {
		int temp = 0;
		SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmm");
		// nd, nh and nm are the milliseconds in a day, an hour and a minute.
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;

		long diff;
		try {
			// Start 23:50 and end 00:20 the next day gives 30. End before start keeps the sign,
			// because Java % follows the dividend: a 90-minute gap backwards gives hour -1, min
			// -30 and a result of -90. A parse failure returns 0.
			diff = sd.parse(endtime).getTime() - sd.parse(starttime).getTime();
			// 计算差多少小时
			long hour = diff % nd / nh;
			// 计算差多少分钟
			long min = diff % nd % nh / nm;
			temp = (int) (hour * 60 + min);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * 时间格式化
	 * 
	 * @param starttime
	 * @return
	 */
	public static String formatTime(String starttime) {
		if (TextUtils.isEmpty(starttime)) {
			return "00:00:00";
		}
		StringBuffer sBuffer = new StringBuffer();
		DecimalFormat format = new DecimalFormat("00");

		SimpleDateFormat sd = new SimpleDateFormat("HHmmss");
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		long ns = 1000;

		long diff;
		try {
			// Both values are parsed as HHmmss on the same epoch day, so only the time of day
			// counts. With now at 101530 and start at 100000, diff is 930000 ms, which gives
			// "00:15:30". A parse failure returns "" because nothing was appended.
			diff = sd.parse(getTime(4)).getTime() - sd.parse(starttime).getTime();
			// 计算差多少小时
			long hour = diff % nd / nh;
			// 计算差多少分钟
			long min = diff % nd % nh / nm;
			// 计算差多少秒
			long sec = diff % nd % nh % nm / ns;
			sBuffer.append(format.format(hour));
			sBuffer.append(":");
			sBuffer.append(format.format(min));
			sBuffer.append(":");
			sBuffer.append(format.format(sec));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sBuffer.toString();
	}

	// 将字符串转为时间戳
	public static String dateToTimestamp(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Cutting three digits from the millisecond string turns it into whole seconds. A
			// parse failure leaves re_time null.
			re_time = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	// 将字符串转为时间戳
		public static String dateToTimestamp2(String user_time) {
			String re_time = null;
			SimpleDateFormat sdf;
			// The conversion matches dateToTimestamp but also reads hours and minutes.
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date d;
			try {
				d = sdf.parse(user_time);
				long l = d.getTime();
				String str = String.valueOf(l);
				re_time = str.substring(0, str.length() - 3);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return re_time;
		}
	/**
	 * 时间戳转为正常时间
	 * 
	 * @param time
	 * @return
	 */
	public static String times(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd ");
		// The value must fit in an int. The 1000L literal makes the multiplication long, so large
		// second counts do not overflow. The pattern's trailing space stays in the result.
		int i = Integer.parseInt(time);
		String times = sdr.format(new Date(i * 1000L));

		return times;
	}

	/**
	 * 将时间转换为时间戳
	 * 
	 * @param time
	 * @return
	 */
	public static String getTimestamp(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String re_time = null;
		try {
			Date epoch = sdf.parse(time);
			long l = epoch.getTime();
			String str = String.valueOf(l);
			// The conversion matches dateToTimestamp: parse a yyyy-MM-dd date and drop the last
			// three millisecond digits. A parse failure returns null.
			re_time = str.substring(0, str.length() - 3);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;

	}
	
	/**
     * 将时间戳转为字符串
     */  
    public static String TimestampTodate(long cc_time) {  
        String re_StrTime = null;  
  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
         // 例如：cc_time=1291778220
        
        re_StrTime = sdf.format(cc_time * 1000);  
 
        
        return re_StrTime;  
  
    }  
	
    
    
    /**       
    * 将时间戳转为字符串       
    * @param timeStamp 
    */  
    public static String TimestampTodate1(long timeStamp) {  
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	// The seconds are scaled to milliseconds and only the date part is kept.
    	String date = sdf.format(timeStamp*1000);
    	return date;

    }  
    
    public static String TimestampTodate3(long timeStampe){
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	// The same scaling applies, keeping the date plus hours and minutes.
    	String date = sdf.format(timeStampe*1000);
    	return date;
    }

    public static String getWeekofDate(Context ctx,Date dt) {
		String[] weekDays = ctx.getResources().getStringArray(R.array.weekDays);

		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w is 0 to 6. R.array.weekDays must
		// therefore hold seven entries starting with Sunday.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDays[w];
		}

    /**
     * 根据String获得自己想要的Date
     */
    public static Date getCommFormatDate2(String showtimestring,
	    String timeformat) {

	// An invalid pattern throws IllegalArgumentException here, even when showtimestring is empty.
	// Null or empty input returns null, and so does text that fails to parse.
	SimpleDateFormat sdf2 = new SimpleDateFormat(timeformat);
	Date dateToBecopied = null;
	if (showtimestring == null || showtimestring.equals("")) {
	    dateToBecopied = null;
	} else {
	    try {
		dateToBecopied = sdf2.parse(showtimestring);
	    } catch (ParseException e) {
		// 解析失败时返回null
	    }
	}
	return dateToBecopied;
    }
}
