/*
 * Holds the state of the current reading plan: ids, grade, dates, day and article progress,
 * scores, targets and the source. Most fields are plain getters and setters. The boxed fields
 * currentArticleId, highScore and lowScore can be null, while the primitive ones read as 0 when
 * they are never set. isKidSource() is the only derived value. ReadPlanCurrentParser returns a
 * bare instance when the server sends no data, so callers can see every field at its default.
 */
package com.melromex.kid.network.response;

public class ReadPlanCurrentResp {

    /**
     * Nothing ties completedArticleCount to totalArticleCount, so one is not bounded by the other
     * here.
     */
    private int completedArticleCount;
    /**
     * This is a boxed Long, so a missing current article reads as null rather than 0, and unboxing
     * it without a check throws a NullPointerException.
     */
    private Long currentArticleId;
    private String currentArticleName;
    /**
     * The start and end dates stay raw strings, and nothing here parses them or checks their
     * order.
     */
    private String endDate;
    /**
     * executedDays and plannedDays are independent ints, and no rule here keeps one from exceeding
     * the other.
     */
    private int executedDays;
    private long gradeId;
    private String gradeName;
    /**
     * Unlike readCount, the scores are boxed, so "no score yet" reads as null rather than 0.
     */
    private Integer highScore;
    private long id;
    private long kidId;
    private Integer lowScore;
    private long parentId;
    private int planStatus;
    private int plannedDays;
    private int readCount;
    private String source;
    private String startDate;
    private int targetAccuracy;
    private int targetSpeed;
    private int totalArticleCount;
    private String versionName;

    public int getCompletedArticleCount() {
        return completedArticleCount;
    }

    public Long getCurrentArticleId() {
        return currentArticleId;
    }

    public String getCurrentArticleName() {
        return currentArticleName;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getExecutedDays() {
        return executedDays;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Integer getHighScore() {
        return highScore;
    }

    public long getId() {
        return id;
    }

    public long getKidId() {
        return kidId;
    }

    public Integer getLowScore() {
        return lowScore;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public int getPlannedDays() {
        return plannedDays;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getSource() {
        return source;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getTargetAccuracy() {
        return targetAccuracy;
    }

    public int getTargetSpeed() {
        return targetSpeed;
    }

    public int getTotalArticleCount() {
        return totalArticleCount;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The match is exact and case-sensitive. For example, "children" gives true while "Children"
     * gives false. Calling equals on the literal makes a null source return false instead of
     * throwing, which covers the empty object the parser returns.
     */
    public boolean isKidSource() {
        return "children".equals(source);
    }

    public void setCompletedArticleCount(int completedArticleCount) {
        this.completedArticleCount = completedArticleCount;
    }

    public void setCurrentArticleId(Long currentArticleId) {
        this.currentArticleId = currentArticleId;
    }

    public void setCurrentArticleName(String currentArticleName) {
        this.currentArticleName = currentArticleName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExecutedDays(int executedDays) {
        this.executedDays = executedDays;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHighScore(Integer highScore) {
        this.highScore = highScore;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setLowScore(Integer lowScore) {
        this.lowScore = lowScore;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setPlannedDays(int plannedDays) {
        this.plannedDays = plannedDays;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTargetAccuracy(int targetAccuracy) {
        this.targetAccuracy = targetAccuracy;
    }

    public void setTargetSpeed(int targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public void setTotalArticleCount(int totalArticleCount) {
        this.totalArticleCount = totalArticleCount;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
