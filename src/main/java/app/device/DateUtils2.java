/*
 * Converts between epoch times and fixed text patterns, and finds the weekday and the start of a
 * day, all in the device's default time zone. Methods whose parameter is named timestamp treat it
 * as seconds and multiply by 1000, while formatMillisDateTime, getDayStart and formatDate take
 * milliseconds. No state is shared between calls, and the formatters that catch exceptions log
 * them and return an empty string.
 */
package app.device;

import com.melromex.kid.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateUtils2 {


    /**
     * Seconds are scaled to milliseconds before formatting, and the pattern keeps month, day, hour
     * and minute with no year, e.g. "03月05日 14:07".
     */
    public static String formatMonthDayTime(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        String timeString = "";
        try {
            Date dateTime = new Date(timestamp * 1000);
            timeString = formatter.format(dateTime);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return timeString;
    }

    /**
     * Only hours and minutes are kept, leftover seconds are dropped, and hours are not padded. For
     * 3725: hh = 1, mm = 62 - 60 = 2, giving "1:02"; for 125: hh = 0, mm = 2, giving "00:02".
     */
    public static String formatDuration(long seconds) {
        long hh = seconds / 3600;
        long mm = seconds / 60 - hh * 60;

        if (hh > 0) {
            return hh + ":" + (mm > 9 ? "" + mm : "0" + mm);
        } else {
            return "00:" + (mm > 9 ? "" + mm : "0" + mm);
        }
    }

    /**
     * The result is in milliseconds. On a ParseException the error is logged and the current time
     * is returned instead, so a bad string yields now rather than an error.
     */
    public static long parseDateTime(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateTime);
            return date.getTime();
        } catch (ParseException e) {
            LogUtils.e(e);
        }
        return System.currentTimeMillis();
    }

    /**
     * Takes seconds and writes the same pattern that parseDateTime reads, though parseDateTime
     * returns milliseconds.
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = "";
        try {
            Date dateTime = new Date(timestamp * 1000);
            timeString = formatter.format(dateTime);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return timeString;
    }

    /**
     * Unlike formatTimestamp, this takes milliseconds and keeps them in the output, e.g.
     * "2020-01-01 12:00:00.250" style text with a three-digit fraction.
     */
    public static String formatMillisDateTime(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        String timeString = "";
        try {
            Date dateTime = new Date(millis);
            timeString = formatter.format(dateTime);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return timeString;
    }

    public static String getCurrentDateTime() {
        String timeString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentTime = new Date();
            timeString = sdf.format(currentTime);
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
        return timeString;
    }

    /**
     * Takes seconds and keeps only the 24-hour clock part, so instants on different days can give
     * the same text.
     */
    public static String formatHourMinute(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String timeString = "";
        try {
            Date dateTime = new Date(timestamp * 1000);
            timeString = formatter.format(dateTime);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return timeString;
    }

    /**
     * 获取当前星期几（1-7,1表示周一，7表示周日）
     *
     * @return 1-7的整数
     */
    public static int getDayOfWeek() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers Sunday as 1 and Monday as 2. Subtracting one maps Monday to 1 and
        // Saturday (7) to 6, and Sunday is moved to 7 separately.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.SUNDAY) {
            return 7;
        } else {
            return dayOfWeek - 1;
        }
    }

    /** Today's 00:00 in the default time zone, in milliseconds. */
    public static long getTodayStart() {
        return getDayStart(System.currentTimeMillis());
    }

    /** 00:00 of the day that holds the given time, both in milliseconds. */
    public static long getDayStart(long millis) {
        // Zeroing the four fields below keeps the date of the given instant in the default zone,
        // e.g. 15:30:12.500 local becomes 00:00:00.000 of the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The input is in milliseconds; gives the day, as "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        // This uses the default time zone, so the date matches the day getDayStart finds for the
        // same input.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
