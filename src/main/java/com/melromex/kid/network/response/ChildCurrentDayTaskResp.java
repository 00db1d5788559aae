/*
 * Pairs a member id with the name of a task for the current day, both exposed through plain
 * getters and setters.
 */
package com.melromex.kid.network.response;

public class ChildCurrentDayTaskResp {
    private long memberId;
    private String taskName;

    public long getMemberId() {
        return memberId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
