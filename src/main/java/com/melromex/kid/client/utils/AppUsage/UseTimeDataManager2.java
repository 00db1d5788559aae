/*
 * Turns Android usage events for a time window into per-app usage intervals, per-app totals,
 * per-hour breakdowns and screen-on intervals. A load method (loadTodayUsage, loadUsageRange,
 * loadTodayScreenEvents or loadScreenEventRange) must run first: it resets the shared fields,
 * sorts fetched events into appEvents and screenEvents, and calls buildUsageRecords to fill
 * usageRecords and packageNames. getPackageUsage and getAppUseTimeList then read those fields, and
 * the getScreenOnTimes methods read screenEvents or stored ScreenStatusEntity rows. Windows are
 * clamped to the bound user's bind time, which is in seconds and scaled by 1000. Most public
 * methods catch and print exceptions and return whatever they built so far, so failures show up as
 * partial or empty lists.
 */
package com.melromex.kid.client.utils.AppUsage;

import android.app.usage.UsageEvents;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.client.network.request.AppUseTimeEntity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.AppCategoryEntityCtr;
import com.melromex.kid.database.control.ScreenStatusEntityCtr;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.database.entity.ScreenOntimeEntity;
import com.melromex.kid.database.entity.ScreenStatusEntity;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.utils.AppUsage.AppEvent;

import app.device.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 统计应用使用时长与亮屏时段
 */
public class UseTimeDataManager2 {

    /**
     * 分类ID在此列表中的应用，会把 usageByPackage 中的时段一并计入
     */
    public String excludedCategoryIds;


    /**
     * Starts every collection empty and both times at 0, so results are empty lists until a load
     * method runs. excludedCategoryIds is comma-delimited with commas at both ends, so a lookup
     * wrapped in commas matches whole ids only.
     */
    public UseTimeDataManager2() {
        appEvents = new ArrayList();
        screenEvents = new ArrayList();
        usageByPackage = new HashMap();
        usageRecords = new ArrayList();
        packageNames = new ArrayList();
        startTime = 0L;
        endTime = 0L;
        excludedCategoryIds = ",28,29,30,31,32,33,48,49,50,51,52,53,54,55,56,57,58,59,";
    }

    /**
     * Foreground and background AppEvents at or after the bind-clamped window start;
     * buildUsageRecords reads them in list order.
     */
    public ArrayList appEvents;

    /**
     * Screen interactive and non-interactive events from the last load;
     * getScreenOnTimesFromUsageEvents may replace it and removes entries from it.
     */
    public ArrayList screenEvents;

    /**
     * Per-package usage sessions from AppUsageStatsUtils.getUsageSessionMap; getAppUseTimeList
     * reads each value as a List of UsageInterval. loadScreenEventRange leaves it unchanged.
     */
    public Map usageByPackage;

    /**
     * UsageInterval records built by buildUsageRecords, in the order they were closed; times are
     * epoch milliseconds.
     */
    public ArrayList usageRecords;

    /**
     * Distinct package names in the order first seen in appEvents; every per-package loop in this
     * class walks this list.
     */
    public ArrayList packageNames;

    /**
     * Window bounds in epoch milliseconds, set by the load methods; the day start for hourly
     * splits is derived from startTime.
     */
    public long startTime;

    public long endTime;


    /**
     * 过滤掉screenEvents 的脏数据
     * 错乱的点亮屏幕
     */
    public final void trimScreenEvents(ArrayList mScreenList) {
        // Keeps only adjacent SCREEN_INTERACTIVE then SCREEN_NON_INTERACTIVE pairs, editing the
        // list in place. A valid pair skips ahead by 2; any other element at i is removed and the
        // scan restarts from index 0 by recursion. Example: [OFF, ON, ON, OFF] drops the OFF, then
        // the first ON, leaving [ON, OFF]. The last element is never checked, so a lone trailing
        // event can remain; callers step by 2 and test both types, so it is ignored.
        int i = 0;
        while (i < mScreenList.size() - 1) {
            if (((AppEvent) mScreenList.get(i)).getEventType() != UsageEvents.Event.SCREEN_INTERACTIVE) {
                mScreenList.remove(i);
            } else {
                if (((AppEvent) mScreenList.get(i + 1)).getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                    i += 2;
                    continue;
                }
                mScreenList.remove(i);
            }
            // Each removal restarts the scan from index 0 through a recursive call, so the depth
            // grows with the number of removals.
            trimScreenEvents(mScreenList);
            return;
        }
    }

    /**
     * 过滤掉ScreenStatusEntity的脏数据
     * 错乱的点亮屏幕
     */
    public final void trimScreenStatusEvents(ArrayList mScreenList) {
        // Same pairing as trimScreenEvents for stored ScreenStatusEntity rows: type 15 opens a
        // pair and must be followed directly by type 16, in the roles that SCREEN_INTERACTIVE and
        // SCREEN_NON_INTERACTIVE play above.
        int i = 0;
        while (i < mScreenList.size() - 1) {
            if (((ScreenStatusEntity) mScreenList.get(i)).getEventType() != 15) {
                mScreenList.remove(i);
            } else {
                if (((ScreenStatusEntity) mScreenList.get(i + 1)).getEventType() == 16) {
                    i += 2;
                    continue;
                }
                mScreenList.remove(i);
            }
            trimScreenStatusEvents(mScreenList);
            return;
        }
    }

    /**
     * Maps each name in packageNames to its UsageInterval records, keeping usageRecords order. A
     * package with no records maps to an empty list. The map is rebuilt from scratch on each call.
     */
    public Map groupRecordsByPackage() {
        Map recordsMap = new HashMap();
        for (Iterator iterator = packageNames.iterator(); iterator.hasNext(); ) {
            String packageName = (String) iterator.next();
            ArrayList records = new ArrayList();
            for (int i = 0; i < usageRecords.size(); i++) {
                UsageInterval usageRecord = (UsageInterval) usageRecords.get(i);
                if (packageName.equals(usageRecord.packageName)) {
                    records.add(usageRecord);
                }
            }
            recordsMap.put(packageName, records);
        }

        return recordsMap;
    }

