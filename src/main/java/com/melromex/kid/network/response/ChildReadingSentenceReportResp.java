/*
 * Holds a sentence-level reading result with the same fields and accessors as
 * ChildReadingReportResp, except that speed is a boxed Double. Values are only stored and
 * returned; nothing is derived or validated.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class ChildReadingSentenceReportResp {
    /**
     * Boxed fields may be null to mean not supplied; unboxing a null, for example into a double,
     * throws NullPointerException.
     */
    private Long detailId;
    private Boolean detailPass;
    private Double detailScore;
    private Double highScore;
    private Double lowScore;
    /**
     * setPass drops the "is" prefix, while a field-based mapper such as Gson matches on the field
     * name isPass.
     */
    private boolean isPass;
    private double score;

    /**
     * 录音状态
     * 0-已识别到朗读
     * 1-识别未到朗读，没机会
     * 2-回答流程退出
     * 3-回答流程播放结束
     */
    private int recordStatus;
    /**
     * Null when not supplied, so check it before iterating.
     */
    private List<String> errorWords;
    /**
     * Stored apart from totalSentenceCount: 2 passed of 5 gives a ratio of 0.4, and a total of 0
     * needs the caller's own guard.
     */
    private int passedSentenceCount;
    private int totalSentenceCount;
    private int readCount;
    /**
     * （单位：汉字/秒）
     */
    private Double speed;

    public Long getDetailId() {
        return detailId;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public Boolean getDetailPass() {
        return detailPass;
    }

    public Double getDetailScore() {
        return detailScore;
    }

    public Double getHighScore() {
        return highScore;
    }

    public Double getLowScore() {
        return lowScore;
    }

    public void setDetailPass(Boolean detailPass) {
        this.detailPass = detailPass;
    }

    public void setDetailScore(Double detailScore) {
        this.detailScore = detailScore;
    }

    public void setHighScore(Double highScore) {
        this.highScore = highScore;
    }

    public void setLowScore(Double lowScore) {
        this.lowScore = lowScore;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public List<String> getErrorWords() {
        return errorWords;
    }

    public void setErrorWords(List<String> errorWords) {
        this.errorWords = errorWords;
    }

    public int getPassedSentenceCount() {
        return passedSentenceCount;
    }

    public void setPassedSentenceCount(int passedSentenceCount) {
        this.passedSentenceCount = passedSentenceCount;
    }

    public int getTotalSentenceCount() {
        return totalSentenceCount;
    }

    public void setTotalSentenceCount(int totalSentenceCount) {
        this.totalSentenceCount = totalSentenceCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }
}
