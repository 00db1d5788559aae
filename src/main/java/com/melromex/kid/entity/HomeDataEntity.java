/*
 * Aggregates usage totals, counts, plan and app lists and one nested policy record, all moved in
 * and out through plain getters and setters. Lists and nested objects are stored and returned by
 * reference, so a caller that edits a returned list changes the entity's own list. The nested
 * PolicyEntityInfo keeps its controlled mode id boxed so an absent value can be told apart, and
 * maps that case to a fixed number when read.
 */
package com.melromex.kid.entity;

import com.melromex.kid.client.network.response.ElasticTaskConfRespVo;

import java.util.List;

/**
 * Any list or object field stays null until its setter runs; no getter here substitutes an empty
 * list.
 */
public class HomeDataEntity {
    /**
     * A plain int total with no unit fixed by this class; a fresh entity reports 0.
     */
    private int sumUseTime;

    private FavoriteAppUsingEntity favoriteAppUsingInfo;// 最爱用App使用情况
    /**
     * Kept as its own int; nothing here keeps it in step with the sizes of the plan lists.
     */
    private int unConfirmNum;
    private int highestAppUseCount;// 使用频率最多的应用一天使用次数
    private int highestScreenUseTime;// 使用频率最高的一天屏幕使用时长
    private List<SelfPlanEntity.Databean> selfControlPlanList; //自律计划
    /**
     * Holds ConfirmPlanEntity items, separate from the SelfPlanEntity.Databean items in
     * selfControlPlanList.
     */
    private List<ConfirmPlanEntity> lorreVexPlanList;
    /**
     * Single nested policy record; null until setPolicyEntityInfo is called.
     */
    private PolicyEntityInfo policyEntityInfo ;
    private List<PersonalAppEntity> limitTimeAppList;//限制使用时间的应用
    private List<PersonalAppEntity> disableAppList;//禁用的应用

    /**
     * Returns the stored list itself, not a copy, so additions made by a caller show up in this
     * entity.
     */
    public List<PersonalAppEntity> getDisableAppList() {
        return disableAppList;
    }

    public FavoriteAppUsingEntity getFavoriteAppUsingInfo() {
        return favoriteAppUsingInfo;
    }

    public int getHighestAppUseCount() {
        return highestAppUseCount;
    }

    public int getHighestScreenUseTime() {
        return highestScreenUseTime;
    }

    public List<PersonalAppEntity> getLimitTimeAppList() {
        return limitTimeAppList;
    }

    public PolicyEntityInfo getPolicyEntityInfo() {
        return policyEntityInfo;
    }

    public List<SelfPlanEntity.Databean> getSelfControlPlanList() {
        return selfControlPlanList;
    }

    public List<ConfirmPlanEntity> getLorreVexPlanList() {
        return lorreVexPlanList;
    }

    public int getSumUseTime() {
        return sumUseTime;
    }

    public int getUnConfirmNum() {
        return unConfirmNum;
    }

    public void setDisableAppList(List<PersonalAppEntity> disableAppList) {
        this.disableAppList = disableAppList;
    }

    public void setFavoriteAppUsingInfo(FavoriteAppUsingEntity favoriteAppUsingInfo) {
        this.favoriteAppUsingInfo = favoriteAppUsingInfo;
    }

    public void setHighestAppUseCount(int highestAppUseCount) {
        this.highestAppUseCount = highestAppUseCount;
    }

    public void setHighestScreenUseTime(int highestScreenUseTime) {
        this.highestScreenUseTime = highestScreenUseTime;
    }

    public void setLimitTimeAppList(List<PersonalAppEntity> limitTimeAppList) {
        this.limitTimeAppList = limitTimeAppList;
    }

    public void setPolicyEntityInfo(PolicyEntityInfo policyEntityInfo) {
        this.policyEntityInfo = policyEntityInfo;
    }

    public void setSelfControlPlanList(List<SelfPlanEntity.Databean> selfControlPlanList) {
        this.selfControlPlanList = selfControlPlanList;
    }

    public void setLorreVexPlanList(List<ConfirmPlanEntity> lorreVexPlanList) {
        this.lorreVexPlanList = lorreVexPlanList;
    }

    public void setSumUseTime(int sumUseTime) {
        this.sumUseTime = sumUseTime;
    }

    public void setUnConfirmNum(int unConfirmNum) {
        this.unConfirmNum = unConfirmNum;
    }

    /**
     * A non-static inner class, so plain Java code must create it through an enclosing instance,
     * as in home.new PolicyEntityInfo(); each instance keeps a hidden reference to that
     * HomeDataEntity.
     */
    public class PolicyEntityInfo {

        /**
         * Begin and end times are kept as text here, whereas PolicyEntity stores its beginTime and
         * endTime as long.
         */
        private String beginTime;
        private String endTime;
        private String title;
        private String name;

