/*
 * Holds the text and options for one price entry, plus an optional discount record kept in the
 * inner Data class. All prices and limits are kept as strings and are never parsed here, so any
 * numeric check or formatting is left to the caller. The getters and setters only store and return
 * fields.
 */
package com.melromex.kid.network.response;

public class PriceResp {
    /**
     * Every price and limit field is a String, so a value such as "19.90" stays as text and is
     * never checked as a number.
     */
    private String accountPriceTxt;
    private String contractDays;
    private String downlimit;
    private int id;
    private int isDisplay;
    private String mainTitle;
    private String oriPrice;
    private String priPrice;
    private String subTitle;
    private String title;
    /**
     * This is null until it is set, so callers must check it before reading any discount values.
     */
    private Data vipfeeDiscountVo;

    public String getAccountPriceTxt() {
        return accountPriceTxt;
    }

    public String getContractDays() {
        return contractDays;
    }

    public String getDownlimit() {
        return downlimit;
    }

    public int getId() {
        return id;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public String getPriPrice() {
        return priPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Data getVipfeeDiscountVo() {
        return vipfeeDiscountVo;
    }


    public void setAccountPriceTxt(String accountPriceTxt) {
        this.accountPriceTxt = accountPriceTxt;
    }

    public void setContractDays(String contractDays) {
        this.contractDays = contractDays;
    }

    public void setDownlimit(String downlimit) {
        this.downlimit = downlimit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public void setPriPrice(String priPrice) {
        this.priPrice = priPrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The given reference is stored as it is, and a null argument clears the discount.
     */
    public void setVipfeeDiscountVo(Data data) {
        this.vipfeeDiscountVo = data;
    }
    /**
     * Data is a non-static inner class, so each instance belongs to an enclosing PriceResp, and
     * code outside that class must create one through an outer instance with outer.new Data().
     */
    public class Data {
        /**
         * This is a long, unlike the int id of the outer class, so values beyond the int range are
         * kept without loss.
         */
        private long activityId;
        private String typeBugdisText;
        private String typeBuydisPrice;

        public long getActivityId() {
            return activityId;
        }

        public String getTypeBugdisText() {
            return typeBugdisText;
        }

        public String getTypeBuydisPrice() {
            return typeBuydisPrice;
        }

        public void setActivityId(long id) {
            this.activityId = id;
        }

        public void setTypeBugdisText(String typeBugdisText) {
            this.typeBugdisText = typeBugdisText;
        }

        public void setTypeBuydisPrice(String typeBuydisPrice) {
            this.typeBuydisPrice = typeBuydisPrice;
        }
    }
}
