/*
 * Holds one task's reward data: whether it is finished, its reward duration, a summed reward
 * duration and its task type. All four are ints with plain accessors and default to 0, so a
 * missing value reads the same as an explicit 0.
 */
package com.melromex.kid.client.network.response;

/**
 * 弹性时间
 */

public class ElasticTaskConfRespVo {
    private int isFinish;
    private int rewardDuration;
    private int sumRewardDuration;
    private int taskType;

    public int getIsFinish() {
        return isFinish;
    }

    public int getRewardDuration() {
        return rewardDuration;
    }

    public int getSumRewardDuration() {
        return sumRewardDuration;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setRewardDuration(int rewardDuration) {
        this.rewardDuration = rewardDuration;
    }

    public void setSumRewardDuration(int sumRewardDuration) {
        this.sumRewardDuration = sumRewardDuration;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
