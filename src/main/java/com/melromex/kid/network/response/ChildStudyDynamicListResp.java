package com.melromex.kid.network.response;

import java.util.List;

public class ChildStudyDynamicListResp {
    private List<ChildStudyDynamicListResp.DataBean> childStudyDynamicList;
    private int dynamicType;

    public List<ChildStudyDynamicListResp.DataBean> getChildStudyDynamicList() {
        return childStudyDynamicList;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public static class DataBean {
        private boolean readingTask;
        private long assignmentId;
        private Integer highScore;
        private int id;
        private int isAi;
        private int isReview;
        private long planId;
        private String planName;
        private long recordId;
        private int recordStatus;
        private double score;
        private String source;
        private String status;
        private String statusName;
        private int studyType;
        private int studyWordNumber;
        private int time;
        private int type;
        private String updateTime;
        private long updateTimeL;

        public DataBean() {
        }

        public DataBean(String planName, int time) {
            this.planName = planName;
            this.time = time;
        }

        public boolean isReadingTask() {
            return readingTask;
        }

        public long getAssignmentId() {
            return assignmentId;
        }

        public void setAssignmentId(long assignmentId) {
            this.assignmentId = assignmentId;
        }

        public Integer getHighScore() {
            return highScore;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsAi() {
            return isAi;
        }

        public void setIsAi(int isAi) {
            this.isAi = isAi;
        }

        public int getIsReview() {
            return isReview;
        }

        public long getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public long getRecordId() {
            return recordId;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public double getScore() {
            return score;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStudyType(int studyType) {
            this.studyType = studyType;
        }

        public int getStudyWordNumber() {
            return studyWordNumber;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public long getUpdateTimeL() {
            return updateTimeL;
        }
    }
}
