/*
 * Exposes allowBuy, a text label and a PriceResp list as public fields.
 */
package com.melromex.kid.network.response;

import java.util.List;

/**
 * 新版套餐
 */
public class NewPriceResp {
    public int allowBuy;
    public String netSpeedText;
    public List<PriceResp> vipfeeTemlateVos;
}
