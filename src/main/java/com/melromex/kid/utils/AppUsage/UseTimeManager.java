package com.melromex.kid.utils.AppUsage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.melromex.kid.constant.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用使用记录：把前台/后台事件配成一次次的使用（开始、结束、时长）
 */
public class UseTimeManager {

    public List<AppUsageEntity> refreshData(long startTime, long endTime) {
        List<AppUsageEntity> list = new ArrayList<>();
        Context context = MyApplication.getInstance();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, UsageEvents.Event> started = new HashMap<>();
        UsageEvents events = manager.queryEvents(startTime, endTime);
        while (events.hasNextEvent()) {
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                started.put(event.getPackageName(), event);
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND && started.containsKey(event.getPackageName())) {
                UsageEvents.Event start = started.remove(event.getPackageName());
                AppUsageEntity entity = new AppUsageEntity();
                entity.packageName = event.getPackageName();
                entity.className = start.getClassName();
                try {
                    entity.appName = pm.getApplicationLabel(pm.getApplicationInfo(entity.packageName, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    entity.appName = entity.packageName;
                }
                entity.startTime = start.getTimeStamp();
                entity.endTime = event.getTimeStamp();
                entity.useTime = entity.endTime - entity.startTime;
                entity.useCount = 1;
                list.add(entity);
            }
        }
        return list;
    }
}
