/*
 * Carries the settings sent when uploading a plan: twelve fields, each with a getter and setter
 * that store the value unchecked. Unlike PromiseDetailsEntity, count, isUploadPicture, punish and
 * reward are Strings here, and the class is not Serializable.
 */
package com.melromex.kid.entity;

public class PromiseDetailsEntityForUpload {
    private String count;// 次数
    private String countTitle;// 次数标题
    /**
     * Monday is 1 and Sunday 7, whereas runWeekSet in PromiseDetailsEntity counts Sunday as 0, so
     * Sunday maps from 0 to 7 when filled from there.
     */
    private int dayOfWeek;// 1到7依次是每周一至周天
    private String duration;// 时长
    private String durationTitle;// 时长标题
    private String execTime;// 执行时间
    private String execTimeTitle; // 执行时间标题
    /**
     * A String, so the flag compares as "1" or "0"; an int 1 from PromiseDetailsEntity must become
     * the text "1".
     */
    private String isUploadPicture;// 是否展示拍照工具("1":是 "0":否)
    /**
     * The only id carried; it is a long like promiseId in the other plan entities.
     */
    private long promiseId;// 计划ID
    private String punish;// 惩罚
    private String remindTime;// 提醒时间
    private String reward;// 奖励

    public String getCount() {
        return count;
    }

    public String getCountTitle() {
        return countTitle;
    }


    public int getDayOfWeek() {
        return dayOfWeek;
    }


    public String getDuration() {
        return duration;
    }


    public String getDurationTitle() {
        return durationTitle;
    }

    public String getExecTime() {
        return execTime;
    }

    public String getExecTimeTitle() {
        return execTimeTitle;
    }

    public String getIsUploadPicture() {
        return isUploadPicture;
    }


    public long getPromiseId() {
        return promiseId;
    }


    public String getPunish() {
        return punish;
    }

    public String getRemindTime() {
        return remindTime;
    }


    public String getReward() {
        return reward;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDurationTitle(String durationTitle) {
        this.durationTitle = durationTitle;
    }

    public void setExecTime(String execTime) {
        this.execTime = execTime;
    }

    public void setExecTimeTitle(String execTimeTitle) {
        this.execTimeTitle = execTimeTitle;
    }

    public void setIsUploadPicture(String isUploadPicture) {
        this.isUploadPicture = isUploadPicture;
    }

    public void setPromiseId(long promiseId) {
        this.promiseId = promiseId;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
