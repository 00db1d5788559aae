/*
 * Holds one grade choice for a reading plan, with its article count, and builds a label from the
 * grade name and volume.
 */
package com.melromex.kid.network.response;

public class ReadPlanGradeOptionResp {

    private int articleCount;
    private long gradeId;
    private String gradeName;
    private String volume;

    public int getArticleCount() {
        return articleCount;
    }

    /**
     * With no volume, this returns the grade name, or "" when that is null. Otherwise it joins the
     * two with a space. For example, "Grade 3" and "B" give "Grade 3 B", and an empty volume gives
     * just "Grade 3".
     */
    public String getDisplayName() {
        if (volume == null || volume.length() == 0) {
            return gradeName == null ? "" : gradeName;
        }
        return gradeName + " " + volume;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getVolume() {
        return volume;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public void setGradeId(long gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
