package com.melromex.kid.entity;

import java.util.List;

public class OrderEntity {
    private List<OrderEntity.Databean> list;
    private int totalPage;

    public List<OrderEntity.Databean> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class Databean {
        private String amount;
        private String goodsName;
        private String name;
        private String orderNo;
        private String payedTime;

        public String getAmount() {
            return amount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayedTime() {
            return payedTime;
        }
    }
}