        private int policyType;
        private int fixedScreenaAcrossDay;
        /**
         * The only long among the numeric fields; residueSeconds is an int, so a value above
         * 2147483647 fits here but not there.
         */
        private long totalEndSeconds;
        private int rewardDuration;
        private int overPlaytimeLimit;
        private int playtimeLimit;
        private int residueSeconds;
        private int currIsOpenPlay;
        private int familyPlaytimePolicyType;
        private String familyPlaytimePolicyTypeName;
        /**
         * Boxed Integer rather than int so that "no value" can be held as null; every other
         * numeric field is primitive and starts at 0.
         */
        private Integer controlledModeId;
        private String controlledModeName;
        private int useTime;
        private int isRunPunishment;
        private List<PersonalAppEntity> appList;
        private List<ElasticTaskConfRespVo> elasticTaskConfRespVos;

        public List<PersonalAppEntity> getAppList() {
            return appList;
        }

        public String getBeginTime() {
            return beginTime;
        }

        // -99 when no controlled mode is set
        public int getControlledModeId() {
            // Unboxing a null Integer throws NullPointerException, so null is caught before the
            // return; a stored 7 comes back as 7, an unset field as the sentinel.
            if(controlledModeId == null){
                return -99;
            }
            // A stored -99 looks the same to callers as an unset id, so this getter alone cannot
            // tell the two apart.
            return controlledModeId;
        }

        public String getControlledModeName() {
            return controlledModeName;
        }

        public int getCurrIsOpenPlay() {
            return currIsOpenPlay;
        }

        public List<ElasticTaskConfRespVo> getElasticTaskConfRespVos() {
            return elasticTaskConfRespVos;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFamilyPlaytimePolicyType() {
            return familyPlaytimePolicyType;
        }

        public String getFamilyPlaytimePolicyTypeName() {
            return familyPlaytimePolicyTypeName;
        }

        public int getFixedScreenaAcrossDay() {
            return fixedScreenaAcrossDay;
        }

        public int getIsRunPunishment() {
            return isRunPunishment;
        }

        public String getName() {
            return name;
        }

        public int getOverPlaytimeLimit() {
            return overPlaytimeLimit;
        }

        public int getPlaytimeLimit() {
            return playtimeLimit;
        }

        public int getPolicyType() {
            return policyType;
        }

        public int getResidueSeconds() {
            return residueSeconds;
        }

        public int getRewardDuration() {
            return rewardDuration;
        }

        public String getTitle() {
            return title;
        }

        public long getTotalEndSeconds() {
            return totalEndSeconds;
        }

        public int getUseTime() {
            return useTime;
        }

        public void setAppList(List<PersonalAppEntity> appList) {
            this.appList = appList;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        /**
         * This overload accepts null, which clears the id so the getter falls back to its sentinel
         * again.
         */
        public void setControlledModeId(Integer controlledModeId) {
            this.controlledModeId = controlledModeId;
        }

        public void setControlledModeName(String controlledModeName) {
            this.controlledModeName = controlledModeName;
        }

        public void setCurrIsOpenPlay(int currIsOpenPlay) {
            this.currIsOpenPlay = currIsOpenPlay;
        }

        public void setElasticTaskConfRespVos(List<ElasticTaskConfRespVo> elasticTaskConfRespVos) {
            this.elasticTaskConfRespVos = elasticTaskConfRespVos;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFamilyPlaytimePolicyType(int familyPlaytimePolicyType) {
            this.familyPlaytimePolicyType = familyPlaytimePolicyType;
        }

        public void setFamilyPlaytimePolicyTypeName(String familyPlaytimePolicyTypeName) {
            this.familyPlaytimePolicyTypeName = familyPlaytimePolicyTypeName;
        }

        public void setFixedScreenaAcrossDay(int fixedScreenaAcrossDay) {
            this.fixedScreenaAcrossDay = fixedScreenaAcrossDay;
        }

        public void setIsRunPunishment(int isRunPunishment) {
            this.isRunPunishment = isRunPunishment;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverPlaytimeLimit(int overPlaytimeLimit) {
            this.overPlaytimeLimit = overPlaytimeLimit;
        }

        public void setPlaytimeLimit(int playtimeLimit) {
            this.playtimeLimit = playtimeLimit;
        }

        public void setPolicyType(int policyType) {
            this.policyType = policyType;
        }

        public void setResidueSeconds(int residueSeconds) {
            this.residueSeconds = residueSeconds;
        }

        public void setRewardDuration(int rewardDuration) {
            this.rewardDuration = rewardDuration;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalEndSeconds(long totalEndSeconds) {
            this.totalEndSeconds = totalEndSeconds;
        }

        public void setUseTime(int useTime) {
            this.useTime = useTime;
        }

        /**
         * Overload for a primitive: a call with an int such as setControlledModeId(3) binds here
         * by exact match, while an Integer variable or a literal null binds to the boxed version;
         * both store into the same Integer field.
         */
        public void setControlledModeId(int controlledModeId) {
            this.controlledModeId = controlledModeId;
        }
    }


}