    /**
     * Builds one PackageInfoEntity per package with total and incremental use in seconds, counting
     * only time after max(startTime, bind time). Incremental figures count only time after
     * incrementSinceMillis. The list is sorted by total time, longest first. Needs
     * buildUsageRecords to have filled usageRecords and packageNames.
     */
    public List getPackageUsage(long incrementSinceMillis) {
        List<PackageInfoEntity> packageUsageList = new ArrayList<>();
        try {
            long queryBegin=startTime;
            try {
                UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
                // getBindTime is in seconds, so it is scaled to milliseconds before being compared
                // with startTime. A null user info gives 0, which leaves startTime in place.
                long bindTimeMillis = userInfo != null ? userInfo.getBindTime() * 1000L : 0L;
                if (bindTimeMillis > queryBegin) {
                    queryBegin = bindTimeMillis;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The increment start can't be earlier than the window start, so the incremental total
            // never exceeds the full total for a record.
            if (incrementSinceMillis < queryBegin) {
                incrementSinceMillis = queryBegin;
            }
            if (packageNames.size() != 0) {
                for (Iterator iterator = packageNames.iterator(); iterator.hasNext(); ) {
                    String packageName = (String) iterator.next();
                    PackageInfoEntity packageUsage = new PackageInfoEntity();
                    packageUsage.setPackageName(packageName);
                    long totalUsageMillis = 0L;
                    long incrementUsageMillis = 0L;
                    int usageCount = 0;
                    int incrementCount = 0;
                    for (int i = 0; i < usageRecords.size(); i++) {
                        try {
                            UsageInterval usageRecord = (UsageInterval) usageRecords.get(i);
                            if (packageName.equals(usageRecord.packageName)) {
                                packageUsage.setAppName(usageRecord.category);
                                long interval;
                                long recordEndTime = interval = usageRecord.endTime;
                                // Records that end before the window start are skipped; a record
                                // that overlaps the start is cut at it.
                                if (interval >= queryBegin) {
                                    ++usageCount;
                                    long recordStart = usageRecord.startTime;
                                    // Example: queryBegin 1000, record 500 to 3000 adds 3000 -
                                    // 1000 = 2000 ms, and a record 1500 to 3000 adds 1500 ms.
                                    totalUsageMillis += recordEndTime - (queryBegin > recordStart ? queryBegin : recordStart);
                                    // Incremental time is counted the same way against
                                    // incrementSinceMillis. A record ending exactly at that
                                    // instant adds nothing.
                                    if (recordEndTime > incrementSinceMillis) {
                                        ++incrementCount;
                                        long queryBegin2 = incrementSinceMillis > usageRecord.startTime ? incrementSinceMillis : usageRecord.startTime;
                                        incrementUsageMillis += recordEndTime - queryBegin2;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A package is reported only if it has at least 1000 ms of new use since the
                    // increment start. Integer division makes 999 ms count as 0.
                    if (incrementUsageMillis / 1000L > 0L) {
                        // Adding 500 before dividing rounds milliseconds to the nearest second,
                        // half up: 1499 gives 1 and 1500 gives 2.
                        long usedTime=(totalUsageMillis + 500) / 1000;
                        packageUsage.setUsedTime(usedTime);
                        packageUsage.setUsedCount(usageCount);
                        packageUsage.setIncCount(incrementCount);
                        long incrementTime=(incrementUsageMillis + 500) / 1000;
                        packageUsage.setIncTime(incrementTime);
                        // The update time is endTime less 500 ms, in milliseconds, unlike the
                        // second-based durations.
                        packageUsage.setUpdateTime((endTime - 500));
                        packageUsageList.add(packageUsage);
                    }
                }

                // Descending by usedTime. Comparing signs of the long difference avoids narrowing
                // it to int.
                Collections.sort(packageUsageList, (packageUsage1, packageUsage2) -> {
                    long diff = packageUsage2.getUsedTime() - packageUsage1.getUsedTime();
                    if (diff > 0) {
                        return 1;
                    }
                    if (diff < 0) {
                        return -1;
                    }
                    return 0;
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageUsageList;
    }

    /**
     * API 28 and above build intervals from in-memory screenEvents; older versions build them from
     * stored ScreenStatusEntity rows. Both paths return millisecond timestamps.
     */
    public List getScreenOnTimes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getScreenOnTimesApi28();
        } else {
            return getScreenOnTimesFromDb();
        }
    }

    /**
     * Moves the start up to the bind time if that is later. Passing false to either path drops a
     * trailing screen-on with no end instead of running it to now. Both paths return start and end
     * in seconds.
     */
    public List getScreenOnTimesSince(long incrementSinceMillis) {
        try {
            UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
            long bindTimeMillis = userInfo != null ? userInfo.getBindTime() * 1000L : 0L;
            if (bindTimeMillis > incrementSinceMillis) {
                incrementSinceMillis = bindTimeMillis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Running this path may replace screenEvents and removes its first and last elements.
            return getScreenOnTimesFromUsageEvents(incrementSinceMillis, false);
        } else {
            return getScreenOnTimesFromDbSince(incrementSinceMillis, false);
        }
    }

    /**
     * Pairs sorted screenEvents into ScreenOntimeEntity intervals in milliseconds. A leading
     * non-interactive event closes an interval from startTime, and a trailing interactive event
     * opens one up to endTime. Two interactive events in a row are split using stored screen-off
     * rows found between them. Every interval is dropped if its end is before its start.
     */
    public final List getScreenOnTimesApi28() {
        List screenOnTimeList = new ArrayList();
        try {
            LogUtils.e("UseTimeDataManager", screenEvents);
            // Sorts in place by timestamp so pairing runs in time order; this reorders the shared
            // field too.
            Collections.sort(screenEvents, (event1, event2) -> (int) (((AppEvent) event1).getTimeStamp() - ((AppEvent) event2).getTimeStamp()));
            ArrayList filteredEvents = new ArrayList();
            if (screenEvents.size() > 0) {
                for (int i = 0; i < screenEvents.size(); i++) {
                    AppEvent currentEvent = (AppEvent) screenEvents.get(i);
                    // A first event that is non-interactive means the screen was already on at
                    // startTime. That event is left out of filteredEvents, so it can't pair again
                    // below.
                    if (i == 0 && currentEvent.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(startTime);
                        screenOnTime.setEndTime(currentEvent.getTimeStamp());
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    } else if (i == screenEvents.size() - 1 && currentEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE) {
                        // The trailing interactive event is also kept in filteredEvents, but it
                        // has no successor there and makes no second interval.
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(currentEvent.getTimeStamp());
                        screenOnTime.setEndTime(endTime);
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                        // Every event except a leading non-interactive one reaches filteredEvents,
                        // which the loop below walks one step at a time, so each event is checked
                        // against its neighbor.
                        filteredEvents.add(currentEvent);
                    } else {
                        filteredEvents.add(currentEvent);
                    }
                }
            }
            LogUtils.e("UseTimeDataManager", "mScreenList:" + filteredEvents.size());
            // Stored screen-off rows from startTime on fill gaps where the usage API reports two
            // interactive events with no non-interactive event between them.
            List dbEvents = ScreenStatusEntityCtr.queryScreenOffEntites(startTime);
            for (int i = 0; i < filteredEvents.size(); i++) {
                AppEvent currentEvent = (AppEvent) filteredEvents.get(i);
                if (i + 1 < filteredEvents.size()) {
                    AppEvent nextEvent = (AppEvent) filteredEvents.get(i + 1);
                    // Adjacent interactive then non-interactive events form one interval. A
                    // non-interactive then interactive pair is a screen-off gap and is skipped.
                    if (currentEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE && nextEvent.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(currentEvent.getTimeStamp());
                        screenOnTime.setEndTime(nextEvent.getTimeStamp());
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    } else if (currentEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE && nextEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE) {
                        // Each stored row with a timestamp in (current, next] closes an interval
                        // from the current event. Several such rows give several overlapping
                        // intervals that all start at the same point.
                        for (int j = 0; j < dbEvents.size(); j++) {
                            if (((ScreenStatusEntity) dbEvents.get(j)).getTimeStamp() > currentEvent.getTimeStamp()
                                    && ((ScreenStatusEntity) dbEvents.get(j)).getTimeStamp() <= nextEvent.getTimeStamp()) {
                                ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                                screenOnTime.setStartTime(currentEvent.getTimeStamp());
                                screenOnTime.setEndTime(((ScreenStatusEntity) dbEvents.get(j)).getTimeStamp());
                                if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                                    screenOnTimeList.add(screenOnTime);
                                }
                            }
                        }
                    }
                }
            }
            LogUtils.e("UseTimeDataManager", screenOnTimeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOnTimeList;
    }

    /**
     * Builds screen-on intervals in seconds from usage events, reporting only events at or after
     * queryBeginMillis. The trailing open interval to now is kept only when useTrimmedEvents is
     * true. Both the first and last events may be removed from the screenEvents field along the
     * way.
     */
    public final List getScreenOnTimesFromUsageEvents(long queryBeginMillis, boolean useTrimmedEvents) {
        List screenOnTimeList = new ArrayList();
        try {
            LogUtils.e("UseTimeDataManager", "beginTime:" + queryBeginMillis);
            // When the requested start is before the loaded window, events are fetched again from
            // queryBeginMillis to now, and screenEvents is replaced with only the screen events
            // among them.
            if (queryBeginMillis < startTime) {
                ArrayList allEvents = AppUsageStatsUtils.buildEventRecords(MyApplication.getInstance(), queryBeginMillis, System.currentTimeMillis());
                // Reassigning the field means later calls such as getScreenOnTimesApi28 see this
                // wider, unsorted-until-sorted set.
                screenEvents = new ArrayList();
                if (allEvents != null) {
                    for (int i = 0; i < allEvents.size(); i++) {
                        AppEvent event = (AppEvent) allEvents.get(i);
                        if (event.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || event.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                            screenEvents.add(event);
                        }
                    }
                }
            }
            Collections.sort(screenEvents, (event1, event2) -> (int) (((AppEvent) event1).getTimeStamp() - ((AppEvent) event2).getTimeStamp()));
            LogUtils.e("UseTimeDataManager", screenEvents);
            if (screenEvents.size() > 0) {
                AppEvent firstEvent = (AppEvent) screenEvents.get(0);
                // A leading non-interactive event becomes an interval from queryBeginMillis to
                // that event, then is removed, so the pairing below starts on an interactive event
                // where it can.
                if (firstEvent.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                    ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                    // Division by 1000 turns milliseconds into whole seconds, dropping the
                    // remainder: 1999 ms becomes 1.
                    screenOnTime.setStartTime(queryBeginMillis / 1000L);
                    screenOnTime.setEndTime(firstEvent.getTimeStamp() / 1000L);
                    if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                        screenOnTimeList.add(screenOnTime);
                    }
                    screenEvents.remove(0);
                }
            }
            if (screenEvents.size() > 0) {
                AppEvent lastEvent = (AppEvent) screenEvents.get(screenEvents.size() - 1);
                if (lastEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE) {
                    // With the flag false, the still-open interval isn't reported, but the
                    // trailing event is removed either way, so it never pairs below.
                    if (useTrimmedEvents) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(lastEvent.getTimeStamp() / 1000L);
                        screenOnTime.setEndTime(System.currentTimeMillis() / 1000L);
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    }
                    // Removing the trailing interactive event means a screen that is on now adds
                    // nothing to the paired result.
                    screenEvents.remove(screenEvents.size() - 1);
                }
            }
            ArrayList filteredEvents = new ArrayList();
            for (int i = 0; i < screenEvents.size(); i++) {
                AppEvent currentEvent = (AppEvent) screenEvents.get(i);
                // After the two removals this only catches a new first or last element of the
                // wrong type, such as a second non-interactive event at the head; those are logged
                // and skipped.
                if (i == 0 && currentEvent.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE
                        || i == screenEvents.size() - 1 && currentEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE) {
                    LogUtils.e("UseTimeDataManager", "错误数据");
                } else if (queryBeginMillis <= currentEvent.getTimeStamp()) {
                    // Events before queryBeginMillis are skipped, except the one just before the
                    // first event at or after it, which is put at the head. That lets an interval
                    // that began before the start still pair, with its start left unclamped.
                    if (i > 0) {
                        AppEvent previousEvent = (AppEvent) screenEvents.get(i - 1);
                        if (previousEvent.getTimeStamp() < queryBeginMillis) {
                            filteredEvents.add(0, previousEvent);
                        }
                    }
                    filteredEvents.add(currentEvent);
                }
            }
            // Removing unpaired events leaves strict interactive and non-interactive pairs, which
            // the loop below reads two at a time.
            trimScreenEvents(filteredEvents);
            LogUtils.e("UseTimeDataManager", "mScreenList:" + filteredEvents.size());
            // Steps by 2 over the trimmed pairs; a lone last element has no partner and is
            // skipped.
            for (int i = 0; i < filteredEvents.size(); i += 2) {
                AppEvent currentEvent = (AppEvent) filteredEvents.get(i);
                if (i + 1 < filteredEvents.size()) {
                    AppEvent nextEvent = (AppEvent) filteredEvents.get(i + 1);
                    if (currentEvent.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE && nextEvent.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(currentEvent.getTimeStamp() / 1000L);
                        screenOnTime.setEndTime(nextEvent.getTimeStamp() / 1000L);
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    }
                }
            }
            LogUtils.e("UseTimeDataManager", screenOnTimeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOnTimeList;
    }

    /**
     * Builds millisecond screen-on intervals from stored ScreenStatusEntity rows since startTime,
     * used on devices below API 28. Type 16 closes and type 15 opens, with a leading 16 closing
     * from startTime and a trailing 15 running to endTime. Returns an empty list when no rows
     * exist.
     */
    public final List getScreenOnTimesFromDb() {
        List screenOnTimeList = new ArrayList();
        try {
            List screenEvents = ScreenStatusEntityCtr.queryEntites(startTime);
            if (screenEvents.size() == 0) {
                return screenOnTimeList;
            }
            LogUtils.e("UseTimeDataManager", screenEvents);
            // Sorts the queried rows by timestamp so each row's neighbor is the next row in time.
            Collections.sort(screenEvents, (event1, event2) -> (int) (((ScreenStatusEntity) event1).getTimeStamp() - ((ScreenStatusEntity) event2).getTimeStamp()));
            if (screenEvents.size() > 0) {
                // Holds an earlier type 15 row whose next row was not type 16, so a later 15 then
                // 16 pair can start its interval there. Example: 15 at 100, 15 at 200, 16 at 300
                // gives one interval 100 to 300. With 15 at 100, 200 and 250, then 16 at 300, the
                // value is overwritten and the interval is 200 to 300.
                ScreenStatusEntity pendingOnEvent = null;
                for (int i = 0; i < screenEvents.size(); i++) {
                    ScreenStatusEntity currentEvent = (ScreenStatusEntity) screenEvents.get(i);
                    // A first row of type 16 means the screen was on from startTime until that
                    // row.
                    if (i == 0 && currentEvent.getEventType() == 16) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(startTime);
                        screenOnTime.setEndTime(currentEvent.getTimeStamp());
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    } else if (i == screenEvents.size() - 1 && currentEvent.getEventType() == 15) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(currentEvent.getTimeStamp());
                        screenOnTime.setEndTime(endTime);
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    } else if (currentEvent.getEventType() != 16) {
                        if (currentEvent.getEventType() == 15) {
                            // Only a type 15 row followed directly by type 16 closes an interval.
                            // Otherwise the row becomes pendingOnEvent and the loop moves on.
                            if (i + 1 < screenEvents.size()
                                    && ((ScreenStatusEntity) screenEvents.get(i + 1)).getEventType() == 16) {
                                ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                                // With no pending row the interval starts at this row. Either way
                                // pendingOnEvent is cleared, so it can't start a second interval.
                                if (pendingOnEvent == null) {
                                    screenOnTime.setStartTime(currentEvent.getTimeStamp());
                                } else {
                                    screenOnTime.setStartTime(pendingOnEvent.getTimeStamp());
                                }
                                screenOnTime.setEndTime(((ScreenStatusEntity) screenEvents.get(i + 1)).getTimeStamp());
                                if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                                    screenOnTimeList.add(screenOnTime);
                                }
                                pendingOnEvent = null;
                            } else {
                                pendingOnEvent = currentEvent;
                            }
                        }
                    }
                }
            }
            LogUtils.e("UseTimeDataManager", screenOnTimeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOnTimeList;
    }

    /**
     * Stored-row counterpart of getScreenOnTimesFromUsageEvents for devices below API 28, with the
     * same head, tail, filtering, trimming and pairing steps, in seconds. Rows are queried from
     * the earlier of queryBeginMillis and startTime. With no rows and the screen on, a type 15 row
     * at today's start is written to the database before pairing.
     */
    public final List getScreenOnTimesFromDbSince(long queryBeginMillis, boolean useTrimmedEvents) {
        List screenOnTimeList = new ArrayList();
        try {
            LogUtils.e("UseTimeDataManager", "beginTime:" + queryBeginMillis);
            long start=startTime;
            // Takes the earlier of the two starts so rows from before the loaded window are also
            // read.
            long queryBeginMillis1=queryBeginMillis < start ? queryBeginMillis : start;
            List screenEvents = ScreenStatusEntityCtr.queryEntites(queryBeginMillis1);
            if (screenEvents.size() == 0) {
                // "power" is the PowerManager service name. isInteractive tells whether the screen
                // is on while no rows exist to say so.
                PowerManager pm = (PowerManager) MyApplication.getInstance().getSystemService("power");
                if (pm != null && pm.isInteractive()) {
                    long todayStart = DateUtils2.getTodayStart();
                    if (queryBeginMillis1 <= todayStart) {
                        // Only when the query reaches back to today's start: a type 15 row at that
                        // time is stored and also added to the in-memory list, so this run and
                        // later queries see the screen on since midnight. With the false flag used
                        // by getScreenOnTimesSince, this lone row is the trailing type 15 and is
                        // removed without producing an interval.
                        ScreenStatusEntityCtr.insertEntity(15, DateUtils2.getTodayStart());
                        ScreenStatusEntity fakeOnEvent = new ScreenStatusEntity();
                        fakeOnEvent.setEventType(15);
                        fakeOnEvent.setTimeStamp(todayStart);
                        screenEvents.add(fakeOnEvent);
                    }
                }
            }
            Collections.sort(screenEvents, (event1, event2) -> (int) (((ScreenStatusEntity) event1).getTimeStamp() - ((ScreenStatusEntity) event2).getTimeStamp()));
            LogUtils.e("UseTimeDataManager", screenEvents);
            if (screenEvents.size() > 0) {
                ScreenStatusEntity firstEvent = (ScreenStatusEntity) screenEvents.get(0);
                // A leading type 16 row closes an interval from queryBeginMillis, then is removed,
                // as in the usage-events path.
                if (firstEvent.getEventType() == 16) {
                    ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                    screenOnTime.setStartTime(queryBeginMillis / 1000L);
                    screenOnTime.setEndTime(firstEvent.getTimeStamp() / 1000L);
                    if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                        screenOnTimeList.add(screenOnTime);
                    }
                    screenEvents.remove(0);
                }
            }
            if (screenEvents.size() > 0) {
                ScreenStatusEntity lastEvent = (ScreenStatusEntity) screenEvents.get(screenEvents.size() - 1);
                if (lastEvent.getEventType() == 15) {
                    // The trailing type 15 row becomes an interval to now only when the flag is
                    // true, and is removed in either case.
                    if (useTrimmedEvents) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(lastEvent.getTimeStamp() / 1000L);
                        screenOnTime.setEndTime(System.currentTimeMillis() / 1000L);
                        if (screenOnTime.getEndTime() >= screenOnTime.getStartTime()) {
                            screenOnTimeList.add(screenOnTime);
                        }
                    }
                    screenEvents.remove(screenEvents.size() - 1);
                }
            }
            ArrayList filteredEvents = new ArrayList();
            for (int i = 0; i < screenEvents.size(); i++) {
                ScreenStatusEntity currentEvent = (ScreenStatusEntity) screenEvents.get(i);
                // Same filter as the usage-events path: rows before queryBeginMillis are dropped,
                // except the one just before the first kept row, which is put at the head.
                if (i == 0 && currentEvent.getEventType() == 16
                        || i == screenEvents.size() - 1 && currentEvent.getEventType() == 15) {
                    LogUtils.e("UseTimeDataManager", "错误数据");
                } else if (queryBeginMillis <= currentEvent.getTimeStamp()) {
                    if (i > 0) {
                        ScreenStatusEntity previousEvent = (ScreenStatusEntity) screenEvents.get(i - 1);
                        if (previousEvent.getTimeStamp() < queryBeginMillis) {
                            filteredEvents.add(0, previousEvent);
                        }
                    }
                    filteredEvents.add(currentEvent);
                }
            }
            // Leaves strict type 15 then type 16 pairs for the step-by-2 loop below.
            trimScreenStatusEvents(filteredEvents);
            LogUtils.e("UseTimeDataManager", "mScreenList:" + filteredEvents.size());
            // Unlike the other paths, this loop adds pairs without checking that the end is at or
            // after the start. The input is sorted before trimming.
            for (int i = 0; i < filteredEvents.size(); i += 2) {
                ScreenStatusEntity currentEvent = (ScreenStatusEntity) filteredEvents.get(i);
                if (i + 1 < filteredEvents.size()) {
                    ScreenStatusEntity nextEvent = (ScreenStatusEntity) filteredEvents.get(i + 1);
                    if (currentEvent.getEventType() == 15 && nextEvent.getEventType() == 16) {
                        ScreenOntimeEntity screenOnTime = new ScreenOntimeEntity();
                        screenOnTime.setStartTime(currentEvent.getTimeStamp() / 1000L);
                        screenOnTime.setEndTime(nextEvent.getTimeStamp() / 1000L);
                        screenOnTimeList.add(screenOnTime);
                    }
                }
            }
            LogUtils.e("UseTimeDataManager", screenOnTimeList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenOnTimeList;
    }

    /**
     * Sums durations and counts per clock hour of the day holding startTime, one TimeBean per hour
     * with at least one whole second. Expects input already cut at hour boundaries by
     * splitRecordsByHour. Each hour segment a record touches adds its clipped length and 1 to the
     * count.
     */
    public final List splitUsageByHour(List recordsList) {
        /**
         * 按小时分割开始
         */
        List timeBeanList = new ArrayList();

        // Hours are counted from the start of the day of startTime, so records on other days give
        // hours outside 0 to 23 and are not matched.
        long dayStart = DateUtils2.getDayStart(startTime);
        for (int hour = 0; hour < 24; hour++) {
            long totalMillis = 0L;
            int count = 0;
            for (int i = 0; i < recordsList.size(); i++) {
                UsageInterval usageRecord = (UsageInterval) recordsList.get(i);
                // 3600000 is one hour in milliseconds. Example: a record from 10:30 to 10:50 gives
                // startHour 10 and endHour 10.
                int startHour = (int) ((usageRecord.startTime - dayStart) / 3600000L);
                int endHour = (int) ((usageRecord.endTime - dayStart) / 3600000L);
                // When both ends fall in the same hour, endHour is raised by 1 so the loop below
                // runs once for that hour.
                if (endHour == startHour) {
                    endHour++;
                }
                if (startHour == hour) {
                    while (startHour < endHour) {
                        long segmentStart = dayStart + startHour * 3600000L;
                        long segmentEnd = dayStart + (++startHour) * 3600000L;
                        // Clips the segment to the record. For 10:30 to 10:50 the segment 10:00 to
                        // 11:00 becomes 10:30 to 10:50, adding 1200000 ms and 1 to the count.
                        long dayStart2 = segmentStart >= usageRecord.startTime ? segmentStart : usageRecord.startTime;
                        long dayStart3 = usageRecord.endTime >= segmentEnd ? segmentEnd : usageRecord.endTime;
                        totalMillis += dayStart3 - dayStart2;
                        count++;
                    }
                }
            }

            // Integer division drops the sub-second remainder of the hour's total.
            long totalSeconds = totalMillis / 1000L;

            // Hours whose total rounds down to 0 seconds give no TimeBean, so the list can have
            // fewer than 24 entries.
            if (totalSeconds > 0) {
                AppUseTimeEntity.TimeBean timeBean = new AppUseTimeEntity.TimeBean((totalSeconds), count, hour);
                timeBeanList.add(timeBean);
            }
        }
        /**
         * 按小时分割结束。
         */
        return timeBeanList;
    }

    /**
     * 合并事件到UsageInterval
     */
    public final void buildUsageRecords() {
        // Walks appEvents in list order, merging foreground and background events into
        // UsageInterval records. A new record starts when the package changes, or when the same
        // package comes to the foreground more than 2000 ms after the current record's end. The
        // first event being a background event means the app was already in use at the window
        // start. A final foreground event runs to endTime unless the app's lastLockScreenTime is
        // more than 5000 ms after it. With no events, usageRecords and packageNames stay as they
        // are.
        if (appEvents.size() == 0) {
            return;
        }
        LogUtils.e("UseTimeDataManager", "appDataList:" + appEvents.size());
        UsageInterval curUsageRecord;
        curUsageRecord = null;
        // Records that start at the window start use the later of startTime and the bind time,
        // like the other methods.
        long start=startTime;
        try {
            UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
            long bindTimeMillis = userInfo != null ? userInfo.getBindTime() * 1000L : 0L;
            if (bindTimeMillis > start) {
                start = bindTimeMillis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < appEvents.size(); i++) {
            AppEvent appEntity = (AppEvent) appEvents.get(i);
            try {
                // List contains keeps the names distinct in first-seen order. The name is added
                // even if the event then throws below.
                if (!packageNames.contains(appEntity.getPackageName())) {
                    packageNames.add(appEntity.getPackageName());
                }
                // A first background event produces a record from the window start to that event,
                // added right away. The code then falls through to clear curUsageRecord.
                if (i == 0 && appEntity.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    LogUtils.e("UseTimeDataManager", "i==0:");
                    curUsageRecord = new UsageInterval();
                    curUsageRecord.startTime = start;
                    curUsageRecord.endTime = appEntity.getTimeStamp();
                    curUsageRecord.packageName = appEntity.getPackageName();
                    String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                    curUsageRecord.category = appName;
                    usageRecords.add(curUsageRecord);
                } else if (i == appEvents.size() - 1 && appEntity.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    LogUtils.e("UseTimeDataManager", "i==appDataList.size() - 1:");
                    // Last event is a foreground event for the package of the open record: a gap
                    // over 2000 ms since that record's end closes it and starts a new one. A
                    // shorter gap extends it instead.
                    if (curUsageRecord != null && appEntity.getPackageName().equals(curUsageRecord.packageName)) {
                        // Example: record ends at 5000 and the final foreground event is at 8000;
                        // the 3000 ms gap exceeds 2000, so 5000 stays the end of the old record
                        // and a new one starts at 8000.
                        if (appEntity.getTimeStamp() - curUsageRecord.endTime > 2000L) {
                            usageRecords.add(curUsageRecord);
                            curUsageRecord = new UsageInterval();
                            curUsageRecord.startTime = appEntity.getTimeStamp();
                            curUsageRecord.endTime = endTime;
                            // If lastLockScreenTime is positive and more than 5000 ms after this
                            // event, the new record ends at the event itself and has zero length,
                            // so the check below doesn't add it.
                            if (MyApplication.getMyApplication().lastLockScreenTime > 0
                                    && MyApplication.getMyApplication().lastLockScreenTime > appEntity.getTimeStamp() + 5000) {
                                curUsageRecord.endTime = appEntity.getTimeStamp();
                            }
                            curUsageRecord.packageName = appEntity.getPackageName();
                            String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                            curUsageRecord.category = appName;
                        } else {
                            // Within the 2000 ms gap the open record is extended to endTime, or,
                            // under the same lock-time check, only up to this event.
                            curUsageRecord.endTime = endTime;
                            if (MyApplication.getMyApplication().lastLockScreenTime > 0
                                    && MyApplication.getMyApplication().lastLockScreenTime > appEntity.getTimeStamp() + 5000) {
                                curUsageRecord.endTime = appEntity.getTimeStamp();
                            }
                        }
                    } else {
                        // A different package or no open record: any open record is closed, taking
                        // this event's time as its end if it had none, and a new record starts
                        // here.
                        if (curUsageRecord != null) {
                            if (curUsageRecord.endTime == 0L) {
                                curUsageRecord.endTime = appEntity.getTimeStamp();
                            }
                            usageRecords.add(curUsageRecord);
                        }
                        curUsageRecord = new UsageInterval();
                        curUsageRecord.startTime = appEntity.getTimeStamp();
                        curUsageRecord.endTime = endTime;
                        if (MyApplication.getMyApplication().lastLockScreenTime > 0
                                && MyApplication.getMyApplication().lastLockScreenTime > appEntity.getTimeStamp() + 5000) {
                            curUsageRecord.endTime = appEntity.getTimeStamp();
                        }
                        curUsageRecord.packageName = appEntity.getPackageName();
                        String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                        curUsageRecord.category = appName;
                    }
                    // Zero-length records from the lock-time check are not stored. In the
                    // extended-record path this adds the record that was still open.
                    if (curUsageRecord.startTime != curUsageRecord.endTime) {
                        usageRecords.add(curUsageRecord);
                    }
                } else {
                    // Every event that isn't a first background event or a final foreground event
                    // is merged here and ends with continue, so curUsageRecord carries over to the
                    // next event.
                    if (curUsageRecord == null) {
                        curUsageRecord = new UsageInterval();
                    }
                    // An empty package name marks a fresh record: it starts at this event. If this
                    // is the last event it runs to endTime and is stored.
                    if (TextUtils.isEmpty(curUsageRecord.packageName)) {
                        curUsageRecord.packageName = appEntity.getPackageName();
                        curUsageRecord.startTime = appEntity.getTimeStamp();
                        String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                        curUsageRecord.category = appName;
                        if (i == appEvents.size() - 1) {
                            curUsageRecord.endTime = endTime;
                            usageRecords.add(curUsageRecord);
                        }
                    } else if (curUsageRecord.packageName.equals(appEntity.getPackageName())) {
                        // An end of 0 means the record has not been closed yet, so this event sets
                        // its first end time.
                        if (curUsageRecord.endTime == 0L) {
                            curUsageRecord.endTime = appEntity.getTimeStamp();
                            if (i == appEvents.size() - 1) {
                                usageRecords.add(curUsageRecord);
                            }
                        } else if (appEntity.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND || appEntity.getTimeStamp() - curUsageRecord.endTime <= 2000L) {
                            // Background events and foreground events within 2000 ms of the
                            // current end extend the record. Example: background at 5000 then
                            // foreground at 6000 leaves one record that now ends at 6000.
                            curUsageRecord.endTime = appEntity.getTimeStamp();
                            if (i == appEvents.size() - 1) {
                                usageRecords.add(curUsageRecord);
                            }
                        } else {
                            // A foreground event more than 2000 ms after the end stores the
                            // current record and opens a new one with end 0, to be set by the next
                            // event for this package.
                            usageRecords.add(curUsageRecord);
                            curUsageRecord = new UsageInterval();
                            curUsageRecord.startTime = appEntity.getTimeStamp();
                            curUsageRecord.endTime = 0L;
                            curUsageRecord.packageName = appEntity.getPackageName();
                            String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                            curUsageRecord.category = appName;
                            if (i == appEvents.size() - 1) {
                                curUsageRecord.endTime = endTime;
                                usageRecords.add(curUsageRecord);
                            }
                        }
                    } else {
                        // A different package stores the current record and opens one for the new
                        // package. Its end stays 0 until a later event or the last-event check
                        // sets it.
                        usageRecords.add(curUsageRecord);
                        curUsageRecord = new UsageInterval();
                        curUsageRecord.packageName = appEntity.getPackageName();
                        curUsageRecord.startTime = appEntity.getTimeStamp();
                        String appName = MyApplication.getMyApplication().getAppName(null, appEntity.getPackageName());
                        curUsageRecord.category = appName;
                        curUsageRecord.endTime = 0;
                        if (i == appEvents.size() - 1) {
                            curUsageRecord.endTime = endTime;
                            usageRecords.add(curUsageRecord);
                        }
                    }
                    // 当前记录保留到下一个事件继续合并
                    continue;
                }
                // Reached only from the first-event and last-event branches, so the next event
                // starts a new record.
                curUsageRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("UseTimeDataManager", "mList.size:" + usageRecords.size());
    }

    /**
     * Builds one AppUseTimeEntity per package with a day date, per-hour TimeBeans, and total time
     * and count summed from those hours. Packages with 0 total seconds are left out. Each
     * package's records are merged by AppUsageStatsUtils.mergeSessions, cut at hour boundaries and
     * summed per hour.
     */
    public List getAppUseTimeList() {
        List appUseTimeList = new ArrayList();
        try {
            // Maps package names to category ids read as Long; a package with no entry gets -1.
            Map categoryUploadMap = AppCategoryEntityCtr.queryEntites();
            LogUtils.e("UseTimeDataManager", categoryUploadMap);
            LogUtils.e("UseTimeDataManager", usageByPackage);
            SimpleDateFormat debugFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            Iterator iterator = packageNames.iterator();
            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                List recordsList = (List) groupRecordsByPackage().get(packageName);
                if (recordsList == null) {
                    recordsList = new ArrayList();
                }

                // Copy of the package's records so adding usageByPackage sessions doesn't change
                // the grouped list.
                List mergedSessions = new ArrayList(recordsList);
                // The category id is used only for the excludedCategoryIds lookup below.
                long queryBeginMillis = (categoryUploadMap.get(packageName) != null ? (Long) categoryUploadMap.get(packageName) : -1L);
                // The id is wrapped in commas so whole ids match: an id of 2 matches ",2," and not
                // the ",28," inside the list. -1 never matches.
                if (excludedCategoryIds.contains("," + queryBeginMillis + ",")) {
                    List packageRecords = (List) usageByPackage.get(packageName);
                    if (packageRecords != null) {
                        mergedSessions.addAll(packageRecords);
                    }
                }

                long totalMillis = 0L;
                // totalSeconds from the combined sessions is only written to the log; the reported
                // time comes from normalSessions below.
                for (Iterator sessionIterator = AppUsageStatsUtils.mergeSessions(mergedSessions).iterator();
                     sessionIterator.hasNext(); ) {
                    UsageInterval session = (UsageInterval) sessionIterator.next();
                    totalMillis += session.endTime - session.startTime;
                }
                long totalSeconds = totalMillis / 1000L;
                // Merges only this package's own records; these sessions feed the hourly split and
                // the reported totals.
                List normalSessions = AppUsageStatsUtils.mergeSessions(recordsList);

                AppUseTimeEntity appUseTime = new AppUseTimeEntity();
                appUseTime.setPackageName(packageName);
                String appName = MyApplication.getMyApplication().getAppName(null, packageName);
                appUseTime.setAppName(appName);
                appUseTime.setUseDate(DateUtils2.formatDate(startTime));

                // The first call sorts normalSessions in place and cuts each session at hour
                // boundaries; the second sums the pieces per hour.
                List timeBeanList = splitRecordsByHour(normalSessions);
                List useTimeList = splitUsageByHour(timeBeanList);

                long hourlyUsedTimeSum = 0L;
                int hourlyUsedCountSum = 0;
                Iterator useTimeIterator = useTimeList.iterator();
                while (useTimeIterator.hasNext()) {
                    AppUseTimeEntity.TimeBean useTime = (AppUseTimeEntity.TimeBean) useTimeIterator.next();
                    hourlyUsedTimeSum += useTime.getUsedTime();
                    hourlyUsedCountSum += useTime.getUsedCount();
                }


                LogUtils.e("UseTimeDataManager", "pkg:"
                        + packageName
                        + ",allAddTime:"
                        + totalSeconds
                        + ",pkgUseTime:"
                        + hourlyUsedTimeSum);

                // Reported time and count are the sums of the hourly TimeBeans, so per-hour
                // rounding down to whole seconds carries into the total.
                appUseTime.setUsedTime(hourlyUsedTimeSum);
                appUseTime.setUsedCount(hourlyUsedCountSum);
                appUseTime.setAppUsingHourVoList(useTimeList);
                // Packages whose hourly sums come to 0 seconds are not reported.
                if (appUseTime.getUsedTime() > 0L) {
                    appUseTimeList.add(appUseTime);
                }
                LogUtils.e("UseTimeDataManager", appUseTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appUseTimeList;
    }


    /**
     * 加载当天的统计数据
     */
    public void loadTodayUsage() {
        // The window runs from today's start to now in milliseconds, and loadUsageRange sets the
        // same values on the fields again.
        startTime = DateUtils2.getTodayStart();
        endTime = System.currentTimeMillis();
        loadUsageRange(startTime, endTime);
    }

    /**
     * 加载startTime 到 endTime的统计数据
     */
    public void loadUsageRange(long startTime, long endTime) {
        // Replaces all shared state for the new window, so results from an earlier load are
        // discarded. usageByPackage is also refreshed here.
        this.startTime = startTime;
        this.endTime = endTime;
        appEvents = new ArrayList();
        screenEvents = new ArrayList();
        packageNames = new ArrayList();
        // The sessions are loaded for the whole window; only getAppUseTimeList reads them.
        usageByPackage = AppUsageStatsUtils.getUsageSessionMap(MyApplication.getInstance(), startTime, endTime, true);
        usageRecords = new ArrayList();
        LogUtils.e("UseTimeDataManager", "startTime:" + startTime + "\tendTime:" + endTime);
        // Paired event records from the stats helper. If none are returned the method stops with
        // empty event lists and no usage records.
        ArrayList eventList = AppUsageStatsUtils.getPairedEventRecords(MyApplication.getInstance(), startTime, endTime);
        // Early return leaves appEvents, screenEvents and usageRecords empty, so the getters
        // return empty lists.
        if (eventList == null || eventList.size() == 0) {
            return;
        }
        // The bind-time clamp applies to app events only. Screen events are kept for the whole
        // window, and this.startTime stays unclamped.
        long start=startTime;
        UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
        long bindTimeMillis = userInfo != null ? userInfo.getBindTime() * 1000L : 0L;
        if (bindTimeMillis > start) {
            start = bindTimeMillis;
        }
        LogUtils.e("UseTimeDataManager", "start:" + start);
        // Foreground and background events after the clamped start go to appEvents, screen events
        // go to screenEvents, and any other type is dropped.
        for (int i = 0; i < eventList.size(); i++) {
            AppEvent event = (AppEvent) eventList.get(i);
            if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND && event.getEventType() != UsageEvents.Event.MOVE_TO_BACKGROUND) {
                if (event.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || event.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE)
                    screenEvents.add(event);
            } else if (event.getTimeStamp() >= start)
                appEvents.add(event);
        }
        // Usage records must be rebuilt after each load because the lists were just reset.
        buildUsageRecords();
    }

    /**
     * 加载当天的统计数据
     */
    public void loadTodayScreenEvents() {
        // Sets the window to today's start through now, then loads with the screen-event path,
        // which leaves usageByPackage unchanged.
        startTime = DateUtils2.getTodayStart();
        endTime = System.currentTimeMillis();
        loadScreenEventRange(startTime, endTime);
    }

    /**
     * 加载startTime 到 endTime的统计数据
     */
    public void loadScreenEventRange(long startTime, long endTime) {
        // Like loadUsageRange but with AppUsageStatsUtils.buildEventRecords as the source.
        // usageByPackage is not refreshed, so getAppUseTimeList uses sessions from an earlier
        // load, or an empty map after construction.
        this.startTime = startTime;
        this.endTime = endTime;
        appEvents = new ArrayList();
        screenEvents = new ArrayList();
        packageNames = new ArrayList();
        usageRecords = new ArrayList();
        LogUtils.e("UseTimeDataManager", "startTime:" + startTime + "\tendTime:" + endTime);
        // If this returns null or empty, the fields stay as reset above and usageRecords stays
        // empty.
        ArrayList eventRecords = AppUsageStatsUtils.buildEventRecords(MyApplication.getInstance(), startTime, endTime);
        if (eventRecords == null || eventRecords.size() == 0) {
            return;
        }
        UserInfoResp userInfo = MyApplication.getMyApplication().getUserInfoResp();
        long bindTimeMillis = userInfo != null ? userInfo.getBindTime() * 1000L : 0L;
        // Only the parameter is moved to the bind time; the field keeps the original start, so
        // getScreenOnTimes still measures from it.
        if (bindTimeMillis > startTime) {
            startTime = bindTimeMillis;
        }
        LogUtils.e("UseTimeDataManager", "start:" + startTime);
        for (int i = 0; i < eventRecords.size(); i++) {
            AppEvent record = (AppEvent) eventRecords.get(i);
            // Foreground and background events at or after the clamped start go to appEvents, and
            // screen events go to screenEvents whatever their time.
            if (record.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND || record.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                if (record.getTimeStamp() >= startTime) {
                    appEvents.add(record);
                }
            } else if (record.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || record.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                screenEvents.add(record);
            }
        }
        // Builds usageRecords and packageNames from the freshly filtered appEvents.
        buildUsageRecords();
    }

    /**
     * Sorts the given list in place by start time, earliest first, then cuts each record at
     * clock-hour boundaries of the day holding startTime. Pieces come out grouped by starting
     * hour. Each piece keeps the record's packageName and label.
     */
    public final List splitRecordsByHour(List recordsList) {
        List splitRecordsList = new ArrayList();
        // The comparator returns -1 when record2 starts later, giving ascending start times, and
        // uses signs rather than narrowing the long difference to int.
        Collections.sort(recordsList, (record1, record2) -> {
            long diff = ((UsageInterval) record2).startTime - ((UsageInterval) record1).startTime;
            if (diff > 0) {
                return -1;
            }
            if (diff < 0) {
                return 1;
            }
            return 0;
        });

        // Only records starting in hours 0 to 23 of that day are split. Pieces past hour 23 are
        // still produced for records that run into the next day.
        long dayStart = DateUtils2.getDayStart(startTime);
        for (int hour = 0; hour < 24; hour++) {
            for (int i = 0; i < recordsList.size(); i++) {
                UsageInterval record = (UsageInterval) recordsList.get(i);
                int startHour = (int) ((record.startTime - dayStart) / 3600000L);
                // Adding 1 makes the loop produce at least one piece. Example: 10:30 to 12:15
                // gives startHour 10 and endHour 13, so pieces 10:30 to 11:00, 11:00 to 12:00 and
                // 12:00 to 12:15.
                int endHour = (int) ((record.endTime - dayStart) / 3600000L) + 1;
                if (startHour == hour) {
                    while (startHour < endHour) {
                        // Each piece is the hour slot clipped to the record; a record ending
                        // exactly on an hour boundary also yields a zero-length piece at that
                        // boundary.
                        long splitStart = dayStart + startHour * 3600000L;
                        long splitEnd = dayStart + (startHour + 1) * 3600000L;
                        if (splitStart < record.startTime) {
                            splitStart = record.startTime;
                        }
                        if (record.endTime < splitEnd) {
                            splitEnd = record.endTime;
                        }
                        // Pieces are new UsageInterval objects, so the original records keep their
                        // times.
                        splitRecordsList.add(new UsageInterval(record.packageName, record.label, splitStart, splitEnd));
                        startHour++;
                    }
                }
            }
        }

        return splitRecordsList;
    }
}
