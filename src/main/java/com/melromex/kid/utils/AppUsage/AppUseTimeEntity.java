/*
 * Getter-and-setter bean for one app's usage on one date, holding names, a date string, two usage
 * times, a use count and a list of AppUsingEntity.TimeBean entries.
 */
package com.melromex.kid.utils.AppUsage;

import com.melromex.kid.entity.AppUsingEntity;

import java.util.List;

public class AppUseTimeEntity {
    private String appName;
    private String packageName;
    /**
     * Stored exactly as given; nothing here checks or parses its format.
     */
    private String useDate;
    private long usedTime;
    /**
     * Kept apart from usedTime; neither setter adds to or checks the other.
     */
    private long usedTimeBg;
    private int usedCount;
    /**
     * Null until set; the setter keeps the caller's list reference, so later changes to that list
     * show through the getter.
     */
    private List<AppUsingEntity.TimeBean> appUsingHourVoList;

    public String getAppName() {
        return appName;
    }

    public List<AppUsingEntity.TimeBean> getAppUsingHourVoList() {
        return appUsingHourVoList;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUseDate() {
        return useDate;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public long getUsedTimeBg() {
        return usedTimeBg;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppUsingHourVoList(List<AppUsingEntity.TimeBean> appUsingHourVoList) {
        this.appUsingHourVoList = appUsingHourVoList;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public void setUsedTimeBg(long usedTimeBg) {
        this.usedTimeBg = usedTimeBg;
    }
}
