/*
 * Holds a category's plan data: the category id, a package-name string, a list of
 * RecordCalendarEntity plans and a list of UsePhoneTime schedules. Both RecordCalendarEntity and
 * UsePhoneTime keep their time windows as lists of FilterTimeEntity start/end pairs, so plans and
 * phone-use schedules share one window type. All of these types are mutable beans. Nothing here
 * checks that a start comes before its end or interprets the week strings.
 */
package com.melromex.kid.client.network.response;

import java.util.List;

public class AutonomyNewResp {

    private long categoryId;
    /**
     * A single string rather than a list. Any separator between names is set by whoever fills it,
     * not by this class.
     */
    private String packageNames;
    /**
     * Read through getRecordCalendarEntityList and written through setRecordCalendarList; neither
     * accessor name matches this field's name.
     */
    private List<RecordCalendarEntity> selfControlExecRecordCalendarList;
    private List<UsePhoneTime> usePhoneList;

    public long getCategoryId() {
        return categoryId;
    }

    public String getPackageNames() {
        return packageNames;
    }

    public List<RecordCalendarEntity> getRecordCalendarEntityList() {
        return selfControlExecRecordCalendarList;
    }

    public List<UsePhoneTime> getUsePhoneList() {
        return usePhoneList;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setPackageNames(String packageNames) {
        this.packageNames = packageNames;
    }

    public void setRecordCalendarList(List<RecordCalendarEntity> selfControlExecRecordCalendarList) {
        this.selfControlExecRecordCalendarList = selfControlExecRecordCalendarList;
    }

    public void setUsePhoneList(List<UsePhoneTime> usePhoneList) {
        this.usePhoneList = usePhoneList;
    }


    /**
     * One plan entry: an id, names, a start time, a duration, a remind time and weekly strings,
     * plus the FilterTimeEntity windows in filterTimeList. Its empty constructor leaves the longs
     * at 0 and the strings and the list null.
     */
    public static class RecordCalendarEntity {
//        filterTimes (Array[FilterTime], optional): 不允许时间段 ,
//        durationWeek (string, optional): 轮执周 ,
//        useWeek (string, optional): 每周使用 ,
//        id (integer, optional): 自律ID，自律计划ID,

        private long duration;
        private String durationWeek;
        private List<FilterTimeEntity> filterTimeList;
        private long id;
        /**
         * A single string despite the plural name; no splitting happens in this class.
         */
        private String overTimeReminds;
        private String promiseName;
        private long remindTime;
        private String selfControlPlanName;
        /**
         * startTime, duration and remindTime are longs whose units are not fixed here, and a value
         * of 0 also means the field was never set.
         */
        private long startTime;
        private String useWeek;

        public RecordCalendarEntity() {

        }

        public long getDuration() {
            return duration;
        }

        public String getDurationWeek() {
            return durationWeek;
        }

        public List<FilterTimeEntity> getFilterTimeList() {
            return filterTimeList;
        }

        public long getId() {
            return id;
        }

        public String getOverTimeReminds() {
            return overTimeReminds;
        }

        public String getPromiseName() {
            return promiseName;
        }

        public long getRemindTime() {
            return remindTime;
        }

        public String getSelfControlPlanName() {
            return selfControlPlanName;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getUseWeek() {
            return useWeek;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setDurationWeek(String durationWeek) {
            this.durationWeek = durationWeek;
        }

        public void setFilterTimeList(List<FilterTimeEntity> filterTimeList) {
            this.filterTimeList = filterTimeList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOverTimeReminds(String overTimeReminds) {
            this.overTimeReminds = overTimeReminds;
        }

        public void setPromiseName(String promiseName) {
            this.promiseName = promiseName;
        }

        public void setRemindTime(long remindTime) {
            this.remindTime = remindTime;
        }

        public void setSelfControlPlanName(String selfControlPlanName) {
            this.selfControlPlanName = selfControlPlanName;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setUseWeek(String useWeek) {
            this.useWeek = useWeek;
        }
    }

    /**
     * A time window given by two longs. The two-argument constructor sets both, and the empty one
     * leaves both at 0. No order is enforced, so a window whose endDate is before its startDate is
     * stored as given.
     */
    public static class FilterTimeEntity {

        private long startDate;
        private long endDate;

        public FilterTimeEntity() {

        }

        public long getEndDate() {
            return endDate;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public FilterTimeEntity(long startDate, long endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * A phone-use schedule: an id, a week string and its own list of FilterTimeEntity windows.
     * Unlike RecordCalendarEntity, it declares no constructor, so only the implicit default one
     * exists.
     */
    public static class UsePhoneTime {
//        filterTimeList (Array[FilterTime], optional): 活动开关时间列表 ,
//        id (integer, optional): 活动开关ID ,
//        useWeek (string, optional): 每周使用

        private List<FilterTimeEntity> filterTimeList;
        private long id;
        private String useWeek;

        public List<FilterTimeEntity> getFilterTimeList() {
            return filterTimeList;
        }

        public long getId() {
            return id;
        }

        public String getUseWeek() {
            return useWeek;
        }

        public void setFilterTimeList(List<FilterTimeEntity> filterTimeList) {
            this.filterTimeList = filterTimeList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUseWeek(String useWeek) {
            this.useWeek = useWeek;
        }
    }
}
