package com.melromex.kid.utils.AppUsage;

import com.melromex.kid.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期、时长转换
 */
public class DateTransUtils {

    private static final Pattern DURATION = Pattern.compile("(?:(\\d+)小时)?(?:(\\d+)分)?(?:(\\d+)秒)?");

    /**
     * 秒数转成"1小时30分"、"45分"、"30秒"
     */
    public static String convertSecToTimeString(long seconds) {
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        if (hour > 0) {
            return hour + "小时" + (minute > 0 ? minute + "分" : "");
        }
        if (minute > 0) {
            return minute + "分";
        }
        return seconds % 60 + "秒";
    }

    /**
     * convertSecToTimeString的反向："1小时30分"为5400，无法识别时为0
     */
    public static int hourMinuteToSecond(String text) {
        Matcher m = DURATION.matcher(text == null ? "" : text.trim());
        if (!m.matches()) {
            return 0;
        }
        int seconds = 0;
        if (m.group(1) != null) seconds += Integer.parseInt(m.group(1)) * 3600;
        if (m.group(2) != null) seconds += Integer.parseInt(m.group(2)) * 60;
        if (m.group(3) != null) seconds += Integer.parseInt(m.group(3));
        return seconds;
    }

    /**
     * 秒数转成"HH:mm"，30600为"08:30"
     */
    public static String convertSecToTimeHmString(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }

    /**
     * "HH:mm"转成秒数，"08:30"为30600
     */
    public static int hourMinuteToSecondHm(String hm) {
        String[] parts = hm.trim().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 解析失败返回0
     */
    public static long getMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            LogUtils.e(e);
        }
        return 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"取"HH:mm"
     */
    public static String getTime(String dateTime) {
        return formatDate(getMillis(dateTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
    }

    /**
     * 今天0点的毫秒
     */
    public static long getTodayStartStamp() {
        return dayStart(System.currentTimeMillis()).getTimeInMillis();
    }

    /**
     * millis所在那天23:59:59.999的毫秒
     */
    public static long getTodayEndStamp(long millis) {
        Calendar calendar = dayStart(millis);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static Calendar dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"是否是今天
     */
    public static boolean isToday(String dateTime) {
        long millis = getMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
        return millis >= getTodayStartStamp() && millis <= getTodayEndStamp(System.currentTimeMillis());
    }

    /**
     * now早于end返回true（未到期），两个都是"yyyy-MM-dd HH:mm:ss"，精确到分
     */
    public static boolean compareDateHM(String now, String end) {
        String pattern = "yyyy-MM-dd HH:mm";
        return getMillis(now, pattern) < getMillis(end, pattern);
    }

    /**
     * "yyyy-MM-dd"是周几，1为周一，7为周日
     */
    public static int getDayOfWeek(String date) {
        return dayOfWeek(calendarOf(date, "yyyy-MM-dd"));
    }

    private static int dayOfWeek(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
    }

    private static Calendar calendarOf(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMillis(date, pattern));
        return calendar;
    }

    /**
     * 某年某月的天数
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * date所在那周（周一到周日）的每一天，按pattern格式
     */
    public static List<String> getWeekDayList(String date, String pattern) {
        Calendar calendar = calendarOf(date, pattern);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek(calendar));
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(formatDate(calendar.getTimeInMillis(), pattern));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 从begin（"yyyy-MM-dd HH:mm:ss"）起连续days天，每天一个"yyyy-MM-dd HH:mm:ss"
     */
    public static List<String> getPeroidTime(int days, String begin) {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        Calendar calendar = calendarOf(begin, pattern);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            list.add(formatDate(calendar.getTimeInMillis(), pattern));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 前一天，保持传入的分隔符（"yyyy-MM-dd"或"yyyy/MM/dd"）
     */
    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1, date.contains("/") ? "yyyy/MM/dd" : "yyyy-MM-dd");
    }

    public static String getSpecifiedDayBeforev2(String date) {
        return addDays(date, -1, "yyyy-MM-dd");
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1, date.contains("/") ? "yyyy/MM/dd" : "yyyy-MM-dd");
    }

    private static String addDays(String date, int days, String pattern) {
        Calendar calendar = calendarOf(date, pattern);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTimeInMillis(), pattern);
    }

    /**
     * 今天加days天（负数为之前），"yyyy/MM/dd"
     */
    public static String getOldDate(int days) {
        return addDays(formatDate(System.currentTimeMillis(), "yyyy/MM/dd"), days, "yyyy/MM/dd");
    }

    /**
     * 同getOldDate，"yyyy-MM-dd"
     */
    public static String getOldDatev2(int days) {
        return addDays(formatDate(System.currentTimeMillis(), "yyyy-MM-dd"), days, "yyyy-MM-dd");
    }

    /**
     * 昨天，"yyyy-MM-dd"
     */
    public static String getYesterday() {
        return getSpecifiedDayBeforev2(formatDate(System.currentTimeMillis(), "yyyy-MM-dd"));
    }
}
