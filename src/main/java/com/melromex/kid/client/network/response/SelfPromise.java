/*
 * Holds a rule set: a string of allowed apps, a punishment status and a list of
 * LorreVexPlanRuleRecordRespVo records. Each record carries a rule's id, category, execution week,
 * name, start and end times kept as strings, a type, a unique-date flag, a pair of int bounds and
 * a time limit. Everything is a plain mutable bean; nothing parses the time strings or checks the
 * listed type codes.
 */
package com.melromex.kid.client.network.response;

import java.util.List;

public class SelfPromise {

    /**
     * A single string, not a list; how app names are separated inside it is up to the producer.
     */
    private String allowApps;
    private List<LorreVexPlanRuleRecordRespVo> planPromiseRecordList;
    private int punishmentStatus;

    public String getAllowApps() {
        return allowApps;
    }

    public List<LorreVexPlanRuleRecordRespVo> getPlanPromiseRecordList() {
        return planPromiseRecordList;
    }

    public int getPunishmentStatus() {
        return punishmentStatus;
    }

    public void setAllowApps(String allowApps) {
        this.allowApps = allowApps;
    }

    public void setPlanPromiseRecordList(List<LorreVexPlanRuleRecordRespVo> planPromiseRecordList) {
        this.planPromiseRecordList = planPromiseRecordList;
    }

    public void setPunishmentStatus(int punishmentStatus) {
        this.punishmentStatus = punishmentStatus;
    }


    /**
     * A static nested class, so records can be built without a SelfPromise instance.
     */
    public static class LorreVexPlanRuleRecordRespVo {

//    id (integer, optional): 崇尚结果id,
//    categoryId (string, optional): 应用分类 ,
//    execWeek (string, optional): 执行周 ,
//    promiseEndTime (string, optional): 崇尚结果/豁免结束时间 ,
//    promiseName (string, optional): 规则名称/崇尚结果 ,
//    promiseStartTime (string, optional): 崇尚结果/豁免开始时间 ,
//    promiseType (integer, optional): 崇尚类型 0 约定 1 崇尚结果 2 豁免 ,
//    uniqueType (integer, optional): 指定日期类型 0 否 1 是 ,

        private long id;
        /**
         * The field notes list promiseType as 0, 1 or 2 and uniqueType as 0 or 1. The setters do
         * not enforce those ranges.
         */
        private String categoryId;
        private String execWeek;
        /**
         * Start and end times are strings, so comparing them requires the caller to parse them.
         * They are not checked for order.
         */
        private String promiseEndTime;
        private String promiseName;
        private String promiseStartTime;
        private int promiseType;
        /**
         * timeBetweenStart and timeBetweenEnd do not appear in the field notes. They are ints,
         * unlike timeLimit, which is a long.
         */
        private int timeBetweenStart;
        private int timeBetweenEnd;
        private long timeLimit;
        private int uniqueType;

        public String getCategoryId() {
            return categoryId;
        }

        public String getExecWeek() {
            return execWeek;
        }

        public long getId() {
            return id;
        }

        public String getPromiseEndTime() {
            return promiseEndTime;
        }

        public String getPromiseName() {
            return promiseName;
        }

        public String getPromiseStartTime() {
            return promiseStartTime;
        }

        public int getPromiseType() {
            return promiseType;
        }

        public int getTimeBetweenEnd() {
            return timeBetweenEnd;
        }

        public int getTimeBetweenStart() {
            return timeBetweenStart;
        }

        public long getTimeLimit() {
            return timeLimit;
        }

        public int getUniqueType() {
            return uniqueType;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setExecWeek(String execWeek) {
            this.execWeek = execWeek;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPromiseEndTime(String promiseEndTime) {
            this.promiseEndTime = promiseEndTime;
        }

        public void setPromiseName(String promiseName) {
            this.promiseName = promiseName;
        }

        public void setPromiseStartTime(String promiseStartTime) {
            this.promiseStartTime = promiseStartTime;
        }

        public void setPromiseType(int promiseType) {
            this.promiseType = promiseType;
        }

        public void setTimeBetweenEnd(int timeBetweenEnd) {
            this.timeBetweenEnd = timeBetweenEnd;
        }

        public void setTimeBetweenStart(int timeBetweenStart) {
            this.timeBetweenStart = timeBetweenStart;
        }

        public void setTimeLimit(long timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setUniqueType(int uniqueType) {
            this.uniqueType = uniqueType;
        }
    }

}
