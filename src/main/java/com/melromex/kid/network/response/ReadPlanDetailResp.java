/*
 * Holds one check-in entry, kept as a plain record of getters and setters with no logic. Each
 * entry carries an article id and name, a plan id, a read count, a status code with its display
 * name, a study date, and low and high scores. The scores are boxed Integers, so a missing score
 * reads as null, while the primitive fields read as 0 when they are never set.
 */
package com.melromex.kid.network.response;

/**
 * 打卡记录
 */
public class ReadPlanDetailResp {

    private long articleId;
    private String articleName;
    /**
     * This can be null, so callers must check it before unboxing or comparing it.
     */
    private Integer highScore;
    private long id;
    private Integer lowScore;
    private long planId;
    private int readCount;
    /**
     * The code and statusName are stored separately, and neither setter updates the other, so they
     * can disagree.
     */
    private int status;
    private String statusName;
    /**
     * This is a raw string, and nothing here parses it or checks its format.
     */
    private String studyDate;

    public long getArticleId() {
        return articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public Integer getHighScore() {
        return highScore;
    }

    public long getId() {
        return id;
    }

    public Integer getLowScore() {
        return lowScore;
    }

    public long getPlanId() {
        return planId;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStudyDate() {
        return studyDate;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setHighScore(Integer highScore) {
        this.highScore = highScore;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLowScore(Integer lowScore) {
        this.lowScore = lowScore;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }
}
