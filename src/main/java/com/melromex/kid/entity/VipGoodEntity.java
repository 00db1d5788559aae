/*
 * Describes one purchasable item with a name, prices, a coin amount, a selection flag and a list
 * of gift entries, all as public fields without accessors.
 */
package com.melromex.kid.entity;

import java.util.List;

public class VipGoodEntity {

    public String cornerScript;
    public String description;
    public double discountPrice;
    public double firstPrice;
    public int giveMonthCard;
    public boolean ischoosed;

    public String name;
    public double price;
    public double shuyuCoin;

    public List<VipGoodsGiftRespVo> vipGoodsGiftRespVoList;

    /**
     * Static nested, so gift entries can be created without an enclosing VipGoodEntity.
     */
    public static class VipGoodsGiftRespVo{

        public String combinationName;
        public int giftDays;
        public double giftValue;
        public long moduleCategory;
        public int type;
        public long vipControlledModuleCombinationId;
        public String vipControlledModuleId;
    }
    public int vipGoodsId;
}
