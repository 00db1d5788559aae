package com.melromex.kid.client.utils.AppUsage;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.AppUsedTimeEntity;
import com.melromex.kid.utils.SharedPreUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.policy.AppLimitTipManager;
import app.model.MessageInfo;
import app.device.DateUtils2;
import com.melromex.kid.utils.AppUsage.AppEvent;
import com.melromex.kid.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers over UsageStatsManager and NetworkStatsManager. The lists are raw
 * types whose element class depends on the method.
 */
public abstract class AppUsageStatsUtils {

    /**
     * Picks the largest unit that fits, in steps of 1024, and drops the decimal for values over
     * 100. So 1536 gives "1.5 KB", 157286400 gives "150 MB", and exactly 1024 gives "1024 B"
     * because the KB branch needs more than 1024. The decimal separator follows the default
     * locale.
     */
    public static String formatBytes(long bytes) {
        // 1024 * 1024 * 1024 is 2^30, which still fits in an int, so these constants do not
        // overflow before widening.
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) bytes / (1024 * 1024 * 1024));
        } else if (bytes >= 1024 * 1024) {
            float mbs = (float) bytes / (1024 * 1024);
            return String.format(mbs > 100 ? "%.0f MB" : "%.1f MB", mbs);
        } else if (bytes > 1024) {
            float kbs = (float) bytes / (1024);
            return String.format(kbs > 100 ? "%.0f KB" : "%.1f KB", kbs);
        } else {
            return String.format("%d B", bytes);
        }
    }
    /**
     * Serializes every event in the window as {mClass, mEventType, mPackage, mTimeStamp}. Returns
     * "[]" when there are no events and "" if the query itself throws.
     */
    public static String queryEventsJson(long startTime, long endTime,String tag) {
        // The log helper is given seconds, hence the division by 1000.
        LogUtils.i("PustUtils", tag+"\t" + "start:" + DateUtils2.formatTimestamp(startTime/1000) + "\t" + "end:" + DateUtils2.formatTimestamp(endTime/1000));
        JSONArray jsonArray = new JSONArray();
        String result = "";
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) MyApplication.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
            UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
            JSONObject jsonObj = null;
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            while (usageEvents.hasNextEvent()) {
                UsageEvents.Event event = new UsageEvents.Event();
                usageEvents.getNextEvent(event);
                int eventType = event.getEventType();
                jsonObj = new JSONObject();
                // A failed put still appends the partly filled object, so each event yields one
                // array element.
                try {
                    jsonObj.put("mClass", event.getClassName());
                    jsonObj.put("mEventType", event.getEventType());
                    jsonObj.put("mPackage", event.getPackageName());
                    // Timestamps use the device's default time zone and include milliseconds.
                    jsonObj.put("mTimeStamp", mFormat.format(new Date(event.getTimeStamp())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObj);
            }
            result = jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sums received and sent bytes over all buckets and returns them as formatted strings. A null
     * input gives an empty object without the rxBytes and txBytes keys. No buckets gives "0 B" for
     * both.
     */
    public static JSONObject networkStatsToJson(NetworkStats networkStats) {
        JSONObject obj = new JSONObject();
        if (networkStats == null) {
            return obj;
        }
        long rxTotal = 0;
        long txTotal = 0;

        try {
            while (networkStats.hasNextBucket()) {
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                networkStats.getNextBucket(bucket);
                rxTotal += bucket.getRxBytes();
                txTotal += bucket.getTxBytes();
            }

            obj.put("rxBytes", formatBytes(rxTotal));
            obj.put("txBytes", formatBytes(txTotal));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Returns start and end AppEvent pairs grouped by package. Screen (15, 16) and power
     * (26, 27) events are kept for every package. Resume, pause and stop events are kept only when
     * the package name occurs as a substring of the stored "limitApps" string.
     */
    public static ArrayList buildEventRecords(Context context, long startTime, long endTime) {
        ArrayList _events = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
        List packageNames = new ArrayList();
        String limitApps = SharedPreUtil.getString("limitApps");
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if (eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE || eventType == UsageEvents.Event.DEVICE_SHUTDOWN || eventType == UsageEvents.Event.DEVICE_STARTUP) {
                _events.add(event);
            }
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND || eventType == UsageEvents.Event.MOVE_TO_BACKGROUND || eventType == UsageEvents.Event.ACTIVITY_STOPPED) {
                if (limitApps.contains(event.getPackageName())) {
                    _events.add(event);
                }
                // packageNames collects every package with a resume, pause or stop, limited or
                // not. Packages outside limitApps then see only the shared screen events and
                // produce no pairs.
                if (packageNames.contains(event.getPackageName()) == false) {
                    packageNames.add(event.getPackageName());
                }
            }
        }

        LogUtils.i("EventUtils", "startTime:" + startTime + "\t" + "endTime:" + endTime);
        LogUtils.e("EventUtils", "mEventSize:" + _events.size());
        LogUtils.e("EventUtils", packageNames);

        ArrayList _allList = new ArrayList<>();

        for (int j = 0; j < packageNames.size(); j++) {
            String _packageName = (String) packageNames.get(j);
            ArrayList events = new ArrayList<>();
            // The index i refers to _events, which mixes all packages, so _events.get(i - 1) below
            // may belong to another package.
            for (int i = 0; i < _events.size(); i++) {
                UsageEvents.Event event = (UsageEvents.Event) _events.get(i);
                try {
                    if (event.getTimeStamp() < startTime) {
                        continue;
                    }
                    int eventType = event.getEventType();
                    if (eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE || eventType == UsageEvents.Event.DEVICE_SHUTDOWN || eventType == UsageEvents.Event.DEVICE_STARTUP) {
                        events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), eventType, i));
                    }
                    // If this package's first record is a pause or stop, and nothing came before
                    // it (not even a screen event), a start is made up. It is placed at startTime
                    // when i == 0, or else at the previous collected event's time.
                    if (_packageName.equals(event.getPackageName()) && (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND || eventType == UsageEvents.Event.ACTIVITY_STOPPED)) {
                        if (events.size() == 0) {
                            //第一次有后台行为
                            if (i == 0) {
                                events.add(new AppEvent(event.getPackageName(), event.getClassName(), startTime, UsageEvents.Event.MOVE_TO_FOREGROUND, i));
                            } else {
                                events.add(new AppEvent(event.getPackageName(), event.getClassName(), ((UsageEvents.Event) _events.get(i - 1)).getTimeStamp(), UsageEvents.Event.MOVE_TO_FOREGROUND, i));
                            }
                        }
                        events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), eventType, i));
                    } else if (_packageName.equals(event.getPackageName())) {
                        events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), eventType, i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.e("EventUtils", events);

            ArrayList list = new ArrayList<>();

            for (int i = 0; i < events.size(); i++) {
                AppEvent record = (AppEvent) events.get(i);
                if (record.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    list.add(record);
                    // Looks ahead from each start for its end. The end is the next screen or power
                    // event, or the next pause, stop or resume whose getClassName() matches.
                    for (int k = i + 1; k < events.size(); k++) {
                        AppEvent _record = (AppEvent) events.get(k);
                        int eventType = _record.getEventType();
                        if (eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE || eventType == UsageEvents.Event.DEVICE_SHUTDOWN || eventType == UsageEvents.Event.DEVICE_STARTUP) {
                            list.add(new AppEvent(record.getPackageName(), record.getClassName(), _record.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, k));
                            break;
                        }
                        if (record.getClassName().equals(_record.getClassName()) && (eventType == UsageEvents.Event.MOVE_TO_BACKGROUND || eventType == UsageEvents.Event.ACTIVITY_STOPPED)) {
                            list.add(new AppEvent(record.getPackageName(), record.getClassName(), _record.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, k));
                            break;
                        }
                        if (record.getClassName().equals(_record.getClassName()) && eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            list.add(new AppEvent(record.getPackageName(), record.getClassName(), _record.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, k));
                            break;
                        }
                        // This limit test runs after the other tests on record k. With a start at
                        // i = 5, records 6 to 9 are checked, and if none of them ends it, the end
                        // takes record 6's time.
                        if (k - i > 3) {
                            list.add(new AppEvent(record.getPackageName(), record.getClassName(), ((AppEvent) events.get(i + 1)).getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, k));
                            break;
                        }
                    }
                }
            }

            // A start left as the final entry without an end is closed at the current time. Only
            // the final entry is closed this way.
            if (list.size() > 0 && ((AppEvent) list.get(list.size() - 1)).getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                AppEvent _record = (AppEvent) list.get(list.size() - 1);
                list.add(new AppEvent(_record.getPackageName(), _record.getClassName(), System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_BACKGROUND, list.size()));
            }

            _allList.addAll(list);
        }

        return _allList;
    }

    /**
     * Maps each package to its foreground-service intervals (19 start, 20 stop) as
     * AppUsedTimeEntity items. This app's own package is excluded, and packages with no interval
     * are left out of the map.
     */
    public static Map getAppUsedTimeMap(Context context, long startTime, long endTime) {
        ArrayList list = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
        ArrayList<String> packageNames = new ArrayList<>();
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if ((eventType == UsageEvents.Event.FOREGROUND_SERVICE_START || eventType == UsageEvents.Event.FOREGROUND_SERVICE_STOP) && !"com.melromex.kid".equals(event.getPackageName()) && !"com.melromex.kid".equals(event.getPackageName())) {
                list.add(event);
                if (packageNames.contains(event.getPackageName()) == false) {
                    packageNames.add(event.getPackageName());
                }
            }
        }
        Map allLists = new HashMap<>();
        for (String packageName : packageNames) {
            ArrayList _list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                UsageEvents.Event event = (UsageEvents.Event) list.get(i);
                if (event.getPackageName().equals(packageName)) {
                    // Only starts open an interval. Stops are consumed by the search below.
                    if (event.getEventType() != UsageEvents.Event.FOREGROUND_SERVICE_STOP) {

                        // A start that is the last event has nothing to pair with, so it runs
                        // until now.
                        if (i == list.size() - 1) {
                            AppUsedTimeEntity item = new AppUsedTimeEntity();
                            item.setPackageName(event.getPackageName());
                            item.setStartTime(event.getTimeStamp());
                            item.setEndTime(System.currentTimeMillis());
                            _list.add(item);
                        }
                        for (int j = i + 1; j < list.size(); j++) {
                            UsageEvents.Event item = (UsageEvents.Event) list.get(j);
                            // Pairing matches on class name only. The first later event with the
                            // same class decides: a stop closes the interval, and another start
                            // discards this one.
                            if (event.getClassName().equals(item.getClassName())) {
                                if (item.getEventType() == UsageEvents.Event.FOREGROUND_SERVICE_STOP) {
                                    AppUsedTimeEntity _item = new AppUsedTimeEntity();
                                    _item.setPackageName(event.getPackageName());
                                    _item.setStartTime(event.getTimeStamp());
                                    _item.setEndTime(item.getTimeStamp());
                                    _list.add(_item);
                                }
                                break;
                            }
                            // No later event had the same class, so the interval stays open until
                            // now.
                            if (j == list.size() - 1) {
                                AppUsedTimeEntity _item = new AppUsedTimeEntity();
                                _item.setPackageName(event.getPackageName());
                                _item.setStartTime(event.getTimeStamp());
                                _item.setEndTime(System.currentTimeMillis());
                                _list.add(_item);
                            }
                        }
                    }
                }
            }
            if (_list.size() > 0) {
                allLists.put(packageName, _list);
            }
        }

        return allLists;
    }

    /**
     * Uses the same pairing as getAppUsedTimeMap but yields UsageInterval values. isNeedLatest
     * controls whether unclosed starts are kept, with the current time as their end.
     */
    public static Map getUsageSessionMap(Context context, long startTime, long endTime, boolean isNeedLatest) {
        ArrayList list = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
        ArrayList<String> packageNames = new ArrayList<>();
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if ((eventType == UsageEvents.Event.FOREGROUND_SERVICE_START || eventType == UsageEvents.Event.FOREGROUND_SERVICE_STOP) && !"com.melromex.kid".equals(event.getPackageName()) && !"com.melromex.kid".equals(event.getPackageName())) {
                list.add(event);
                if (packageNames.contains(event.getPackageName()) == false) {
                    packageNames.add(event.getPackageName());
                }
            }
        }

        // Receives every package seen, including those that end up with no sessions in the
        // returned map.
        AppLimitTipManager.getInstance().setAppList2(packageNames);

        Map allLists = new HashMap<>();
        for (String packageName : packageNames) {
            ArrayList sessionList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                UsageEvents.Event event = (UsageEvents.Event) list.get(i);
                if (event.getPackageName().equals(packageName)) {
                    if (event.getEventType() != UsageEvents.Event.FOREGROUND_SERVICE_STOP) {
                        if (i == list.size() - 1 && isNeedLatest) {
                            UsageInterval usageInterval = new UsageInterval();
                            usageInterval.packageName = event.getPackageName();
                            usageInterval.className = event.getClassName();
                            usageInterval.startTime = event.getTimeStamp();
                            usageInterval.endTime = System.currentTimeMillis();
                            sessionList.add(usageInterval);
                        }
                        for (int j = i + 1; j < list.size(); j++) {
                            UsageEvents.Event item = (UsageEvents.Event) list.get(j);
                            if (event.getClassName().equals(item.getClassName())) {
                                if (item.getEventType() == UsageEvents.Event.FOREGROUND_SERVICE_STOP) {
                                    UsageInterval usageInterval = new UsageInterval();
                                    usageInterval.packageName = event.getPackageName();
                                    usageInterval.className = event.getClassName();
                                    usageInterval.startTime = event.getTimeStamp();
                                    usageInterval.endTime = item.getTimeStamp();
                                    sessionList.add(usageInterval);
                                }
                                break;
                            }
                            if (j == list.size() - 1 && isNeedLatest) {
                                UsageInterval usageInterval = new UsageInterval();
                                usageInterval.packageName = event.getPackageName();
                                usageInterval.className = event.getClassName();
                                usageInterval.startTime = event.getTimeStamp();
                                usageInterval.endTime = System.currentTimeMillis();
                                sessionList.add(usageInterval);
                                break;
                            }
                        }
                    }
                }
            }
            if (sessionList.size() > 0) {
                allLists.put(packageName, sessionList);
            }
        }

        return allLists;
    }

    /**
     * Builds a flat list of start and end AppEvent pairs from resume (1), pause (2), stop
     * (23), screen (15, 16) and power (26, 27) events. Starts are written with type 1 and ends
     * with type 2. A start with no end found and no stop seen adds nothing, unless it is the last
     * event, where it is kept as an open start.
     */
    public static ArrayList getPairedEventRecords(Context context, long startTime, long endTime) {
        ArrayList list = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND || eventType == UsageEvents.Event.MOVE_TO_BACKGROUND || eventType == UsageEvents.Event.ACTIVITY_STOPPED || eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE ||
                    eventType == UsageEvents.Event.DEVICE_SHUTDOWN || eventType == UsageEvents.Event.DEVICE_STARTUP) {
                list.add(event);
            }
        }

        LogUtils.i("EventUtils", "startTime:" + startTime + "\t" + "endTime:" + endTime);
        LogUtils.e("EventUtils", "mEventSize:" + list.size());

        ArrayList events = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            UsageEvents.Event event = (UsageEvents.Event) list.get(i);
            try {
                // Events before startTime are skipped but keep their index i, so the look-ahead
                // and list.get(i + 1) still see them.
                if (event.getTimeStamp() < startTime) {
                    continue;
                }
                AppEvent record = new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), event.getEventType(), i);
                // A pause as the very first event means the app was already in front when the
                // window opened. The synthetic start takes the pause's own timestamp, so this pair
                // has zero length.
                if (i == 0 && event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                    events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), UsageEvents.Event.MOVE_TO_FOREGROUND, i));
                    events.add(record);
                } else if (event.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || event.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                    events.add(record);
                } else if (event.getEventType() == UsageEvents.Event.DEVICE_SHUTDOWN) {
                    events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), UsageEvents.Event.SCREEN_NON_INTERACTIVE, i));
                } else if (event.getEventType() == UsageEvents.Event.DEVICE_STARTUP) {
                    events.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), UsageEvents.Event.SCREEN_INTERACTIVE, i));
                } else {
                    // The last event has nothing after it to pair with, so a resume there is kept
                    // as an open start.
                    if (i == list.size() - 1 && event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        events.add(record);
                    }
                    // Pauses and stops are not emitted on their own. They only serve as ends found
                    // by the look-ahead below.
                    if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        continue;
                    }
                    //紧随其后的屏幕事件视为结束
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && i < list.size() - 2) {
                        UsageEvents.Event next = (UsageEvents.Event) list.get(i + 1);
                        if (next.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || next.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                            events.add(record);
                            events.add(new AppEvent(event.getPackageName(), event.getClassName(), next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, i + 1));
                            continue;
                        }
                    }
                    //向后查找结束事件
                    int j = i + 1;
                    int count = 0;
                    AppEvent homeCacheRecord = null;
                    // Scans forward for the end of this resume. count caps the scan, so after 101
                    // events the session is closed with what was found so far.
                    for (; j < list.size(); j++) {
                        count += 1;
                        UsageEvents.Event next = (UsageEvents.Event) list.get(j);

                        String nextPackageName = TextUtils.isEmpty(next.getPackageName()) ? "" : next.getPackageName();
                        String nextClassName = TextUtils.isEmpty(next.getClassName()) ? "" : next.getClassName();

                        // Any screen or power event ends the session. If the event right after it
                        // is a pause or stop of the same package and class, that later time
                        // becomes the end.
                        if (next.getEventType() == UsageEvents.Event.SCREEN_INTERACTIVE || next.getEventType() == UsageEvents.Event.SCREEN_NON_INTERACTIVE ||
                                next.getEventType() == UsageEvents.Event.DEVICE_SHUTDOWN || next.getEventType() == UsageEvents.Event.DEVICE_STARTUP) {
                            events.add(record);
                            //避免数组越界
                            if (j + 1 < list.size()) {
                                next = (UsageEvents.Event) list.get(j + 1);
                                nextPackageName = TextUtils.isEmpty(next.getPackageName()) ? "" : next.getPackageName();
                                nextClassName = TextUtils.isEmpty(next.getClassName()) ? "" : next.getClassName();
                                //后台执行事件
                                if ((next.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND || next.getEventType() == UsageEvents.Event.ACTIVITY_STOPPED) &&
                                        nextPackageName.equals(event.getPackageName()) && nextClassName.equals(event.getClassName())) {
                                    events.add(new AppEvent(event.getPackageName(), event.getClassName(), next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, j));
                                    homeCacheRecord = null;
                                    break;
                                }
                            }
                            // Otherwise the end falls back to the time of the event directly after
                            // the start, not the time of the screen event.
                            next = (UsageEvents.Event) list.get(i + 1);
                            events.add(new AppEvent(record.getPackageName(), record.getClassName(), next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, i + 1));
                            break;
                        }
                        else if ((next.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && nextPackageName.equals(event.getPackageName()) && nextClassName.equals(event.getClassName())) || count > 100) {
                            events.add(record);
                            if (homeCacheRecord != null) {
                                events.add(homeCacheRecord);
                                homeCacheRecord = null;
                            } else {
                                next = (UsageEvents.Event) list.get(i + 1);
                                events.add(new AppEvent(record.getPackageName(), record.getClassName(), next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, i + 1));
                            }
                            break;
                        }
                        else if (next.getEventType() == UsageEvents.Event.ACTIVITY_STOPPED && nextPackageName.equals(event.getPackageName()) && nextClassName.equals(event.getClassName())) {
                            homeCacheRecord = new AppEvent(next.getPackageName(), nextClassName, next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, j);
                        }
                        else if (next.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && nextPackageName.equals(event.getPackageName()) && nextClassName.equals(event.getClassName())) {
                            events.add(record);
                            events.add(new AppEvent(next.getPackageName(), nextClassName, next.getTimeStamp(), UsageEvents.Event.MOVE_TO_BACKGROUND, j));
                            homeCacheRecord = null;
                            break;
                        }
                    }
                    // When the scan stops with a remembered stop still set, that stop is written
                    // as the end, with another copy of the start.
                    if (homeCacheRecord != null) {
                        events.add(record);
                        events.add(homeCacheRecord);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (list.size() > 0) {
                // Looks only at the last collected event, which may predate startTime. If it is a
                // resume of one of the two listed packages, its class name is posted on the
                // default EventBus as a MessageInfo labelled "WeChat".
                UsageEvents.Event event = (UsageEvents.Event) list.get(list.size() - 1);
                //微信检测
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && ("com.tencent.mm".equals(event.getPackageName()) || "com.tencent.mobileqq".equals(event.getPackageName()))) {
                    String bodyString = event.getClassName();
                    EventBus.getDefault().post(new MessageInfo("WeChat", bodyString));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return events;
    }

    /**
     * Builds a text report: the window bounds, whole-device mobile and Wi-Fi totals, then totals
     * for this app's own uid. Any exception stops the report at that step and returns the lines
     * built so far.
     */
    public static String buildNetworkReport(long startTime, long endTime) {
        ApplicationInfo ai = MyApplication.getInstance().getApplicationInfo();
        StringBuilder eventBuilder = new StringBuilder();
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_003)).append(mFormat.format(new Date(startTime))).append("\n");
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_004)).append(mFormat.format(new Date(endTime))).append("\n");
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) MyApplication.getInstance().getSystemService(Context.NETWORK_STATS_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Mobile summaries are keyed by subscriber id. If reading it throws, only the two time
            // lines are returned.
            String subscriberId = telephonyManager.getSubscriberId();
            NetworkStats.Bucket mMobilenetworkStatsBucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, endTime);
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_005)).append(formatBytes(mMobilenetworkStatsBucket.getRxBytes())).append("\n");
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_006)).append(formatBytes(mMobilenetworkStatsBucket.getTxBytes())).append("\n");
            NetworkStats.Bucket mWIFInetworkStatsBucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI,
                    null, startTime, endTime);
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_007)).append(formatBytes(mWIFInetworkStatsBucket.getRxBytes())).append("\n");
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_008)).append(formatBytes(mWIFInetworkStatsBucket.getTxBytes())).append("\n");
            JSONObject mobileNetworkStatsObject = networkStatsToJson(networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_MOBILE, null, startTime,
                    endTime, ai.uid));
            // get() throws if the key is absent, as happens when queryDetailsForUid returned null.
            // The catch then ends the report here.
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_009)).append(mobileNetworkStatsObject.get("rxBytes")).append("\n");
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_010)).append(mobileNetworkStatsObject.get("txBytes")).append("\n");
            JSONObject wifiNetworkStatsObject = networkStatsToJson(networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI, null, startTime, endTime,
                    ai.uid));
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_011)).append(wifiNetworkStatsObject.get("rxBytes")).append("\n");
            eventBuilder.append(MyApplication.getInstance().getString(R.string.eventutils_text_012)).append(wifiNetworkStatsObject.get("txBytes")).append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventBuilder.toString();
    }

    /**
     * Returns screen events as AppEvent, with shutdown (26) mapped to screen-off (16) and
     * startup (27) mapped to screen-on (15).
     */
    public static ArrayList getScreenEvents(Context context, long startTime, long endTime) {
        ArrayList list = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(startTime, endTime);
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if (eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                list.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), event.getEventType()));
            }
            if (eventType == UsageEvents.Event.DEVICE_SHUTDOWN) {
                list.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), UsageEvents.Event.SCREEN_NON_INTERACTIVE));
            }

            if (eventType == UsageEvents.Event.DEVICE_STARTUP) {
                list.add(new AppEvent(event.getPackageName(), event.getClassName(), event.getTimeStamp(), UsageEvents.Event.SCREEN_INTERACTIVE));
            }
        }
        return list;
    }

    /**
     * Returns the latest MOVE_TO_FOREGROUND event of the last 30 seconds, or null if there is
     * none. queryEvents yields events oldest first, so the last element is the newest.
     */
    public static UsageEvents.Event getLastForegroundEvent(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(System.currentTimeMillis() - 30 * 1000, System.currentTimeMillis());
        List<UsageEvents.Event> foregroundEvents = new ArrayList<>();

        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);

            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundEvents.add(event);
            }
        }

        if (!foregroundEvents.isEmpty()) {
            return foregroundEvents.get(foregroundEvents.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * Tries a 10-second window first and widens to 60 seconds only if that is empty, so the result
     * covers one window, never both.
     */
    public static ArrayList getRecentForegroundEvents(Context context) {
        ArrayList list = new ArrayList<>();
        list.addAll(getForegroundEventsSince(context, System.currentTimeMillis() - 10 * 1000));
        if (list.isEmpty()) {
            list.addAll(getForegroundEventsSince(context, System.currentTimeMillis() - 60 * 1000));
        }
        return list;
    }

    /**
     * Keeps resume, pause and screen events. Power events are not included.
     */
    public static ArrayList getForegroundEventsSince(Context context, long start) {
        ArrayList eventList = new ArrayList<>();

        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = usageStatsManager.queryEvents(start, System.currentTimeMillis());
        while (usageEvents.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            int eventType = event.getEventType();
            if (eventType == UsageEvents.Event.MOVE_TO_FOREGROUND || eventType == UsageEvents.Event.MOVE_TO_BACKGROUND || eventType == UsageEvents.Event.SCREEN_INTERACTIVE || eventType == UsageEvents.Event.SCREEN_NON_INTERACTIVE) {
                eventList.add(event);
            }
        }

        return eventList;
    }

    /**
     * Returns an empty list unless the window starts at or after DateUtils2.getTodayStart()
     * and spans at least 2 minutes (120000 ms). Entries with zero foreground time are dropped.
     */
    public static ArrayList getUsageStatsList(Context context, long startTime, long endTime) {
        ArrayList list = new ArrayList<>();
        try {
            boolean isShow = false;
            if (startTime >= DateUtils2.getTodayStart()) {
                if (endTime - startTime >= 2 * 60 * 1000) {
                    isShow = true;
                }
            }

            if (isShow) {
                UsageStatsManager usageStats = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                Map<String, UsageStats> map = usageStats.queryAndAggregateUsageStats(startTime, endTime);
                for (Map.Entry<String, UsageStats> entry : map.entrySet()) {
                    UsageStats usageStat = entry.getValue();
                    if (usageStat.getTotalTimeInForeground() > 0) {
                        list.add(usageStat);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Sorts the caller's list in place, newest start first, then folds each interval into the last
     * merged one when they overlap. Null or empty input gives a new empty list.
     */
    public static List mergeSessions(List events) {

        List merged = new ArrayList<>();

        if (events == null || events.size() == 0) {
            return merged;
        }

        Collections.sort((List<UsageInterval>) events,  (UsageInterval o1,UsageInterval o2) -> {
            // Comparing the sign of the long difference avoids the overflow that a cast to int
            // could cause.
            long value =  o2.startTime - o1.startTime;
            if (value > 0) {
                return 1;
            } else if (value < 0) {
                return -1;
            } else {
                return 0;
            }
        });

        for (UsageInterval event : (List<UsageInterval>) events) {
            // Only the last merged interval is tested, which relies on the sort just done.
            if (!merged.isEmpty() && ((UsageInterval)merged.get(merged.size() - 1)).overlaps(event)) {
                merged.set(merged.size() - 1, ((UsageInterval)merged.get(merged.size() - 1)).merge(event));
            } else {
                merged.add(event);
            }
        }

        return merged;
    }
}
