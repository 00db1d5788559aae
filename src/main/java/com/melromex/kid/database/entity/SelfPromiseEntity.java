/*
 * Holds one self-set time limit. It records which apps are allowed, its name and type, the span
 * during which it applies and the days it applies on. It also keeps a daily allowance beside the
 * time already used, an optional category, an in-day window, reminder settings, and creation and
 * update stamps kept as strings. Each value is stored as passed with no rules applied, so
 * comparisons such as used time against the daily limit happen in calling code. It carries two
 * identifiers, a nullable boxed sId and a primitive id.
 */
package com.melromex.kid.database.entity;

public class SelfPromiseEntity {
    /**
     * Boxed and nullable, separate from the primitive id below; getSId and setSId reach it.
     */
    private Long sId;
    /**
     * Primitive long, so it defaults to 0 and cannot be null, unlike sId.
     */
    private long id;
    private int punishmentStatus;  // 惩罚状态
    private String allowApps;    // 放行应用
    private String promiseName;  // 名字
    /**
     * Kept as an int, so values other than 0 and 1 are stored without complaint.
     */
    private int uniqueType;          // 是否是唯一时间限额，0-不是，1-是
    /**
     * Any int is accepted; nothing here limits it to the listed 1 to 3.
     */
    private int promiseType;   // 时间限额类型，1-模式，2-应用，3-应用分类
    private long promiseStartTime;    // 签订时间点
    private long promiseEndTime;    // 结束时间点
    private String execWeek;    // 生效日期
    /**
     * No link to useTime is enforced, so useTime may exceed timeLimit. A remaining allowance, such
     * as 3600 minus 1200 giving 2400, must be computed by callers in whatever unit they store.
     */
    private long timeLimit;      // 单日时间限额
    private long useTime;       //已用时间

    private String categoryId;      // 分类 ID
    /**
     * Paired with timeBetweenEnd as ints, with no check that start comes before end.
     */
    private int timeBetweenStart;       // 开始时间
    private int timeBetweenEnd;         // 结束时间
    /**
     * Primitive boolean, so it is false after the no-argument constructor; its accessors are
     * getIsTip and setIsTip.
     */
    private boolean isTip;              // 强提醒
    private String outLineTime;     // 弹窗时间点
    /**
     * createTime and updateTime are Strings, unlike the long times above, so their format is
     * whatever callers write.
     */
    private String createTime;      // 存储时间
    private String updateTime;      // 更新时间
    /**
     * Takes all nineteen values in field order. Several neighbours share a type, such as
     * promiseStartTime and promiseEndTime or timeBetweenStart and timeBetweenEnd, so swapped
     * arguments compile without error.
     */
    public SelfPromiseEntity(Long sId, long id, int punishmentStatus, String allowApps, String promiseName,
                             int uniqueType, int promiseType, long promiseStartTime, long promiseEndTime, String execWeek,
                             long timeLimit, long useTime, String categoryId, int timeBetweenStart, int timeBetweenEnd,
                             boolean isTip, String outLineTime, String createTime, String updateTime) {
        this.sId = sId;
        this.id = id;
        this.punishmentStatus = punishmentStatus;
        this.allowApps = allowApps;
        this.promiseName = promiseName;
        this.uniqueType = uniqueType;
        this.promiseType = promiseType;
        this.promiseStartTime = promiseStartTime;
        this.promiseEndTime = promiseEndTime;
        this.execWeek = execWeek;
        this.timeLimit = timeLimit;
        this.useTime = useTime;
        this.categoryId = categoryId;
        this.timeBetweenStart = timeBetweenStart;
        this.timeBetweenEnd = timeBetweenEnd;
        this.isTip = isTip;
        this.outLineTime = outLineTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }
    public SelfPromiseEntity() {
    }
    public String getAllowApps() {
        return this.allowApps;
    }
    public String getCategoryId() {
        return this.categoryId;
    }
    public String getCreateTime() {
        return this.createTime;
    }
    public String getExecWeek() {
        return this.execWeek;
    }
    public long getId() {
        return this.id;
    }
    public boolean getIsTip() {
        return this.isTip;
    }
    public String getOutLineTime() {
        return this.outLineTime;
    }
    public long getPromiseEndTime() {
        return this.promiseEndTime;
    }
    public String getPromiseName() {
        return this.promiseName;
    }
    public long getPromiseStartTime() {
        return this.promiseStartTime;
    }
    public int getPromiseType() {
        return this.promiseType;
    }
    public int getPunishmentStatus() {
        return this.punishmentStatus;
    }
    public Long getSId() {
        return this.sId;
    }
    public int getTimeBetweenEnd() {
        return this.timeBetweenEnd;
    }
    public int getTimeBetweenStart() {
        return this.timeBetweenStart;
    }
    public long getTimeLimit() {
        return this.timeLimit;
    }
    public int getUniqueType() {
        return this.uniqueType;
    }
    public String getUpdateTime() {
        return this.updateTime;
    }
    public long getUseTime() {
        return this.useTime;
    }
    public void setAllowApps(String allowApps) {
        this.allowApps = allowApps;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setExecWeek(String execWeek) {
        this.execWeek = execWeek;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setIsTip(boolean isTip) {
        this.isTip = isTip;
    }
    public void setOutLineTime(String outLineTime) {
        this.outLineTime = outLineTime;
    }
    public void setPromiseEndTime(long promiseEndTime) {
        this.promiseEndTime = promiseEndTime;
    }
    public void setPromiseName(String promiseName) {
        this.promiseName = promiseName;
    }
    public void setPromiseStartTime(long promiseStartTime) {
        this.promiseStartTime = promiseStartTime;
    }
    public void setPromiseType(int promiseType) {
        this.promiseType = promiseType;
    }
    public void setPunishmentStatus(int punishmentStatus) {
        this.punishmentStatus = punishmentStatus;
    }
    public void setSId(Long sId) {
        this.sId = sId;
    }
    public void setTimeBetweenEnd(int timeBetweenEnd) {
        this.timeBetweenEnd = timeBetweenEnd;
    }
    public void setTimeBetweenStart(int timeBetweenStart) {
        this.timeBetweenStart = timeBetweenStart;
    }
    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }
    public void setUniqueType(int uniqueType) {
        this.uniqueType = uniqueType;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
