/*
 * Holds one mutable time-policy record: a policy id and name, a weekday string, start and end
 * stored both as strings and as Long values, several int switches, three app strings, a time type,
 * update and open times, an extended policy id, a refresh value and a policy type. It performs no
 * computation. Values are set through the 23-argument constructor or the individual setters and
 * read back unchanged.
 */
package com.melromex.kid.database.entity;

public class HistoryTimePolicyEntity {
    private Long id;
    /**
     * policyId is a String kept apart from the Long id, and nothing in this class ties the two
     * together or requires policyId to be unique.
     */
    private String policyId;
    /**
     * 星期
     */
    private String weekend;
    /**
     * 时间（简写）
     */
    private Long datetime;
    /**
     * 策略名称
     */
    private String name;
    /**
     * 开始时间
     */
    private String start;
    /**
     * 结束时间
     */
    private String end;
    /**
     * 开始时间（时间戳）
     */
    private Long startTime;
    /**
     * 结束时间（时间戳）
     */
    private Long endTime;
    /**
     * 是否锁屏
     */
    private int lockScreen;
    /**
     * 是否直接跳转桌面
     */
    private int isLauncher;
    /**
     * 时间策略限制时间
     */
    private int limitTime;
    /**
     * 是否关闭通话功能
     */
    private int isCall;
    /**
     * 是否立即停用时间策略
     */
    private int isDisable;
    /**
     * allowApps, hiddenApps and disallowApps are each a single String, so any list format inside
     * them is defined by the code that writes and reads them.
     */
    private String allowApps;
    private String hiddenApps;
    private String disallowApps;
    /**
     * timeType is free text with no fixed set of allowed values.
     */
    private String timeType;
    /**
     * updateTime and openTime are boxed Longs and may be null, unlike the int fields, which
     * default to 0.
     */
    private Long updateTime;
    private Long openTime;
    /**
     * extendPolicyId is a String like policyId, but nothing in this class links the two records.
     */
    private String extendPolicyId;
    /**
     * refresh and policyType are ints with no range check.
     */
    private int refresh;
    private int policyType;

    /**
     * The parameter order differs from the field order, since weekend and datetime come before
     * policyId. Many neighbouring parameters share a type: a Long run, five ints and three app
     * Strings. A swapped argument still compiles, so positional calls must follow this exact
     * order. The switches such as lockScreen, isCall and isDisable are stored as ints, not
     * booleans.
     */
    public HistoryTimePolicyEntity(Long id, String weekend, Long datetime, String policyId, String name, String start, String end, Long startTime, Long endTime, int lockScreen, int isLauncher, int limitTime, int isCall, int isDisable, String allowApps, String hiddenApps, String disallowApps, String timeType, Long updateTime, Long openTime, String extendPolicyId, int refresh, int policyType) {
        this.id = id;
        this.weekend = weekend;
        this.datetime = datetime;
        this.policyId = policyId;
        this.name = name;
        this.start = start;
        this.end = end;
        // startTime and endTime sit beside the string forms start and end, but the class never
        // converts between them, so a setter call on one form leaves the other unchanged.
        this.startTime = startTime;
        this.endTime = endTime;
        this.lockScreen = lockScreen;
        this.isLauncher = isLauncher;
        this.limitTime = limitTime;
        this.isCall = isCall;
        this.isDisable = isDisable;
        this.allowApps = allowApps;
        this.hiddenApps = hiddenApps;
        this.disallowApps = disallowApps;
        this.timeType = timeType;
        this.updateTime = updateTime;
        this.openTime = openTime;
        this.extendPolicyId = extendPolicyId;
        this.refresh = refresh;
        this.policyType = policyType;
    }

    public String getAllowApps() {
        return allowApps;
    }

    /**
     * datetime is a Long kept apart from startTime and endTime, and the class does not derive it
     * from either.
     */
    public Long getDatetime() {
        return datetime;
    }

    public String getDisallowApps() {
        return disallowApps;
    }

    public String getEnd() {
        return end;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getExtendPolicyId() {
        return extendPolicyId;
    }

    public String getHiddenApps() {
        return hiddenApps;
    }

    public Long getId() {
        return id;
    }

    public int getIsCall() {
        return isCall;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public int getIsLauncher() {
        return isLauncher;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public int getLockScreen() {
        return lockScreen;
    }

    public String getName() {
        return name;
    }

    public Long getOpenTime() {
        return openTime;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getPolicyType() {
        return policyType;
    }

    public int getRefresh() {
        return refresh;
    }

    public String getStart() {
        return start;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTimeType() {
        return timeType;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setAllowApps(String allowApps) {
        this.allowApps = allowApps;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public void setDisallowApps(String disallowApps) {
        this.disallowApps = disallowApps;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExtendPolicyId(String extendPolicyId) {
        this.extendPolicyId = extendPolicyId;
    }

    public void setHiddenApps(String hiddenApps) {
        this.hiddenApps = hiddenApps;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public void setIsLauncher(int isLauncher) {
        this.isLauncher = isLauncher;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public void setLockScreen(int lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    /**
     * The no-argument constructor leaves every int field at 0 and every object field at null.
     */
    public HistoryTimePolicyEntity() {
    }
}
