/*
 * Calendar helpers that build a date relative to today, label a date with its Chinese weekday,
 * optionally followed by month and day, and convert between Date and second-based epoch stamps.
 */
package com.fenrorex.househelperclient.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * class UtilDate 用于处理一些自定义时间的实用方法
 */
public class UtilDate {

    public static final int MAX_SELECT_DATE = 7;

    /**
     * 给相对今天的偏移量获得这个时间对象
     *
     * @param dayRelative 今天 + dayRelative
     * @param hour    24小时
     * @param minute  60分钟
     * @return 指定相对时间的Date对象
     */
    public static Date getDate(int dayRelative, int hour, int minute) {
        // An out-of-range hour is reset to 0 rather than rolled over, so 25 gives midnight;
        // minutes below follow the same rule.
        if (!(0 <= hour && 24 > hour)) {
            hour = 0;
        }

        if (!(0 <= minute && 60 > minute)) {
            minute = 0;
        }
        Calendar cal = Calendar.getInstance();
        // The lenient GregorianCalendar normalises an overflowing day, so Jan 31 with dayRelative
        // 1 becomes Feb 1, and a negative offset goes back across months. Seconds and milliseconds
        // are 0.
        GregorianCalendar calendar = new GregorianCalendar(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH) + dayRelative,
                hour, minute);
        return calendar.getTime();
    }

    /**
     * 获得周一周日的中文文字 
     *
     * @param date
     * @return
     */
    public static String getWeekString(Date date) {
        GregorianCalendar g = new GregorianCalendar();

        g.setTime(date);
        String strWeek = "";
        g.setFirstDayOfWeek(g.MONDAY);
        // The cases cover all seven DAY_OF_WEEK values, so the returned label is never left empty.
        switch (g.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                strWeek = "周日";
                break;
            case Calendar.SATURDAY:
                strWeek = "周六";
                break;
            case Calendar.MONDAY:
                strWeek = "周一";
                break;
            case Calendar.TUESDAY:
                strWeek = "周二";
                break;
            case Calendar.WEDNESDAY:
                strWeek = "周三";
                break;
            case Calendar.THURSDAY:
                strWeek = "周四";
                break;
            case Calendar.FRIDAY:
                strWeek = "周五";
                break;
        }

        return strWeek;
    }

    /**
     * 获得周一周日的中文文字加上月日
     *
     * @param date
     * @return
     */
    public static String getDateString(Date date) {
        GregorianCalendar g = new GregorianCalendar();

        g.setTime(date);
        String strWeek = "";
        g.setFirstDayOfWeek(g.MONDAY);
        switch (g.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                strWeek = "周日";
                break;
            case Calendar.SATURDAY:
                strWeek = "周六";
                break;
            case Calendar.MONDAY:
                strWeek = "周一";
                break;
            case Calendar.TUESDAY:
                strWeek = "周二";
                break;
            case Calendar.WEDNESDAY:
                strWeek = "周三";
                break;
            case Calendar.THURSDAY:
                strWeek = "周四";
                break;
            case Calendar.FRIDAY:
                strWeek = "周五";
                break;
        }
        // The pattern starts with a space, giving a result like "周一 03月05日".
        SimpleDateFormat df = new SimpleDateFormat(" MM月dd日");
        return strWeek + df.format(date);
    }

    /**
     * @param date 本地的时间
     * @return 本地时间转换到标准零时区时间戳
     */
    public static long getStandardTimeZoneStamp(Date date) {
        // date.getTime() already counts from the UTC epoch, whatever the local zone. The result is
        // in seconds and truncated.
        long ret = date.getTime() / 1000;
        return ret;
    }

    /**
     * @param timeStamp gmt零时区的时间戳
     * @return 转成Date并转到本地时区
     */
    public static Date getLocalTimeZoneDate(long timeStamp) {
        Calendar ret = Calendar.getInstance();
        // Etc/GMT has a raw offset of 0, so the millis set are timeStamp * 1000, for example 60
        // gives 60000. getTime returns that instant whatever zone is set afterwards.
        ret.setTimeZone(TimeZone.getTimeZone("Etc/GMT"));
        ret.setTimeInMillis(timeStamp * 1000 + ret.getTimeZone().getRawOffset());
        ret.setTimeZone(TimeZone.getDefault());
        return ret.getTime();
    }
}
