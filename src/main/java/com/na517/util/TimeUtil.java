/*
 * Converts between date strings, Date, Calendar and epoch timestamps, and builds Chinese
 * relative-time and weekday labels. Every method creates its own SimpleDateFormat, so no formatter
 * is shared between threads. Most methods catch parse failures and return null, an empty string, 0
 * or the input itself, depending on the method. Relative labels are measured against the clock at
 * the moment of the call. getHolidayInfo is the only method that reads storage.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.na517.model.Holiday;
import com.na517.util.db.AppDbHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil
{

    public static Date ParseStringtoDate(String strDate, String pattern)
    {
        // Uses the default locale and lenient parsing; on a ParseException it prints the trace and
        // returns null, so a caller that dereferences the result needs input matching pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        Date dtSdf = null;
        try
        {
            dtSdf = sdf.parse(strDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return dtSdf;
    }

    // 计算从当前月到180天之后所跨的月份数
    public static int calculateCountMonth()
    {
        // Counts calendar months from this month to the month 180 days ahead, inclusive: if now is
        // November, +180 days lands in May, (5 - 11 + 12) % 12 = 6, and adding 1 gives 7; the + 12
        // keeps the modulus non-negative across a year boundary.
        Calendar calStart = Calendar.getInstance();
        int month = calStart.get(Calendar.MONTH) + 1;
        calStart.add(Calendar.DAY_OF_MONTH, 180);
        int countMonth = (calStart.get(Calendar.MONTH) + 1 - month + 12) % 12;
        return (Math.abs(countMonth) + 1);
    }

    /* 判断日期是否在半年之内 */
    public static boolean compareDate(final long cal)
    {
        // Whole days from now to cal, truncated toward zero, must fall in -1..178: 36 hours ago
        // gives -1 and passes, 49 hours ago gives -2 and fails, and 178.9 days ahead truncates to
        // 178 and passes.
        if ((int) ((cal - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)) >= -1
                && (int) ((cal - System.currentTimeMillis()) / (24 * 60 * 60 * 1000)) < 179)
            return true;
        return false;
    }

    public static boolean compareTime(final String time, int start, int end)
    {
        // The hour is the text before the first ':' and must lie in [start, end): "08:30" passes
        // for 6..12 but not for 0..8, and a string without ':' makes substring(0, -1) throw.
        int hour = Integer.valueOf(time.substring(0, time.indexOf(":")));
        if (start <= hour && hour < end)
            return true;
        return false;
    }

    public static String converTime(long timestamp)
    {
        long currentSeconds = System.currentTimeMillis() / 1000;
        String timestampString = new StringBuilder(String.valueOf(timestamp)).toString();
        // A 13-digit value is treated as milliseconds and cut to seconds; any other length is
        // taken as seconds already.
        if (timestampString.length() == 13)
            timestamp /= 1000;
        long timeGap = currentSeconds - timestamp;
        String timeStr;
        // Thresholds are strict and use 365-day and 30-day spans: a gap of 90000 s exceeds 86400
        // and yields "1天前", exactly 60 s still yields "刚刚", and a future timestamp gives a
        // negative gap and "刚刚".
        if (timeGap > 31536000)
        {// 大于一年前
            timeStr = new StringBuilder(String.valueOf(timeGap / 31536000)).append("年前").toString();
        }
        else if (timeGap > 2592000)
        {// 大于一月前
            timeStr = new StringBuilder(String.valueOf(timeGap / 2592000)).append("月前").toString();
        }
        else if (timeGap > 86400)
        {// 大于一天前
            timeStr = new StringBuilder(String.valueOf(timeGap / 86400)).append("天前").toString();
        }
        else if (timeGap > 3600)
        {// 大于1小时前
            timeStr = new StringBuilder(String.valueOf(timeGap / 3600)).append("小时前").toString();
        }
        else if (timeGap > 60)
        {
            timeStr = new StringBuilder(String.valueOf(timeGap / 60)).append("分钟前").toString();
        }
        else
        {
            timeStr = "刚刚";
        }
        return timeStr;
    }

    /**
     * 根据格式字符串（如 yyyy-MM-dd等）将Date转换为相应格式的字符串
     * 
     * @param dt 指定的日期
     * @param format yyyy-MM-dd, 默认为 yyyy-MM-dd HH:mm:ss
     * @return 日期格式字符串
     */
    public static String dateTime2String(Date dt, String format)
    {
        String strFormat = "";
        // Only an empty format selects the default; null reaches the SimpleDateFormat constructor,
        // which throws NullPointerException.
        if ("".equals(format))
        {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        else
        {
            strFormat = format;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.getDefault());
        return sdf.format(dt);
    }

    /**
     * 
     * 转换为display格式字符串
     * 
     * @param date 需要转换的字符串
     * @return String
     */
    public static String formatDateTimeToString(String date)
    {

        String outputPattern = "", newTime = "";

        if (!StringUtils2.isBlank(date))
        {
            outputPattern = "yyyy-MM-dd HH:mm";
            // A null input pattern makes the overload below use its yyyy-MM-dd HH:mm default, so
            // this normalises to minutes; DateFormat.parse may stop before the end of the text, so
            // a value with seconds appended comes back without them.
            newTime = formatDateTimeToString(null, outputPattern, date);
        }
        return newTime;
    }

    /**
     * 转换字符串时间格式
     * 
     * @param inputPattern 格式类型字符串，例如yyyy-MM-dd HH:mm:ss
     * @param outputPattern 格式类型字符串，例如yyyy-MM-dd HH:mm:ss
     * @param date 需要转换的字符串
     * @return String
     */
    public static String formatDateTimeToString(String inputPattern, String outputPattern, String date)
    {

        DateFormat inputFormat, outputFormat;
        Date inDate;
        String newTime = "";
        if (StringUtils2.isBlank(inputPattern))
        {
            inputPattern = "yyyy-MM-dd HH:mm";
        }
        if (StringUtils2.isBlank(outputPattern))
        {
            outputPattern = "yyyy-MM-dd HH:mm";
        }
        // Checked after the pattern defaults: a blank date returns "" before any formatter is
        // built.
        if (StringUtils2.isBlank(date))
        {
            return newTime;
        }
        inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());

        try
        {
            inDate = inputFormat.parse(date);
            newTime = outputFormat.format(inDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            // 解析失败时返回原字符串
            newTime = date;
        }

        return newTime;
    }

    public static String getCurrentDateTime(String format)
    {
        String strFormat = "";
        // Unlike dateTime2String, both null and empty select the default here.
        if ("".equals(format) || format == null)
        {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        else
        {
            strFormat = format;
        }
        SimpleDateFormat sbf = new SimpleDateFormat(strFormat, Locale.getDefault());
        String str = sbf.format(new Date());
        return str;
    }

    /**
     * 按指定格式（如 yyyy-MM-dd等）截取当前时间，返回对应的毫秒数
     * 
     * @param format 格式字符串，为空时默认为 yyyy-MM-dd HH:mm:ss
     */
    public static long getCurrentDateTimeToLong(String format)
    {
        long dateTime = 0;
        try
        {
            String strFormat = "";
            if ("".equals(format))
            {
                strFormat = "yyyy-MM-dd HH:mm:ss";
            }
            else
            {
                strFormat = format;
            }
            SimpleDateFormat sbf = new SimpleDateFormat(strFormat, Locale.getDefault());
            String datestr = sbf.format(new Date());

            // Formatting and then parsing truncates now to the precision of the format, so
            // yyyy-MM-dd gives local midnight today in milliseconds. A null format is not
            // defaulted and throws from the constructor, outside the ParseException catch. A parse
            // failure leaves 0.
            dateTime = sbf.parse(datestr).getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return dateTime;
    }

    public static String getDateTime(String time)
    {
        String strTime = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try
        {
            // The time part is parsed and dropped, keeping only the date; unparseable input yields
            // "".
            Date d = sdf.parse(time);
            SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            strTime = st.format(d);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return strTime;
    }

    public static ArrayList<Holiday> getHolidayInfo(Context context)
    {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<Holiday> list = new ArrayList<Holiday>();
        // Any exception while opening or reading is swallowed, and the rows read so far are
        // returned, possibly as an empty list.
        try
        {
            // Opens its own helper database on every call and closes it in finally together with
            // the cursor, so the returned Holiday objects hold no database resources.
            db = new AppDbHelper(context).getWritableDatabase();
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            // Dates compare as text; zero-padded yyyy-MM-dd sorts in the same order as the
            // calendar, and > leaves out today.
            cursor = db.rawQuery("select date,title,duration from holidays where date>?", new String[] { date });
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    Holiday info = new Holiday();
                    info.date = cursor.getString(cursor.getColumnIndex("date"));
                    info.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    info.title = cursor.getString(cursor.getColumnIndex("title"));
                    list.add(info);
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            if (db != null)
            {
                db.close();
            }
        }
        return list;
    }

    /**
     * 10位（秒级）时间戳会先转换为毫秒
     */
    public static String getStandardTimes(long times)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        final String timestampString = new StringBuilder(String.valueOf(times)).toString();
        // Only exactly 10 digits means seconds: 1000000000 becomes 1000000000000 ms, while a value
        // of any other length is used as milliseconds unchanged.
        if (timestampString.length() == 10)
        {
            times *= 1000;
        }
        String str = sdf.format(new Date(times));
        return str;
    }

    public static String getTime()
    {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String str = sDateFormat.format(date);
        return str;
    }

    public static String getTime(long time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // DateFormat.format(Object) accepts the boxed long as a Number of epoch milliseconds.
        return sdf.format(time);
    }

    /**
     * @param time 毫秒或秒
     * @param f 格式化字符串
     */
    public static String getTime2String(long time, String f)
    {
        String strFormat = "";
        if ("".equals(f))
        {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        else
        {
            strFormat = f;
        }
        final String timestampString = new StringBuilder(String.valueOf(time)).toString();
        // Same 10-digit rule as getStandardTimes; only an empty f selects the default pattern.
        if (timestampString.length() == 10)
        {
            time *= 1000;
        }
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat, Locale.getDefault());
        return sdf.format(d);
    }

    /**
     * 将距离1970年的毫秒数转换为时间字符串：一天之内为 H:mm，否则为 M月dd日
     */
    public static String getTimeFromDate(long dateLong)
    {
        long now = (System.currentTimeMillis() - dateLong) / 1000;// 秒
        String timeStr = "";
        SimpleDateFormat sf1 = new SimpleDateFormat("M月dd日");

        SimpleDateFormat sf2 = new SimpleDateFormat("H:mm");

        // Under one day of elapsed time the clock time is shown, and older values show month and
        // day; a future dateLong gives negative elapsed time and also shows H:mm.
        if (now < 24 * 60 * 60)
        {
            timeStr = sf2.format(new Date(dateLong));
        }
        else
        {
            timeStr = sf1.format(new Date(dateLong));
        }
        return timeStr;
    }

    public static String getTimeFromDate(String dateStr)
    {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat st = new SimpleDateFormat("MM月dd日 HH:mm");
        Date d;
        String timeStr = "";
        try
        {
            // Unparseable input returns "" after the trace is printed.
            d = sf.parse(dateStr);
            timeStr = st.format(d);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return timeStr;
    }

    public static long getTimeGapMin(long time1, long time2)
    {
        // Absolute difference truncated to whole minutes: 150000 ms apart, in either order, gives
        // 2.
        return Math.abs(time1 - time2) / 1000 / 60;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getUpdateTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        return formatter.format(date);
    }

    public static String getWeekFromCalendar(String format1, String format2, String date)
    {
        String String_week = "";
        String resultdate = "";
        String strFormat1 = "";
        String strFormat2 = "";
        if (StringUtils2.isBlank(format1))
        {
            strFormat1 = "yyyy-MM-dd HH:mm";
        }
        else
        {
            strFormat1 = format1;
        }
        if (StringUtils2.isBlank(format2))
        {
            // The default output pattern ends with a space, so with it the result has two spaces
            // before the weekday.
            strFormat2 = "yyyy-MM-dd ";
        }
        else
        {
            strFormat2 = format2;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat1, Locale.getDefault());
        SimpleDateFormat sf = new SimpleDateFormat(strFormat2, Locale.getDefault());
        // Any exception, including a null date or a bad pattern, yields "".
        try
        {
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance(Locale.getDefault());

            calendar.setTime(d);
            switch (calendar.get(Calendar.DAY_OF_WEEK))
            {
                case Calendar.SUNDAY:
                    String_week = "星期日";
                    break;
                case Calendar.MONDAY:
                    String_week = "星期一";
                    break;
                case Calendar.TUESDAY:
                    String_week = "星期二";
                    break;
                case Calendar.WEDNESDAY:
                    String_week = "星期三";
                    break;
                case Calendar.THURSDAY:
                    String_week = "星期四";
                    break;
                case Calendar.FRIDAY:
                    String_week = "星期五";
                    break;
                case Calendar.SATURDAY:
                    String_week = "星期六";
                    break;
                default:
                    break;
            }
            resultdate = sf.format(d) + " " + String_week;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resultdate;
    }

    public static String getWeekFromCalendar(Calendar calendar, String format)
    {
        SimpleDateFormat sf = new SimpleDateFormat(format, Locale.getDefault());
        String dateStr = "";
        Calendar mCalendar = Calendar.getInstance(Locale.getDefault());
        long now = mCalendar.getTimeInMillis();
        dateStr = sf.format(calendar.getTime());
        int weekday = -1;
        String String_week = "";
        // Seconds from now to calendar, truncated toward zero, so every past instant also counts
        // as today; the labels use rolling 24-hour windows from this instant rather than midnight,
        // so 30 hours ahead gives 108000 s and "后天", and an hour ahead is "明天" even on the same
        // date.
        long co = (calendar.getTimeInMillis() - now) / 1000;// 秒
        // Now itself, a few milliseconds back, divides to 0 and is today too.
        if (co <= 0)
        {
            String_week = "今天";
        }
        else if (co < 3600 * 24)
        {
            String_week = "明天";
        }
        else if (co < 3600 * 24 * 2)
        {
            String_week = "后天";
        }
        else
        {
            // Beyond two days the weekday uses the short 周 form rather than the 星期 form of the
            // string overload.
            weekday = calendar.get(Calendar.DAY_OF_WEEK);
            switch (weekday)
            {
                case Calendar.SUNDAY:
                    String_week = "周日";
                    break;
                case Calendar.MONDAY:
                    String_week = "周一";
                    break;
                case Calendar.TUESDAY:
                    String_week = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    String_week = "周三";
                    break;
                case Calendar.THURSDAY:
                    String_week = "周四";
                    break;
                case Calendar.FRIDAY:
                    String_week = "周五";
                    break;
                case Calendar.SATURDAY:
                    String_week = "周六";
                    break;
                default:
                    break;
            }
        }
        String resultdate = dateStr + " " + String_week;
        return resultdate;
    }

    public static String getWeekFromSting(String dateStr)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d;
        String str = "";
        try
        {
            // Input is trimmed first; unparseable text returns "" with no trace printed, and here
            // Sunday is labelled 星期天, unlike 星期日 in getWeekFromCalendar.
            d = dateFormat.parse(dateStr.trim());
        }
        catch (ParseException e)
        {
            return str;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        switch (weekday)
        {
            case Calendar.SUNDAY:
                str = "星期天";
                break;
            case Calendar.MONDAY:
                str = "星期一";
                break;
            case Calendar.TUESDAY:
                str = "星期二";
                break;
            case Calendar.WEDNESDAY:
                str = "星期三";
                break;
            case Calendar.THURSDAY:
                str = "星期四";
                break;
            case Calendar.FRIDAY:
                str = "星期五";
                break;
            case Calendar.SATURDAY:
                str = "星期六";
                break;
            default:
                break;
        }
        return str;
    }

    public static double subDate(Calendar time)
    {
        Calendar now = Calendar.getInstance();
        long diff = time.getTime().getTime() - now.getTime().getTime();
        // Fractional days from now to time, negative once time has passed: 36 hours ahead gives
        // 1.5.
        double days = diff * 1.0 / (60 * 60 * 1000 * 24);
        return days;
    }

}
