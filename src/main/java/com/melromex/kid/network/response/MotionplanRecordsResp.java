/*
 * Groups two double totals with two lists, one of nested MotionParentRunResp entries and one of
 * SportTodayResp entries, all through plain accessors. The totals are stored as given and are not
 * summed from the lists. A caller that changes a list must update the totals itself if they are to
 * match.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class MotionplanRecordsResp {

    /**
     * runMotionValue and skipMotionValue default to 0.0 until they are set.
     */
    private double runMotionValue;
    private double skipMotionValue;
    private List<MotionParentRunResp> motionParentRunRespVoList;
    /**
     * The field and its accessors spell the name as shown. Renaming them changes names that other
     * code calls, so keep the spelling unless all users change too.
     */
    private List<SportTodayResp> motionTotayRespVoList;

    public List<MotionParentRunResp> getMotionParentRunRespVoList() {
        return motionParentRunRespVoList;
    }

    public List<SportTodayResp> getMotionTotayRespVoList() {
        return motionTotayRespVoList;
    }

    public double getRunMotionValue() {
        return runMotionValue;
    }

    public double getSkipMotionValue() {
        return skipMotionValue;
    }

    public void setMotionParentRunRespVoList(List<MotionParentRunResp> motionParentRunRespVoList) {
        this.motionParentRunRespVoList = motionParentRunRespVoList;
    }

    public void setMotionTotayRespVoList(List<SportTodayResp> motionTotayRespVoList) {
        this.motionTotayRespVoList = motionTotayRespVoList;
    }

    public void setRunMotionValue(double runMotionValue) {
        this.runMotionValue = runMotionValue;
    }

    public void setSkipMotionValue(double skipMotionValue) {
        this.skipMotionValue = skipMotionValue;
    }

    /**
     * One plan entry, static and nested, so it can be created on its own.
     */
    public static class MotionParentRunResp {
        private long id;
        /**
         * weekObjective, monthObjective and overallObjective are separate doubles, and none is
         * computed from another here.
         */
        private double monthObjective;
        /**
         * motionCycleType and motionType are int codes that this class does not define.
         */
        private int motionCycleType;
        private long motionPlanId;
        private int motionType;
        private double overallObjective;
        /**
         * planEndDays is an int held as given, with no range check.
         */
        private int planEndDays;
        /**
         * totalMotionValue is stored as set and is not compared with any objective here.
         */
        private double totalMotionValue;
        private double weekObjective;

        public long getId() {
            return id;
        }

        public double getMonthObjective() {
            return monthObjective;
        }

        public int getMotionCycleType() {
            return motionCycleType;
        }

        public long getMotionPlanId() {
            return motionPlanId;
        }

        public int getMotionType() {
            return motionType;
        }

        public double getOverallObjective() {
            return overallObjective;
        }

        public int getPlanEndDays() {
            return planEndDays;
        }

        public double getTotalMotionValue() {
            return totalMotionValue;
        }

        public double getWeekObjective() {
            return weekObjective;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMonthObjective(double monthObjective) {
            this.monthObjective = monthObjective;
        }

        public void setMotionCycleType(int motionCycleType) {
            this.motionCycleType = motionCycleType;
        }

        public void setMotionPlanId(long motionPlanId) {
            this.motionPlanId = motionPlanId;
        }

        public void setMotionType(int motionType) {
            this.motionType = motionType;
        }

        public void setOverallObjective(double overallObjective) {
            this.overallObjective = overallObjective;
        }

        public void setPlanEndDays(int planEndDays) {
            this.planEndDays = planEndDays;
        }

        public void setTotalMotionValue(double totalMotionValue) {
            this.totalMotionValue = totalMotionValue;
        }

        public void setWeekObjective(double weekObjective) {
            this.weekObjective = weekObjective;
        }
    }
}
