package com.melromex.kid.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 解析失败返回0
     */
    public static long getTimeMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            LogUtils.e(e);
        }
        return 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转毫秒
     */
    public static long getTimeL(String dateTime) {
        return getTimeMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateNow() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String getDateNowAll() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static Calendar getDateSec() {
        return Calendar.getInstance();
    }

    /**
     * 今天加days天那天0点的毫秒
     */
    public static long getDateTimetemp(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * 今天加days天的"yyyy-MM-dd"
     */
    public static String getDate(int days) {
        return getDate(getDateTimetemp(days));
    }

    public static String getDateCN(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转"MM月dd日"
     */
    public static String getDateCn(String dateTime) {
        return format(getTimeL(dateTime), "MM月dd日");
    }

    public static String getTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd"转"MM-dd"
     */
    public static String getTimeDay(String date) {
        return format(getTimeMillis(date, "yyyy-MM-dd"), "MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转"MM-dd HH:mm"
     */
    public static String getTimeSr(String dateTime) {
        return format(getTimeL(dateTime), "MM-dd HH:mm");
    }

    /**
     * 秒数转"X小时X分钟"
     */
    public static String getTimeEnd(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        return hour > 0 ? hour + "小时" + minute + "分钟" : minute + "分钟";
    }

    /**
     * 当天的秒数转"HH:mm"，超过一天的部分算到次日
     */
    public static String getTimeEndS(long seconds) {
        long s = seconds % 86400;
        return String.format(Locale.CHINA, "%02d:%02d", s / 3600, s % 3600 / 60);
    }

    public static String getTimeEndSS3(long seconds) {
        return getTimeEndS(seconds);
    }

    /**
     * 秒数转"HH:mm:ss"
     */
    public static String getSportTime(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒数转"HH:mm:ss"，不足一小时为"mm:ss"
     */
    public static String getSportTime2(long seconds) {
        if (seconds < 3600) {
            return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return getSportTime(seconds);
    }

    public static String getTimeEndCharge(long seconds) {
        return getSportTime2(seconds);
    }

    /**
     * 配速，每公里秒数转"5'30''"
     */
    public static String getSpeedTime(long seconds) {
        return seconds / 60 + "'" + String.format(Locale.CHINA, "%02d", seconds % 60) + "''";
    }

    /**
     * 秒数转"X天X小时X分钟"，为0的单位不显示
     */
    public static String getTimePromise(long seconds) {
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) sb.append(day).append("天");
        if (hour > 0) sb.append(hour).append("小时");
        if (minute > 0 || sb.length() == 0) sb.append(minute).append("分钟");
        return sb.toString();
    }

    /**
     * 到expSeconds（秒级时间戳）为止还剩多久
     */
    public static String getTimeT(long expSeconds) {
        return getTimePromise(Math.max(0, expSeconds - System.currentTimeMillis() / 1000));
    }

    /**
     * 两个"yyyy-MM-dd HH:mm:ss"之间的时长
     */
    public static String subTime(String start, String end) {
        return getTimePromise((getTimeL(end) - getTimeL(start)) / 1000);
    }

    /**
     * "yyyy-MM-dd"的date1晚于date2
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        return getTimeMillis(date1, "yyyy-MM-dd") > getTimeMillis(date2, "yyyy-MM-dd");
    }

    /**
     * 以"yyyy-MM-dd"开头的日期是今天
     */
    public static boolean isToday(String date) {
        return date != null && date.startsWith(getDateNow());
    }

    /**
     * 列表里的时间："刚刚"、"X分钟前"、"X小时前"，今天以前为"MM-dd HH:mm"
     */
    public static String convertTimestamp(long millis) {
        long diff = (System.currentTimeMillis() - millis) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (millis >= getDateTimetemp(0)) {
            return diff / 3600 + "小时前";
        }
        return format(millis, "MM-dd HH:mm");
    }

    /**
     * 分组的日期："今天"、"昨天"，更早为"yyyy-MM-dd"
     */
    public static String convertTimestampToDay(long millis) {
        if (millis >= getDateTimetemp(0)) {
            return "今天";
        }
        if (millis >= getDateTimetemp(-1)) {
            return "昨天";
        }
        return getDate(millis);
    }
}
