/*
 * Public-field request for a kid id, plan and cycle settings, and a list of promise records with
 * their rules.
 */
package com.melromex.kid.network.req;

import java.util.List;

public class PromisesRecordReq {
    public long kidId;
    public List<PromisesRecord> promisesRecord;
    public int isImmediatelyExecute;
    /**
     * Boxed, so it may stay null, while the int fields default to 0.
     */
    public Integer  planId;
    public int cycleType;

    public static class PromisesRecord {
        public int checkType;   //验证方式
        public int punishment;  //惩罚
        public int reward;      //奖励
        public int timeLimit;   //时间限制
        public long timeBetweenStart;  //时间段
        public long timeBetweenEnd;
        public int templateId;
    }


}
