/*
 * Holds one page of DataBean payment entries with paging counters, all through plain accessors.
 * The counters are stored as given. Nothing keeps totalPage in step with totalCount and pageSize,
 * or checks the list length.
 */
package com.melromex.kid.network.response;

import java.io.Serializable;
import java.util.List;

public class PayListResp {
    private int currPage;
    /**
     * Null until setList runs.
     */
    private List<DataBean> list;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    public int getCurrPage() {
        return currPage;
    }

    public List<DataBean> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Serializable, so every field must stay serializable, and the current ones are Strings and
     * primitives. No serialVersionUID is declared, so Java derives one from the class's members,
     * and adding or changing a field changes it.
     */
    public static class DataBean implements Serializable {
        /**
         * cashAmount and downlimit are Strings, so any arithmetic on them needs parsing first.
         */
        private String cashAmount;
        private int contractDays;
        private String downlimit;
        /**
         * payedTime is a long, while other time fields in this package are Strings, and this class
         * fixes no unit for it.
         */
        private long payedTime;
        /**
         * paytype, tasktype and upgrade are int codes whose values this class does not define.
         */
        private int paytype;
        private int tasktype;
        private int upgrade;

        public String getCashAmount() {
            return cashAmount;
        }

        public int getContractDays() {
            return contractDays;
        }

        public String getDownlimit() {
            return downlimit;
        }

        public long getPayedTime() {
            return payedTime;
        }

        public int getPaytype() {
            return paytype;
        }

        public int getTasktype() {
            return tasktype;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public void setCashAmount(String cashAmount) {
            this.cashAmount = cashAmount;
        }

        public void setContractDays(int contractDays) {
            this.contractDays = contractDays;
        }

        public void setDownlimit(String downlimit) {
            this.downlimit = downlimit;
        }

        public void setPayedTime(long payedTime) {
            this.payedTime = payedTime;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public void setTasktype(int tasktype) {
            this.tasktype = tasktype;
        }

        public void setUpgrade(int upgrade) {
            this.upgrade = upgrade;
        }
    }
}
