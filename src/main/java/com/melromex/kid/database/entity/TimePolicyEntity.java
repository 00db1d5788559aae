/*
 * Holds one time policy: its ids and name, the weekdays it covers, and start and end held both as
 * longs and as strings. It also keeps int switches for lock screen, launcher, calls, disable and
 * the status bar, three app lists kept as strings, and extension, refresh, type, mode and overtime
 * values. Each field is read and written directly through its getter and setter, with no
 * validation and no derived values. Any rule tying fields together therefore lives in calling
 * code.
 */
package com.melromex.kid.database.entity;

public class TimePolicyEntity {
    /**
     * Boxed and nullable, while policyId is a separate String identifier.
     */
    private Long id;
    private String weekend;
    private long datetime;       //存储时候的日期
    private String policyId;
    private String name;
    /**
     * startTime and endTime are longs, while start and end further down are Strings; the two pairs
     * are stored independently and nothing keeps them in agreement.
     */
    private long startTime;
    private long endTime;
    /**
     * lockScreen, isLauncher, isCall, isDisable and barStatus accept any int; nothing here
     * restricts them to 0 and 1.
     */
    private int lockScreen;
    private int isLauncher;
    /**
     * An index, not minutes: a stored 3 stands for one hour, so callers must translate it before
     * doing time arithmetic, and codes outside the list are still accepted.
     */
    private int limitTime;        //0-0，1-15,2-30分钟,3-1 小时, 4--2 小时,5---3 小时，6---4 小时，7---5 小时,8---6 小时,9---7 小时
    private int isCall;
    private int isDisable;
    private int barStatus;
    /**
     * allowApps, hiddenApps and disallowApps are plain strings. Any list format inside them is
     * decided by callers, and nothing here stops an app from appearing in more than one.
     */
    private String allowApps;
    private String hiddenApps;
    private String disallowApps;
    private String timeType;
    private String start;
    private String end;
    /**
     * Primitive long, so unlike the boxed id it reads 0 until set.
     */
    private long updateTime;
    /**
     * timeOut is a long while overtime at the end is an int; both are stored as given.
     */
    private long timeOut;    //惩罚延长时间
    private long openTime;  //策略加载时间
    /**
     * A String like policyId; nothing checks that it names an existing policy.
     */
    private String extendPolicyId; //延长策略Id
    private int refresh; //是否可删除
    private int policyType;
    private int autoControl; //是否自动受控
    private int modeId;
    private int overtime; // 可超时时长

    /**
     * Takes all twenty-eight values positionally in field order. Long runs of same-typed ints and
     * Strings mean swapped arguments compile without error.
     */
    public TimePolicyEntity(Long id, String weekend, long datetime, String policyId, String name, long startTime, long endTime, int lockScreen, int isLauncher, int limitTime, int isCall, int isDisable, int barStatus, String allowApps, String hiddenApps, String disallowApps, String timeType, String start, String end, long updateTime, long timeOut, long openTime, String extendPolicyId, int refresh, int policyType, int autoControl, int modeId, int overtime) {
        this.id = id;
        this.weekend = weekend;
        this.datetime = datetime;
        this.policyId = policyId;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.lockScreen = lockScreen;
        this.isLauncher = isLauncher;
        this.limitTime = limitTime;
        this.isCall = isCall;
        this.isDisable = isDisable;
        this.barStatus = barStatus;
        this.allowApps = allowApps;
        this.hiddenApps = hiddenApps;
        this.disallowApps = disallowApps;
        this.timeType = timeType;
        this.start = start;
        this.end = end;
        this.updateTime = updateTime;
        this.timeOut = timeOut;
        this.openTime = openTime;
        this.extendPolicyId = extendPolicyId;
        this.refresh = refresh;
        this.policyType = policyType;
        this.autoControl = autoControl;
        this.modeId = modeId;
        this.overtime = overtime;
    }

    /**
     * Leaves every primitive at 0 and every String and the id null, so limitTime starts at code 0.
     */
    public TimePolicyEntity() {
    }
    public String getAllowApps() {
        return this.allowApps;
    }
    public int getAutoControl() {
        return this.autoControl;
    }
    public int getBarStatus() {
        return this.barStatus;
    }
    public long getDatetime() {
        return this.datetime;
    }
    public String getDisallowApps() {
        return this.disallowApps;
    }
    public String getEnd() {
        return this.end;
    }
    public long getEndTime() {
        return this.endTime;
    }
    public String getExtendPolicyId() {
        return this.extendPolicyId;
    }
    public String getHiddenApps() {
        return this.hiddenApps;
    }
    public Long getId() {
        return this.id;
    }
    public int getIsCall() {
        return this.isCall;
    }
    public int getIsDisable() {
        return this.isDisable;
    }
    public int getIsLauncher() {
        return this.isLauncher;
    }
    public int getLimitTime() {
        return this.limitTime;
    }
    public int getLockScreen() {
        return this.lockScreen;
    }
    public int getModeId() {
        return this.modeId;
    }
    public String getName() {
        return this.name;
    }
    public long getOpenTime() {
        return this.openTime;
    }
    public int getOvertime() {
        return this.overtime;
    }
    public String getPolicyId() {
        return this.policyId;
    }
    public int getPolicyType() {
        return this.policyType;
    }
    public int getRefresh() {
        return this.refresh;
    }
    public String getStart() {
        return this.start;
    }
    public long getStartTime() {
        return this.startTime;
    }
    public long getTimeOut() {
        return this.timeOut;
    }
    public String getTimeType() {
        return this.timeType;
    }
    public long getUpdateTime() {
        return this.updateTime;
    }
    public String getWeekend() {
        return this.weekend;
    }
    public void setAllowApps(String allowApps) {
        this.allowApps = allowApps;
    }
    public void setAutoControl(int autoControl) {
        this.autoControl = autoControl;
    }
    public void setBarStatus(int barStatus) {
        this.barStatus = barStatus;
    }
    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }
    public void setDisallowApps(String disallowApps) {
        this.disallowApps = disallowApps;
    }
    public void setEnd(String end) {
        this.end = end;
    }
    public void setEndTime(long endTime) {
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
    /**
     * Stores the code as is, so a value such as 12 is accepted although the listed codes stop at
     * 9.
     */
    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }
    public void setLockScreen(int lockScreen) {
        this.lockScreen = lockScreen;
    }
    public void setModeId(int modeId) {
        this.modeId = modeId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }
    public void setOvertime(int overtime) {
        this.overtime = overtime;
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
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }
    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }
}
