/*
 * Holds the preview data used to set up a reading plan. It carries the suggested grade, stage,
 * article count, planned days and default targets, and lists the grade and speed options to choose
 * from. The boxed fields and the lists stay null when they are never set, while the two default
 * targets read as 0. Each list getter returns the stored list itself, so any change made through
 * it also changes this object.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class ReadPlanPreviewResp {

    /**
     * articleCount, gradeId and plannedDays are boxed, so callers can tell a missing value, which
     * is null, from 0.
     */
    private Integer articleCount;
    /**
     * These are primitives, so a default that is never set reads as 0.
     */
    private int defaultTargetAccuracy;
    private int defaultTargetSpeed;
    private Long gradeId;
    private String gradeName;
    /**
     * This may be null or empty, and each element builds its label with
     * ReadPlanGradeOptionResp.getDisplayName().
     */
    private List<ReadPlanGradeOptionResp> gradeOptions;
    private Integer plannedDays;
    /**
     * The elements are boxed Integers, so a null entry inside the list throws when it is unboxed.
     */
    private List<Integer> speedOptions;
    private String stage;
    private String stageName;

    public Integer getArticleCount() {
        return articleCount;
    }

    public int getDefaultTargetAccuracy() {
        return defaultTargetAccuracy;
    }

    public int getDefaultTargetSpeed() {
        return defaultTargetSpeed;
    }

    public Long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public List<ReadPlanGradeOptionResp> getGradeOptions() {
        return gradeOptions;
    }

    public Integer getPlannedDays() {
        return plannedDays;
    }

    public List<Integer> getSpeedOptions() {
        return speedOptions;
    }

    public String getStage() {
        return stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public void setDefaultTargetAccuracy(int defaultTargetAccuracy) {
        this.defaultTargetAccuracy = defaultTargetAccuracy;
    }

    public void setDefaultTargetSpeed(int defaultTargetSpeed) {
        this.defaultTargetSpeed = defaultTargetSpeed;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * The list reference is kept without a copy, so later changes made by the caller show through
     * getGradeOptions().
     */
    public void setGradeOptions(List<ReadPlanGradeOptionResp> gradeOptions) {
        this.gradeOptions = gradeOptions;
    }

    public void setPlannedDays(Integer plannedDays) {
        this.plannedDays = plannedDays;
    }

    public void setSpeedOptions(List<Integer> speedOptions) {
        this.speedOptions = speedOptions;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
