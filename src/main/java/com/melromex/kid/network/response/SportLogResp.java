/*
 * Models one page of exercise log entries, with the entries held in list as DataBean objects. The
 * paging fields currPage, pageSize, totalCount and totalPage describe where the page sits. Nothing
 * here computes the paging values; they are stored as received. list stays null when never set, so
 * an empty result and a missing list look different.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class SportLogResp {

    /**
     * currPage : 1
     * list : [{"createTime":"2024-01-29 19:38:00","id":11,"motionSpeed":300,"motionType":1,"motionValue":4.41,"planRecordId":6,"status":1,"useTime":1000},{"createTime":"2024-01-29 19:35:35","id":10,"motionSpeed":300,"motionType":1,"motionValue":40,"planRecordId":6,"status":2,"useTime":4000}]
     * pageSize : 10
     * totalCount : 10
     * totalPage : 1
     */

    private int currPage;
    /**
     * In the sample above, 10 records at a pageSize of 10 fill exactly one page, which is why
     * totalPage is 1.
     */
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private List<DataBean> list;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so instances can be created without a SportLogResp; each one is a
     * single log entry.
     */
    public static class DataBean {
        /**
         * createTime : 2024-01-29 19:38:00
         * id : 11
         * motionSpeed : 300
         * motionType : 1
         * motionValue : 4.41
         * planRecordId : 6
         * status : 1
         * useTime : 1000
         */

        private String createTime;
        private long id;
        /**
         * motionSpeed and motionValue are doubles here, so fractional values such as the sample's
         * 4.41 keep their fraction; SportTodayResp stores motionSpeed as an int.
         */
        private double motionSpeed;
        private int motionType;
        private double motionValue;
        private long planRecordId;
        /**
         * status is an int with no meaning attached here; the sample shows values 1 and 2.
         */
        private int status;
        /**
         * useTime is a long, as are id and planRecordId; the sample values 1000 and 4000 carry no
         * unit in this code.
         */
        private long useTime;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public double getMotionSpeed() {
            return motionSpeed;
        }

        public void setMotionSpeed(double motionSpeed) {
            this.motionSpeed = motionSpeed;
        }

        public int getMotionType() {
            return motionType;
        }

        public void setMotionType(int motionType) {
            this.motionType = motionType;
        }

        public double getMotionValue() {
            return motionValue;
        }

        public void setMotionValue(double motionValue) {
            this.motionValue = motionValue;
        }

        public long getPlanRecordId() {
            return planRecordId;
        }

        public void setPlanRecordId(long planRecordId) {
            this.planRecordId = planRecordId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
