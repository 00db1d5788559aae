/*
 * Holds one app's usage for a day, keyed by package name and date. It keeps a launch count, two
 * time totals (usedTime and usedTimeBg) and a per-hour breakdown as TimeBean items. It is a
 * mutable bean: every field has a plain getter and setter, and no value is checked or derived.
 */
package com.melromex.kid.client.network.request;

import java.util.List;

/**
 * 今日应用使用统计
 */

public class AppUseTimeEntity {
    private String appName;
    /**
     * Stays null until it is set, so callers that iterate it should check first. Each entry covers
     * the hour slot given by its TimeBean.hours.
     */
    private List<TimeBean> appUsingHourVoList;
    private String packageName;
    /**
     * Kept as a string, so the date format is whatever the producer writes; nothing here parses
     * it.
     */
    private String useDate;
    private int usedCount;
    private long usedTime;
    private long usedTimeBg;

    public String getAppName() {
        return appName;
    }

    public List<TimeBean> getAppUsingHourVoList() {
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

    public void setAppUsingHourVoList(List<TimeBean> appUsingHourVoList) {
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

    /**
     * One hour's slice of the day's usage: a time, a count and the hour it belongs to. The
     * no-argument constructor leaves all three at 0, which matches the example values in the doc
     * comment.
     */
    public static class TimeBean {

        /**
         * usedTime : 0
         * usedCount : 0
         * hours : 0
         */

        private long usedTime;
        private int usedCount;
        private int hours;

        public TimeBean(long usedTime,int usedCount,int hours){
            this.usedTime = usedTime;
            this.usedCount = usedCount;
            this.hours = hours;
        }
        public int getHours() {
            return hours;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public long getUsedTime() {
            return usedTime;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public void setUsedCount(int usedCount) {
            this.usedCount = usedCount;
        }

        public void setUsedTime(long usedTime) {
            this.usedTime = usedTime;
        }

        public TimeBean() {

        }
    }

}
