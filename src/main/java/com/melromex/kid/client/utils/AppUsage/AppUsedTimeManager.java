package com.melromex.kid.client.utils.AppUsage;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.AppLimitEntity;
import com.melromex.kid.database.entity.PackageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's usage of the apps that have a daily limit (AppLimitEntity, seconds; 0 means no limit).
 */
public class AppUsedTimeManager {
    private static AppUsedTimeManager instance;

    public static synchronized AppUsedTimeManager getInstance() {
        if (instance == null) {
            instance = new AppUsedTimeManager();
        }
        return instance;
    }

    public String getAppName(String packageName) {
        return MyApplication.getMyApplication().getAppName(null, packageName);
    }

    /**
     * Packages whose usage today has reached their limit.
     */
    public List<String> getLimitExceededApps() {
        List<String> exceeded = new ArrayList<>();
        List<AppLimitEntity> limits = MyApplication.getDaoSession().getAppLimitEntityDao().loadAll();
        if (limits.isEmpty()) {
            return exceeded;
        }
        UseTimeDataManager2 usage = new UseTimeDataManager2();
        usage.loadTodayUsage();
        List<PackageInfoEntity> used = usage.getPackageUsage(usage.startTime);
        for (AppLimitEntity limit : limits) {
            for (PackageInfoEntity app : used) {
                if (limit.getLimitTime() > 0 && limit.getPackageName().equals(app.getPackageName())
                        && app.getUsedTime() >= limit.getLimitTime()) {
                    exceeded.add(limit.getPackageName());
                }
            }
        }
        return exceeded;
    }
}
