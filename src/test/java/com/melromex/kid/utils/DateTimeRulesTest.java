package com.melromex.kid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melromex.kid.utils.AppUsage.DateTransUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Date and duration rules behind plans, promises, clock-in weeks and usage ranges. */
public class DateTimeRulesTest {

    @Test
    public void durationTextRoundTripsThroughSeconds() {
        // The promise screens show convertSecToTimeString and save hourMinuteToSecond of that text.
        assertEquals(5400, DateTransUtils.hourMinuteToSecond(DateTransUtils.convertSecToTimeString(5400)));
        assertEquals("1小时30分", DateTransUtils.convertSecToTimeString(5400));
        assertEquals("1小时", DateTransUtils.convertSecToTimeString(3600));
        assertEquals("45分", DateTransUtils.convertSecToTimeString(2700));
        assertEquals(0, DateTransUtils.hourMinuteToSecond(""));
        assertEquals("08:30", DateTransUtils.convertSecToTimeHmString(30600));
        assertEquals(30600, DateTransUtils.hourMinuteToSecondHm("08:30"));
    }

    @Test
    public void weeksRunMondayToSundayAndMonthsHaveTheirLength() {
        assertEquals(1, DateTransUtils.getDayOfWeek("2024-05-06"));
        assertEquals(7, DateTransUtils.getDayOfWeek("2024-05-12"));
        assertEquals(Arrays.asList("2024-05-06", "2024-05-07", "2024-05-08", "2024-05-09", "2024-05-10",
                "2024-05-11", "2024-05-12"), DateTransUtils.getWeekDayList("2024-05-12", "yyyy-MM-dd"));
        assertEquals(29, DateTransUtils.getMonthOfDay(2024, 2));
        assertEquals(28, DateTransUtils.getMonthOfDay(2023, 2));
        assertEquals(31, DateTransUtils.getMonthOfDay(2024, 12));
        assertEquals(Arrays.asList("2024-02-28 00:00:00", "2024-02-29 00:00:00", "2024-03-01 00:00:00"),
                DateTransUtils.getPeroidTime(3, "2024-02-28 00:00:00"));
    }

    @Test
    public void dayStepsCrossMonthsAndKeepTheSeparator() {
        assertEquals("2024/02/29", DateTransUtils.getSpecifiedDayBefore("2024/03/01"));
        assertEquals("2023-12-31", DateTransUtils.getSpecifiedDayBefore("2024-01-01"));
        assertEquals("2023-12-31", DateTransUtils.getSpecifiedDayBeforev2("2024-01-01"));
        assertEquals("2025-01-01", DateTransUtils.getSpecifiedDayAfter("2024-12-31"));
    }

    @Test
    public void expiryAndTodayChecks() {
        assertTrue(DateTransUtils.compareDateHM("2024-05-06 10:00:00", "2024-05-06 10:01:00"));
        assertFalse(DateTransUtils.compareDateHM("2024-05-06 10:01:30", "2024-05-06 10:01:00"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        assertTrue(DateTransUtils.isToday(format.format(new Date())));
        assertFalse(DateTransUtils.isToday(format.format(new Date(System.currentTimeMillis() - 86400000L * 2))));
        long start = DateTransUtils.getTodayStartStamp();
        assertEquals(86400000L - 1, DateTransUtils.getTodayEndStamp(System.currentTimeMillis()) - start);
    }

    @Test
    public void sleepWindowsAndPromiseTotals() {
        // A 21:00 to 07:00 window is stored as 75600 and 111600 seconds.
        assertEquals("21:00", TimeUtils.getTimeEndS(75600));
        assertEquals("07:00", TimeUtils.getTimeEndS(111600));
        assertEquals("1天1小时1分钟", TimeUtils.getTimePromise(90061));
        assertEquals("0分钟", TimeUtils.getTimePromise(0));
        assertEquals("5'30''", TimeUtils.getSpeedTime(330));
        assertTrue(TimeUtils.isDateOneBigger("2024-05-07", "2024-05-06"));
        assertFalse(TimeUtils.isDateOneBigger("2024-05-06", "2024-05-06"));
    }
}
