/*
 * Holds one motion record: numeric ids and status codes, three time values kept as text, several
 * plan figures as doubles, and a list of RegionDataBean entries. Each RegionDataBean in turn holds
 * address texts, a mileage double and two nested lists of Double values. Getters return fields as
 * stored and setters assign them directly, so list arguments are kept by reference and no value is
 * derived or checked.
 */
package com.melromex.kid.network.response;

import java.util.List;

/**
 * 运动记录列表
 */
public class SchoolMotionplanRecordsDetailsResp {
    /**
     * The three identifiers are long, unlike the int ids in other responses of this package, so
     * values past the int range fit.
     */
    private long id;
    //运动打卡类型
    private int motionType;
    private long kidId;
    private long motionPlanId;
    //运动打卡状态
    private int progressStatus;

    /**
     * The start, end and create times are kept as text; no parsing or ordering check happens in
     * this class.
     */
    private String startTime;
    private String endTime;
    private String createTime;

    /**
     * 运动计划结束天数
     */
    private int planEndDays;
    /**
     * 总目标值
     */
    private double overallObjective;
    /**
     * 速度要求
     */
    private double speedDemand;
    /**
     * 单次分钟数
     */
    private double singleMin;
    /**
     * 剩余计划
     */
    private double surplusPlan;
    /**
     * 日均计划
     */
    private double averagePerDayValue;
    /**
     * Null until setRegionList is called; the getter hands back the same list object, so changes
     * made through it affect this record.
     */
    private List<RegionDataBean> regionList;

    /**
     * Declared static, so entries can be built without an enclosing record instance.
     */
    public static class RegionDataBean{
        private String name;
        private String address;
        private String endAddress;
        private String startAddress;
        /**
         * The only scalar numeric field in an entry; it is 0.0 until set.
         */
        private double mileage;
        /**
         * Public as well as exposed through a getter and setter, so code can write it directly;
         * each inner List<Double> is one group of values whose size and order this class does not
         * check.
         */
        public List<List<Double>> clockInPositions;
        /**
         * Same shape as clockInPositions and equally public; the two lists are independent, with
         * no size match required.
         */
        public List<List<Double>> positions;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public List<List<Double>> getClockInPositions() {
            return clockInPositions;
        }

        /**
         * Stores the reference given, with no copy, so later edits to the caller's list show up
         * here.
         */
        public void setClockInPositions(List<List<Double>> clockInPositions) {
            this.clockInPositions = clockInPositions;
        }

        public List<List<Double>> getPositions() {
            return positions;
        }

        public void setPositions(List<List<Double>> positions) {
            this.positions = positions;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMotionType() {
        return motionType;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public long getKidId() {
        return kidId;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public long getMotionPlanId() {
        return motionPlanId;
    }

    public void setMotionPlanId(long motionPlanId) {
        this.motionPlanId = motionPlanId;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPlanEndDays() {
        return planEndDays;
    }

    public void setPlanEndDays(int planEndDays) {
        this.planEndDays = planEndDays;
    }

    public double getOverallObjective() {
        return overallObjective;
    }

    public void setOverallObjective(double overallObjective) {
        this.overallObjective = overallObjective;
    }

    public double getSpeedDemand() {
        return speedDemand;
    }

    public void setSpeedDemand(double speedDemand) {
        this.speedDemand = speedDemand;
    }

    public double getSingleMin() {
        return singleMin;
    }

    public void setSingleMin(double singleMin) {
        this.singleMin = singleMin;
    }

    public double getSurplusPlan() {
        return surplusPlan;
    }

    public void setSurplusPlan(double surplusPlan) {
        this.surplusPlan = surplusPlan;
    }

    public double getAveragePerDayValue() {
        return averagePerDayValue;
    }

    public void setAveragePerDayValue(double averagePerDayValue) {
        this.averagePerDayValue = averagePerDayValue;
    }

    public List<RegionDataBean> getRegionList() {
        return regionList;
    }

    /**
     * Assigns the list as passed; null is accepted and is what getRegionList then returns.
     */
    public void setRegionList(List<RegionDataBean> regionList) {
        this.regionList = regionList;
    }
}
