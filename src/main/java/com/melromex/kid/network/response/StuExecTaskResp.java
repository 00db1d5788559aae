/*
 * Holds one student task with its name, id, status and end date, exposed through getters and
 * setters that only store values.
 */
package com.melromex.kid.network.response;

//{
//        "taskName": "测██试██",
//        "stuTaskId": 1001,
//        "endDate": "2024-05-16 12:00:00",
//        "stuTaskStatus": 0
//        }
public class StuExecTaskResp {
    /**
     * The end date is an unparsed string in the sample's date-time form.
     */
    private String endDate;
    private long stuTaskId;
    /**
     * Status is a long rather than an int, so comparisons must use long values; the sample shows
     * 0.
     */
    private long stuTaskStatus;
    private String taskName;

    public String getEndDate() {
        return endDate;
    }

    public long getStuTaskId() {
        return stuTaskId;
    }

    public long getStuTaskStatus() {
        return stuTaskStatus;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStuTaskId(long stuTaskId) {
        this.stuTaskId = stuTaskId;
    }

    public void setStuTaskStatus(long stuTaskStatus) {
        this.stuTaskStatus = stuTaskStatus;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
