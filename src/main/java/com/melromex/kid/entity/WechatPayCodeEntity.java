/*
 * Holds five Strings, namely a bought count, a code URL, a trade number, a product id and an order
 * id, through plain getters and setters.
 */
package com.melromex.kid.entity;

public class WechatPayCodeEntity {

    private String boughtNum;
    /**
     * The underscored field names carry into the accessor names getCode_url and getOut_trade_no,
     * so bean-style tools see properties named code_url and out_trade_no.
     */
    private String code_url;
    private String out_trade_no;
    private String productId;
    private String vipOrderId;

    public String getBoughtNum() {
        return boughtNum;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getProductId() {
        return productId;
    }

    public String getVipOrderId() {
        return vipOrderId;
    }

    public void setBoughtNum(String boughtNum) {
        this.boughtNum = boughtNum;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVipOrderId(String vipOrderId) {
        this.vipOrderId = vipOrderId;
    }
}
